package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Fragment.TaskFragment;
import com.nk.milihui.HDialog.TaskManageDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.NormalTaskPostActActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NormalTaskPostTest {
    /**
     * Username of the poster for every test.
     */
    private static final String POSTER = "13800000031";
    private BackendServer backend;

    /** A poster with credit 100 and 10 in recharge points. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // Credit 100 is set on whatever signIn returns, and the balance on the server's user
        // record.
        Start.signIn(backend, POSTER, "pw1").setCreditpoint(100);
        backend.store.users.get(POSTER).put("rechargepoint", 10.0);
    }

    /** Opens the form of type 关注 and waits for the platform's template and the balance. */
    private Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalTaskPostActActivity.class)
                .putExtra("maintype", "关注").putExtra("bigtype", "关注");
        Activity screen = Robolectric.buildActivity(NormalTaskPostActActivity.class, intent).setup().get();
        // The price field starts at the template's 0.5, which shows the template has loaded.
        until(() -> "0.5".equals(text(screen, R.id.task_price_user)) && "10.0".equals(text(screen, R.id.rechargepoint_jf)));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) throws Exception {
        // Waits longer than the 500 ms click throttle, then runs the click's main-looper work.
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Save the filled form as a model, then post it: the tickets are paid and the task is the poster's. */
    @Test
    public void saveModelAndPost() throws Exception {
        Activity screen = open();
        ((TextView) screen.findViewById(R.id.task_link_user)).setText("https://example.com/follow");
        ((TextView) screen.findViewById(R.id.taskReviewLimitTime)).setText("2");
        click(screen, R.id.task_generatemodel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "模板创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds exactly one model for the poster.
        assertEquals(1, JsonUtils.parseList(Start.call(backend, "normalTask?interface=TaskModelGet&username=" + POSTER), Object.class).size());

        click(screen, R.id.task_submit);
        until(() -> "发布活动成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // The form's default is 10 tickets at 0.5, so 10.0 - 5.0 = 5.0 is left.
        assertEquals(5.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
        List<TaskCenterMain> mine = JsonUtils.parseList(Start.call(backend, "normalTask?interface=get_mytask&username=" + POSTER), TaskCenterMain.class);
        assertEquals("关注", mine.get(0).getMainTitle());
        assertEquals(10, (int) mine.get(0).getMainTasknum());
    }

    /** 长期活动发布 in the task tab's manage sheet lists the long-task types; the one chosen opens the posting form as a long task. */
    @Test
    public void longTaskTypeChosenFromManageSheet() throws Exception {
        // A bare AppCompatActivity hosts the tab; commitNow attaches the fragment at once so that
        // its view exists.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TaskFragment tab = new TaskFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Thread.sleep(600);
        tab.getView().findViewById(R.id.text_center_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The manage sheet is a child fragment of the tab, found by its type.
        RecyclerView entries = tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TaskManageDialog).findFirst().get()
                .getView().findViewById(R.id.mRecyclerView_minepage_01);
        // Lays out the sheet's list so that the entry at position 5 has a view holder.
        entries.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 720, 1280);
        Thread.sleep(600);
        // Entry 5 is 长期活动发布 in the sheet's order.
        entries.findViewHolderForAdapterPosition(5).itemView.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = types.getListView();
        // The type dialog lists three long-task types, with 关注 first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("关注", list.getAdapter().getItem(0));
        // Checks the item at position 1, and the positive button then confirms it.
        list.performItemClick(null, 1, 1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NormalTaskPostActActivity.class.getName(), next.getComponent().getClassName());
        // The chosen type becomes maintype, while bigtype marks the post as a long task.
        assertEquals("下载", next.getStringExtra("maintype"));
        assertEquals("长期活动", next.getStringExtra("bigtype"));
    }

    /** An empty title, a price under the template's and a cost beyond the balance are refused before anything is sent. */
    @Test
    public void wrongFieldsRefused() throws Exception {
        Activity screen = open();
        ((TextView) screen.findViewById(R.id.task_link_user)).setText("https://example.com/follow");
        ((TextView) screen.findViewById(R.id.taskReviewLimitTime)).setText("2");
        ((TextView) screen.findViewById(R.id.task_title_user)).setText("");
        click(screen, R.id.task_submit);
        assertEquals("活动标题不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.task_title_user)).setText("关注");
        ((TextView) screen.findViewById(R.id.task_price_user)).setText("0.3");
        click(screen, R.id.task_submit);
        assertEquals("活动单价过低，请大于模板价格:0.5", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.task_price_user)).setText("0.5");
        ((TextView) screen.findViewById(R.id.task_nums_user)).setText("30");
        click(screen, R.id.task_submit);
        assertEquals("充值金额不足，请充值后使用", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(10.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
        // None of the three refusals sent anything, so the poster has no tasks.
        assertTrue(Start.call(backend, "normalTask?interface=get_mytask&username=" + POSTER).equals("[]"));
    }

    /** A price of a lone dot neither stops the totals when the count changes nor gets past the price check. */
    @Test
    public void lonePriceDotRefused() throws Exception {
        Activity screen = open();
        ((TextView) screen.findViewById(R.id.task_price_user)).setText(".");
        ((TextView) screen.findViewById(R.id.task_nums_user)).setText("3");
        click(screen, R.id.task_submit);
        // The price check treats "." as an empty price.
        assertEquals("活动单价不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** A post the server refuses (the points were spent since the form opened) leaves the submit button usable. */
    @Test
    public void refusedPostCanBeSentAgain() throws Exception {
        Activity screen = open();
        ((TextView) screen.findViewById(R.id.task_link_user)).setText("https://example.com/follow");
        ((TextView) screen.findViewById(R.id.taskReviewLimitTime)).setText("2");
        // The server balance drops to 1.0 after the form has shown 10.0, so the form's own check
        // (10 x 0.5 = 5.0) passes and the server refuses the post.
        backend.store.users.get(POSTER).put("rechargepoint", 1.0);
        click(screen, R.id.task_submit);
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The server's refusal shows in a dialog rather than a toast.
        assertEquals("充值积分不足，请先充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Submit is enabled again after the refusal, so the post can be sent once more.
        assertTrue(screen.findViewById(R.id.task_submit).isEnabled());
    }
}
