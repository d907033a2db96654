/*
 * Robolectric tests for the screens that open over the main frame and the community home: a copied
 * task link, a held-task reminder, a reminder for a user in no community, the ad splash and the
 * promotion picture. Each test builds its data on the backend from Start.standIns(), either
 * through Start.call requests or by writing into backend.store and backend.files. It then opens a
 * screen, follows the intents that screen starts with started(), and opens each target with
 * Start.launch. Waiting goes through until(), and each button click comes after a 600 ms sleep.
 * setUp must clear BroadcastManager's singleton before anything calls getInstance.
 */
package com.nk.milihui.home;

import static com.nk.milihui.home.MainFrameTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nk.milihui.Fragment.HomeFragment;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.ADSplashActivity;
import com.nk.milihui.Rdrd_Mall.activity.CustomPopupWindowMainPageActivity;
import com.nk.milihui.Rdrd_Mall.activity.CustomPopupWindowRemindOnceActivity;
import com.nk.milihui.Rdrd_Mall.activity.ExclusivePromotionActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskMainInfo;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Start;
import com.nk.milihui.Utils.Phone_info;
import com.nk.milihui.easeim.section.ground.activity.SearchGroundActivity;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The screens the main frame and home open over themselves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupScreensTest {

    /** Runs the main looper, its clock going with the time passed, until the condition holds (~10 s at most). */
    static void until(java.util.function.BooleanSupplier condition) throws Exception {
        // The deadline is in real time, and each round takes at least 20 ms, so a condition that
        // never holds fails after about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                org.junit.Assert.fail("timed out");
            }
            // Sleeping first gives other threads time to work before the looper runs whatever they
            // have posted.
            Thread.sleep(20);
            // idleFor also moves the looper clock forward, so messages posted up to 20 ms ahead
            // fall due; a plain idle() would leave them waiting.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /**
     * Made by Start.standIns() in setUp and new for each test; every request and direct store
     * write in a test goes to it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // BroadcastManager keeps one instance a process, made with the first test's application.
        Field instance = BroadcastManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set(null, null) clears it without an instance; the next
        // getInstance call builds one on this test's application.
        instance.set(null, null);
        backend = Start.standIns();
    }

    /** Signs the user in from this device (the app data's device then matches). */
    private void signInOnThisDevice(String phone) throws Exception {
        Start.signIn(backend, phone, "pw123456");
        // Taken from Phone_info.getLoginuniqinfo for the test application and this phone, so the
        // login below sends the value the app itself derives.
        String imei = Phone_info.getLoginuniqinfo(RuntimeEnvironment.getApplication(), phone);
        // The device value goes into a query string, so it is URL-encoded; the phone and password
        // are plain characters and go in as they are.
        Start.call(backend, "AccountInformation?interface=android_login&username=" + phone + "&passwd=pw123456&imei=" + URLEncoder.encode(imei, StandardCharsets.UTF_8));
    }

    /** The next screen this one starts, of this class (others it starts on the way are passed over). */
    private static Intent started(Activity from, Class<?> type) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the intent it finds.
        Intent[] next = new Intent[1];
        until(() -> {
            Intent i;
            // Drains every intent started so far. Intents for other classes are used up here and
            // can't be read again, and if several match, the last one is kept.
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A copied task link seen on the main screen opens the popup; "watch now" opens the task, a bad link is told. */
    @Test
    public void copiedTaskLinkPopupOpensTheTaskOrTellsABadLink() throws Exception {
        // The publisher, 13800000712, gets 100 recharge points written straight into the store
        // before publishing a task with MainTasknum 5 at unit price 1.0.
        backend.store.users.get(Start.signIn(backend, "13800000712", "pw123456").getUsername()).put("rechargepoint", 100.0);
        TaskCenterMain task = new TaskCenterMain();
        task.setMainType("关注");
        task.setMainImgurl("");
        task.setMainTaskfrequency(1);
        task.setMainTaskunitprice(1.0);
        task.setMainTasknum(5);
        // The task is sent as JSON in the postclass parameter, so it is URL-encoded.
        Start.call(backend, "normalTask?interface=push_task&username=13800000712&postclass=" + URLEncoder.encode(JsonUtils.toJson(task), StandardCharsets.UTF_8));
        // Reads back the publisher's first task on page 0 to learn the id the server gave it; that
        // id is the token pasted below.
        String mainId = JsonUtils.parseList(Start.call(backend, "normalTask?interface=get_mytask&username=13800000712&curPage=0&pageSize=10"), TaskCenterMain.class).get(0).getMainId();
        // A second user, not the publisher, sees the link; this user signs in on this device.
        signInOnThisDevice("13800000711");
        FragmentThreeActivity main = openMain(backend);

        // Sends the clipboard listener's broadcast, with the task id set between other words in
        // the text.
        BroadcastManager.getInstance(main).sendBroadcast("clipboard_listen", "福氣多多快樂連連 " + mainId + " 复制后打开互助社");
        Activity popup = Start.launch(started(main, CustomPopupWindowMainPageActivity.class));
        assertEquals("基础活动口令", text(popup, R.id.tv_task_password));
        assertEquals("您的好友正在发布基础活动", text(popup, R.id.tv_task_password_detail));
        Thread.sleep(600); // the popup drops a click within 500 ms of the last one
        popup.findViewById(R.id.tv_watch_now).performClick();
        // The task screen must get entryWay "share", and the task JSON in "tcm" must carry the
        // pasted id.
        Intent task1 = started(popup, PushurlActivity.class);
        assertEquals("share", task1.getStringExtra("entryWay"));
        assertEquals(mainId, JsonUtils.fromJson(task1.getStringExtra("tcm"), TaskCenterMain.class).getMainId());
        // With a valid token, the popup closes once the task screen is started.
        assertTrue(popup.isFinishing());

        // The same leading words, but no task id after them.
        BroadcastManager.getInstance(main).sendBroadcast("clipboard_listen", "福氣多多快樂連連 不是口令");
        Activity bad = Start.launch(started(main, CustomPopupWindowMainPageActivity.class));
        Thread.sleep(600);
        bad.findViewById(R.id.tv_watch_now).performClick();
        until(() -> ShadowToast.showedToast("口令无效"));
        // An invalid token leaves the popup open, with the toast as the only response.
        assertFalse(bad.isFinishing());
    }

    /** A task held within its time is reminded on the main screen also when the app data offers an update that is not forced. */
    @Test
    public void heldTaskRemindedWhenAnUpdateIsNotForced() throws Exception {
        signInOnThisDevice("13800000715");
        TaskMainInfo held = new TaskMainInfo();
        held.setMainType("关注");
        // A nowTime of the current moment keeps the task inside its time limit.
        held.setNowTime(System.currentTimeMillis());
        // The held task is written straight into preferences as JSON under "nowtask".
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "nowtask", JsonUtils.toJson(held));
        // Publishes release 9.9, not forced, with a one-byte package; the reminder must still
        // appear while this update is on offer.
        Home.release(backend, "notforce", "9.9", "可稍后更新", new byte[]{1});
        FragmentThreeActivity main = openMain(backend);
        Activity popup = Start.launch(started(main, CustomPopupWindowMainPageActivity.class));
        assertEquals("基础活动", text(popup, R.id.tv_task_password));
        assertEquals("您存在未完成的基础活动", text(popup, R.id.tv_task_password_detail));
    }

    /** The community home reminds a user in no community; "don't remind" is kept, details open the community search. */
    @Test
    public void homeRemindsAUserInNoCommunityUntilToldNotTo() throws Exception {
        signInOnThisDevice("13800000713");
        FragmentThreeActivity main = openMain(backend);
        // commitNow attaches the home fragment synchronously, so its start-up runs before
        // started() begins polling.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment(null)).commitNow();
        Activity remind = Start.launch(started(main, CustomPopupWindowRemindOnceActivity.class));
        assertEquals("提示", text(remind, R.id.tv_title));
        assertEquals("您暂未加入任何社区，点击‘查看详情’查看更多社区", text(remind, R.id.tv_content));
        ((CheckBox) remind.findViewById(R.id.cb_remind_once)).setChecked(true);
        Thread.sleep(600);
        // The checkbox is ticked before this click; that is what stores "success" below.
        remind.findViewById(R.id.tv_watch_now).performClick();
        started(remind, SearchGroundActivity.class);
        assertTrue(remind.isFinishing());
        assertEquals("success", PreferencesUtils.getString(remind, "isJoinGroundRemind"));

        // Told not to remind: another home page opens no reminder.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Clears every intent the first visit left behind, running the looper between reads,
            // so the check below sees only what the second home page starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A second home fragment on the same main screen, now with the preference set.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment(null)).commitNow();
        // Runs the looper once, so anything the new fragment posts straight away has started
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        // Every intent started from here on must be for some screen other than the reminder.
        while ((i = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(CustomPopupWindowRemindOnceActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    /** The ad splash with no ad loaded (the ad service gives none) goes on to the main screen. */
    @Test
    public void adSplashWithoutAnAdGoesToTheMainScreen() throws Exception {
        // setup() takes the splash through create, start and resume in one call.
        Activity splash = Robolectric.buildActivity(ADSplashActivity.class).setup().get();
        // Only the main screen's intent is searched for; anything else the splash starts is
        // skipped.
        started(splash, FragmentThreeActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** The promotion picture: the first promotion banner with the app's download QR code in its corner. */
    @Test
    public void promotionPictureIsTheBannerWithTheDownloadCode() throws Exception {
        Start.signIn(backend, "13800000714", "pw123456");
        // A 400 by 400 all-red picture, served from backend.files as promo.png, becomes the type 2
        // banner's image.
        Bitmap red = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.files.put("promo.png", png.toByteArray());
        Home.banners(backend).add(Map.of("type", 2, "isValid", 1, "name", "推广", "imgUrl", backend.url() + "files/promo.png"));
        // A type 1 banner is added second; the red picture must come from the type 2 one.
        Home.banners(backend).add(Map.of("type", 1, "isValid", 1, "name", "首页", "imgUrl", backend.url() + "files/home.png"));

        Activity a = Robolectric.buildActivity(ExclusivePromotionActivity.class).setup().get();
        assertEquals("专属推广", ((TextView) a.findViewById(R.id.exclusive_promotion_title).findViewById(R.id.toolbar_title)).getText().toString());
        ImageView img = a.findViewById(R.id.exclusivepromotion_img);
        Bitmap[] shown = new Bitmap[1];
        // The condition both tests and captures: each round it sets shown[0] from the current
        // drawable, and only an RGB_565 bitmap ends the wait.
        until(() -> img.getDrawable() instanceof BitmapDrawable
                && (shown[0] = ((BitmapDrawable) img.getDrawable()).getBitmap()).getConfig() == Bitmap.Config.RGB_565);
        // The centre pixel must be the red banner.
        assertEquals(Color.RED, shown[0].getPixel(shown[0].getWidth() / 2, shown[0].getHeight() / 2));
        // The bottom-right pixel is white, in the corner that holds the download code.
        assertEquals(Color.WHITE, shown[0].getPixel(shown[0].getWidth() - 1, shown[0].getHeight() - 1));
    }

    /** A promotion banner that can't be loaded is waited for only while the screen is open. */
    @Test
    public void promotionScreenStopsWaitingForAFailedBannerWhenClosed() throws Exception {
        Start.signIn(backend, "13800000716", "pw123456");
        // Points at missing.png, which this test never puts into backend.files.
        Home.banners(backend).add(Map.of("type", 2, "isValid", 1, "name", "推广", "imgUrl", backend.url() + "files/missing.png"));
        // Any live thread whose class is nested in ExclusivePromotionActivity (its name starts
        // with the activity's name plus "$") counts as waiting.
        java.util.function.BooleanSupplier waiting = () -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getName().startsWith(ExclusivePromotionActivity.class.getName() + "$"));

        org.robolectric.android.controller.ActivityController<ExclusivePromotionActivity> screen = Robolectric.buildActivity(ExclusivePromotionActivity.class).setup();
        // First wait until such a thread exists, so the later check can't pass just because
        // loading never began.
        until(waiting);
        // Takes the screen all the way to destroyed; the thread must then end within until's 10 s.
        screen.pause().stop().destroy();
        until(() -> !waiting.getAsBoolean());
    }
}
