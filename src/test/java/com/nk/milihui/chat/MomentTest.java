/*
 * Drives the moment screens with Robolectric against the backend that Start.standIns() returns.
 * Each test signs a user in, opens a screen and taps its views. It then checks the UI (list
 * counts, toasts, dialogs) and the backend, either through raw Start.call queries or by reading
 * backend.store directly. Replies arrive asynchronously, so every check after an action goes
 * through waitFor, which pumps the main looper until the condition holds. The helpers menu and
 * confirm are used in that order: menu taps a popup item, and confirm then presses OK on the
 * dialog that item showed.
 */
package com.nk.milihui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.GroundDynamicActivity;
import com.nk.milihui.Rdrd_Mall.activity.LableDynamicActivity;
import com.nk.milihui.Rdrd_Mall.activity.TextCopyWritingActivity;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MomentTest {
    /**
     * The first test's signed-in user is A, who also owns the moment that gets lifted; B only
     * posts the other moments on the label page.
     */
    private static final String A = "13800000021";
    private static final String B = "13800000022";

    /**
     * Recreated in setUp for every test, so data from one test never reaches the next.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
    }

    /**
     * Polls for about 10 s. Each round advances the main looper clock by 20 ms, which runs delayed
     * posts, then sleeps 20 ms of real time so background replies can land. On timeout the failure
     * message carries the latest toast, which usually tells why the app stopped.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric runs no layout pass by itself, and findViewHolderForAdapterPosition returns
        // null for an unbound row. So the list is measured and laid out at 720x2000 first, and a
        // row lying below 2000 px would still not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view of the menu popup the row's menu button opened (after the app's fast-click window). */
    private static void menu(View row, int menuButton, int item) throws Exception {
        // The 600 ms gap keeps taps outside the app's fast-click window; a quicker tap would be
        // dropped.
        Thread.sleep(600);
        row.findViewById(menuButton).performClick();
        // Reads the popup the application shadow recorded most recently, so the menu button must
        // have opened one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // Runs the posts queued by the item's click, such as showing its confirm dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if no dialog was shown or if the latest dialog is not an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Posts a text moment directly to the backend without the UI. The label and text are spliced
     * into the JSON unescaped, so they must contain no quotes or backslashes; the JSON travels
     * URL-encoded as the postclass parameter.
     */
    private void post(String user, String label, String text) throws Exception {
        String moment = "{\"moment_label\":\"" + label + "\",\"moment_text\":\"" + text + "\"}";
        Start.call(backend, "MomentPOST?interface=MicroTextPost&mainType=text_copywriting&username=" + user
                + "&postclass=" + URLEncoder.encode(moment, StandardCharsets.UTF_8));
    }

    /** Posted from a ground's moments, a moment shows at the top there; I like it and delete it. */
    @Test
    public void momentPostedInAGroundShowsThereIsLikedAndDeleted() throws Exception {
        Start.signIn(backend, A, "pw");
        // The ground JSON the screen reads. Its groundName is also the label this test later uses
        // to query the ground's moments directly.
        Intent open = new Intent().putExtra("ground", "{\"groundId\":\"g1\",\"groundName\":\"读书会\",\"groundOwner\":\"" + A + "\"}");
        GroundDynamicActivity ground = Robolectric.buildActivity(GroundDynamicActivity.class, open).setup().get();
        RecyclerView list = ground.findViewById(R.id.rv_recycler);
        // Nothing posted in the ground yet: the list gives way to its empty view.
        waitFor(() -> list.getVisibility() == View.GONE);

        ((EnjoyshopToolBar) ground.findViewById(R.id.toolbar)).getRightButton().performClick();
        // The toolbar's right button started the write screen, and Start.launch builds that
        // activity from the captured intent.
        TextCopyWritingActivity write = (TextCopyWritingActivity) Start.launch(shadowOf(ground).getNextStartedActivity());
        EnjoyshopToolBar bar = write.findViewById(R.id.toolbar);
        // The first tap comes with an empty text box, so the app answers with a prompt toast and
        // the screen stays open.
        bar.getRightButton().performClick();
        assertEquals("请输入您的动态信息...", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.textcopywriting_introduce)).setText("周六下午读《活着》");
        bar.getRightButton().performClick();
        // The write screen finishing is the sign that the post was accepted.
        waitFor(write::isFinishing);

        // The ground list reloads with the new moment as its only row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("周六下午读《活着》", ((TextView) row.findViewById(R.id.tv_shareIntro)).getText().toString());
        // Queries the label's moments directly to learn the moment id, which the row does not
        // display.
        String id = Start.call(backend, "Moment?interface=FreeHallLableGet&lable=读书会&curPage=0&pageSize=20&latestime=" + Long.MAX_VALUE);
        // Takes the text after the first "moment_id":" (13 characters) up to the next quote; for
        // example ...\"moment_id\":\"m7\",... yields m7.
        id = id.substring(id.indexOf("\"moment_id\":\"") + 13).split("\"")[0];

        row.findViewById(R.id.rl_like).performClick();
        // A final copy for the lambda, because id was reassigned.
        String likedId = id;
        // The stand-in refuses a second like of the same user: the first one arrived.
        waitFor(() -> {
            try {
                // Each poll sends one more like. Once the app's own like has landed, the backend
                // answers these with failback.
                return Start.call(backend, "Moment?interface=MomentLikePut&username=" + A + "&momentid=" + likedId).contains("failback");
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so the exception is wrapped.
                throw new RuntimeException(e);
            }
        });

        menu(row, R.id.ib_addMenu, R.id.tv_delete);
        confirm();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is gone locally, and the backend query below returns its no-moments answer.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("暂无动态##failback", Start.call(backend, "Moment?interface=FreeHallLableGet&lable=读书会&curPage=0&pageSize=20&latestime=" + Long.MAX_VALUE));
    }

    /** A label's page lists that label's moments; lifting my own costs points and is refused without them. */
    @Test
    public void labelListsItsMomentsAndRefreshingMineCostsPoints() throws Exception {
        Start.signIn(backend, B, "pw");
        // B posts one moment under 线下 and one under another label, then A signs in and posts under
        // 线下, so A is the page's current user.
        post(B, "线下", "公园见");
        post(B, "线上", "不在这个话题");
        Start.signIn(backend, A, "pw");
        post(A, "线下", "我的动态");

        LableDynamicActivity page = Robolectric.buildActivity(LableDynamicActivity.class, new Intent().putExtra("lable", "线下")).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_free_hall_get);
        // Exactly two rows: the two 线下 moments. The other label's moment is left out, and A's
        // moment sits at position 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View mine = row(list, 0);
        assertEquals("我的动态", ((TextView) mine.findViewById(R.id.tv_share_intro)).getText().toString());

        // No recharge points: the lift is refused.
        menu(mine, R.id.ib_add_menu, R.id.tv_freshen);
        // The confirm dialog shows only after pending work runs, so the test waits for a showing
        // AlertDialog before pressing it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        waitFor(() -> "积分不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        // Grants points by editing A's record in the backend store; the map is live, so the
        // deduction shows in it afterwards.
        Map<String, Object> me = backend.store.users.get(A);
        me.put("rechargepoint", 60000.0);
        menu(mine, R.id.ib_add_menu, R.id.tv_freshen);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The balance goes from 60000 to 10000, so one lift cost 50000 points.
        assertEquals(10000.0, ((Number) me.get("rechargepoint")).doubleValue(), 0.001);
    }
}
