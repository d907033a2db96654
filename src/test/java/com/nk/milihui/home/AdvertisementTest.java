package com.nk.milihui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Fragment.AdvertisementFragment;
import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Placing an ad for one of my videos (AdvertisementFragment), paid from the recharge balance. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    /** Runs the main looper, its clock going with the time passed, until the condition holds (~10 s at most). */
    static void until(java.util.function.BooleanSupplier condition) throws Exception {
        // The clock gets 20 ms per round as well as the wall time, so delayed posts such as toasts
        // and dialogs can run. The condition is checked first, and the wait gives up after about
        // 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                org.junit.Assert.fail("timed out");
            }
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
    static final String PHONE = "13800000701";
    private BackendServer backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        LoadingDialog.setInstanceNull();
        Start.signIn(backend, PHONE, "pw123456");
        // Tests write and read rechargepoint on this map directly.
        user = backend.store.users.get(PHONE);
        // The only terminal, owned by a phone other than PHONE and in state y, so it is entry 0 in
        // the shop picker.
        Map<String, Object> terminal = new HashMap<>();
        terminal.put("mediaCode", "M001");
        terminal.put("shopName", "一号屏");
        terminal.put("shopOwner", "13800000799");
        terminal.put("mediaShopState", "y");
        Home.mediaShops(backend).add(terminal);
    }

    /** The placement screen as the video manager opens it for one of my videos. */
    private static AppCompatActivity open(String type, String videoId) throws Exception {
        VideoResourceBean video = new VideoResourceBean();
        video.setVideoid(videoId);
        video.setVideourl("http://video/" + videoId + ".mp4");
        video.setVideocoverurl("http://video/" + videoId + ".jpg");
        video.setVideocontent("开业大吉");
        // type selects the TV or APP placement form; the video goes in as JSON under
        // videoresource.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class)
                .putExtra("type", type).putExtra("videoresource", JsonUtils.toJson(video));
        AppCompatActivity a = Robolectric.buildActivity(HuoDongInfoActivity.class, intent).setup().get();
        // The fragment is added after setup returns, so the wait lasts until it has a view.
        until(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AdvertisementFragment && f.getView() != null));
        return a;
    }

    /**
     * Returns the view of the first AdvertisementFragment found, and throws AssertionError when
     * there is none, so a test that reads the form fails plainly.
     */
    private static View form(AppCompatActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdvertisementFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no AdvertisementFragment");
    }

    /** Opens the picker behind a row of the form and picks its entry at this position. */
    private static void pick(AppCompatActivity a, int row, int position) throws Exception {
        Thread.sleep(600); // the form drops a click within 500 ms of the last one
        form(a).findViewById(row).performClick();
        // A one-element array lets the polling lambda hand out the row it found.
        View[] card = new View[1];
        until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only a showing ItemSelectDialog counts. Scrolling to the position and laying out
                // the dialog's root (720 wide, at most 1280 tall) binds the row there. A null
                // holder leaves card[0] null, so until tries again.
                if (f instanceof ItemSelectDialog && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                    RecyclerView list = f.getView().findViewById(R.id.rv_content);
                    list.scrollToPosition(position);
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
                    card[0] = h == null ? null : h.itemView;
                }
            }
            return card[0] != null;
        });
        // A second 600 ms gap, because the row's click comes right after the one that opened the
        // dialog.
        Thread.sleep(600);
        card[0].findViewById(R.id.card).performClick();
        // Waits until the dialog is gone, so the next pick cannot find the old one.
        until(() -> a.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ItemSelectDialog && f.isAdded()));
    }

    private static String text(AppCompatActivity a, int id) {
        return ((TextView) form(a).findViewById(id)).getText().toString();
    }

    /** TV by days on another's terminal, the first package (1 day, 5.0). */
    private static AppCompatActivity placeOnTv(String videoId) throws Exception {
        AppCompatActivity a = open("广告投放TV", videoId);
        // Display type entry 1, level 0, the one terminal, and package 0, which the method's
        // comment gives as 1 day at 5.0.
        pick(a, R.id.aiv_media_display_type, 1);
        pick(a, R.id.aiv_media_level, 0);
        pick(a, R.id.aiv_item_media_shop, 0);
        pick(a, R.id.aiv_media_buy_package, 0);
        Thread.sleep(600);
        form(a).findViewById(R.id.tv_submit).performClick();
        return a;
    }

    /** The placement is made and its price leaves the recharge balance. */
    @Test
    public void placingOnATerminalIsPaidFromTheRechargeBalance() throws Exception {
        user.put("rechargepoint", 50.0);
        AppCompatActivity a = placeOnTv("v1");
        // The form shows the 50.0 balance once it has loaded; the charge is then 50.0 - 5.0 =
        // 45.0.
        until(() -> "50.0".equals(text(a, R.id.tv_recharge_point)));
        assertEquals("1天", ((TextView) form(a).findViewById(R.id.aiv_media_buy_package).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("5.0元", text(a, R.id.tv_recharge_point_cost));
        until(() -> ShadowToast.showedToast("提交成功"));
        assertTrue(a.isFinishing());
        assertEquals(45.0, ((Number) user.get("rechargepoint")).doubleValue(), 0);
    }

    @Test
    public void aPlacedVideoAndTooFewPointsAreRefused() throws Exception {
        // With 12.0: the first v1 placement costs 5.0, leaving 7.0. The second v1 is refused as a
        // duplicate and charges nothing. v2 costs 5.0, leaving 2.0, and its screen finishes. v3
        // needs 5.0 with only 2.0 left, so it is refused and its screen stays open.
        user.put("rechargepoint", 12.0);
        placeOnTv("v1");
        until(() -> ShadowToast.showedToast("提交成功"));
        placeOnTv("v1");
        until(() -> ShadowToast.showedToast("该资源已投放，请勿重复投放"));
        AppCompatActivity second = placeOnTv("v2");
        until(second::isFinishing);
        AppCompatActivity poor = placeOnTv("v3");
        until(() -> ShadowToast.showedToast("充值余额不足，请充值后使用"));
        assertEquals(2.0, ((Number) user.get("rechargepoint")).doubleValue(), 0);
        assertFalse(poor.isFinishing());
    }

    /** The placement form comes back when its screen is recreated (a rotation). */
    @Test
    public void theFormSurvivesARotation() throws Exception {
        VideoResourceBean video = new VideoResourceBean();
        video.setVideoid("v5");
        video.setVideourl("http://video/v5.mp4");
        // The controller is kept so the screen can be recreated. shown reads screen.get() on each
        // call because recreate replaces the activity instance.
        org.robolectric.android.controller.ActivityController<HuoDongInfoActivity> screen = Robolectric.buildActivity(HuoDongInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "广告投放APP").putExtra("videoresource", JsonUtils.toJson(video))).setup();
        java.util.function.BooleanSupplier shown = () -> screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AdvertisementFragment && f.getView() != null);
        until(shown);
        screen.recreate();
        until(shown);
        // The APP form's display type is filled in without a pick, and the recreated form still
        // shows it.
        assertEquals("按次", ((TextView) form(screen.get()).findViewById(R.id.aiv_media_display_type).findViewById(R.id.tv_content)).getText().toString());
    }

    /** An APP placement by count, the first package (20.0), is made from the recharge balance. */
    @Test
    public void anAppPlacementIsMade() throws Exception {
        user.put("rechargepoint", 50.0);
        AppCompatActivity app = open("广告投放APP", "v4");
        assertEquals("按次", ((TextView) form(app).findViewById(R.id.aiv_media_display_type).findViewById(R.id.tv_content)).getText().toString());
        pick(app, R.id.aiv_media_buy_package, 0);
        // The first APP package costs 20.0, so 50.0 leaves 30.0 after the submit.
        assertEquals("20.0元", text(app, R.id.tv_recharge_point_cost));
        Thread.sleep(600);
        form(app).findViewById(R.id.tv_submit).performClick();
        until(() -> ShadowToast.showedToast("提交成功"));
        assertEquals(30.0, ((Number) user.get("rechargepoint")).doubleValue(), 0);
    }
}
