package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.LongTaskToppingActivity;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LongTaskToppingTest {
    /**
     * Username of the poster, who is signed in for every test.
     */
    private static final String POSTER = "13800000051";
    private BackendServer backend;
    /**
     * JSON text of the poster's one long task as the server returned it; it is passed to the
     * screens as the "task" extra.
     */
    private String task;

    /** A poster with 20 in recharge points left after posting a long task (10 x 1.0). */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, POSTER, "pw1");
        // Setting the balance to 30.0 means the posting below (10 x 1.0 = 10.0) leaves 20.0, which
        // is the balance open() waits to see.
        backend.store.users.get(POSTER).put("rechargepoint", 30.0);
        String json = "{\"taskTitle\":\"长期下载\",\"taskType\":\"下载\",\"taskIntroduction\":\"下载后截图\",\"taskLink\":\"\",\"taskUnitprice\":1.0,\"taskNum\":10}";
        // The task JSON travels in the query string, so it is URL-encoded; "success" confirms the
        // post and the payment went through.
        assertEquals("success", Start.call(backend, "longTaskPOST?interface=LongTaskCreat&username=" + POSTER + "&taskJson=" + URLEncoder.encode(json, StandardCharsets.UTF_8)));
        // The poster has exactly one long task, so element 0 is the one just created.
        task = ((JsonArray) JsonParser.parseString(Start.call(backend, "longTask?interface=requestLongTaskMe&username=" + POSTER))).get(0).toString();
    }

    /** Opens the rights screen for the task and waits for its detail and the balance. */
    private Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongTaskToppingActivity.class).putExtra("task", task);
        Activity screen = Robolectric.buildActivity(LongTaskToppingActivity.class, intent).setup().get();
        // Both the task detail and the balance are loaded separately, so the screen is ready only
        // once both show.
        until(() -> "长期下载".equals(text(screen, R.id.task_title_rec)) && "可用金额：20.0".equals(text(screen, R.id.rechargepoint_jf)));
        // Gives remaining background work a moment, then runs whatever it posted to the main
        // looper, before the test clicks anything.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the right at position from the rights popup. */
    private static void pickRight(Activity screen, int position) throws Exception {
        // Waits longer than the 500 ms click throttle so the opening click is not swallowed.
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        screen.findViewById(R.id.llLongTaskType).performClick();
        // The rights list lives in the popup window the click just showed, not in the activity's
        // own views.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rootcategory);
        // Keeps the item click apart from the opening click by more than the throttle interval.
        Thread.sleep(600);
        // Clicks the item at the position with no item view and an id of 0.
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The application is sent by the toolbar's right button; idling the looper runs the screen's
     * checks so that any refusal toast is already there.
     */
    private static void submit(Activity screen) {
        ((EnjoyshopToolBar) screen.findViewById(R.id.toolbar)).getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Top the task for 3 days at 2.0 a day: 6 is paid and the task is topped. */
    @Test
    public void topLongTask() throws Exception {
        Activity screen = open();
        pickRight(screen, 0);
        assertEquals("置顶", text(screen, R.id.tvLongTaskType));
        ((TextView) screen.findViewById(R.id.etLongTaskValid)).setText("3");
        // Topping costs 2.0 a day, so 3 days x 2.0 = 6.00.
        assertEquals("使用：6.00 元", text(screen, R.id.estimated_cost_jf));
        submit(screen);
        until(() -> "权益申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // 20.0 - 6.0 = 14.0 is left on the server.
        assertEquals(14.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
        JsonObject now = JsonParser.parseString(Start.call(backend, "longTask?interface=GetLongTaskById&taskid="
                + JsonParser.parseString(task).getAsJsonObject().get("taskId").getAsString())).getAsJsonObject();
        // The server now marks the task as topped.
        assertEquals(1, now.get("taskTopping").getAsInt());
    }

    /** Days typed before the right is chosen: choosing it shows the cost, and the application goes through. */
    @Test
    public void daysTypedBeforeTheRight() throws Exception {
        Activity screen = open();
        ((TextView) screen.findViewById(R.id.etLongTaskValid)).setText("3");
        pickRight(screen, 0);
        // The cost is worked out when the right is chosen as well, so days typed earlier still
        // give 3 x 2.0 = 6.00.
        assertEquals("使用：6.00 元", text(screen, R.id.estimated_cost_jf));
        submit(screen);
        until(() -> "权益申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
    }

    /** No right chosen, 0 days, or a cost beyond the balance are refused before anything is sent. */
    @Test
    public void wrongRightRefused() throws Exception {
        Activity screen = open();
        submit(screen);
        // With no right chosen, the check fails before any request is sent.
        assertEquals("请选择活动权益", ShadowToast.getTextOfLatestToast());

        pickRight(screen, 0);
        ((TextView) screen.findViewById(R.id.etLongTaskValid)).setText("0");
        submit(screen);
        // Zero days is refused even with a right chosen.
        assertEquals("权益时效不能为0", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.etLongTaskValid)).setText("11");
        // 11 days x 2.0 = 22.00 is more than the 20.0 balance.
        submit(screen);
        assertEquals("充值账户金额不足，提交失败!", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the server, so the balance is still 20.0.
        assertEquals(20.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
    }

    /** The detail of my answer to a long task shows the task as the server now has it, beside the answer's pictures. */
    @Test
    public void answerDetailShowsTask() throws Exception {
        String id = JsonParser.parseString(task).getAsJsonObject().get("taskId").getAsString();
        // The answer carries only the task id and answer fields; the title and introduction
        // asserted below have to come from the server. The two picture names are joined by '#'.
        String answer = "{\"taskId\":\"" + id + "\",\"taskType\":\"下载\",\"answerUserid\":\"u88\",\"answerImgurl\":\"a.jpg#b.jpg\","
                + "\"answerGettime\":\"2026-01-02 10:00:00\",\"answerCreattime\":\"2026-01-02 10:05:00\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.nk.milihui.Rdrd_Mall.activity.MyFinishLongTaskDetailActivity.class).putExtra("task", answer);
        Activity screen = Robolectric.buildActivity(com.nk.milihui.Rdrd_Mall.activity.MyFinishLongTaskDetailActivity.class, intent).setup().get();
        // Waits for the server's task detail to fill in the title.
        until(() -> "长期下载".equals(text(screen, R.id.task_title_rec)));
        assertEquals("下载后截图", text(screen, R.id.task_brief_detail));
        // The two '#'-joined picture names give two grid items.
        assertEquals(2, ((android.widget.GridView) screen.findViewById(R.id.gv_img_answer)).getAdapter().getCount());
    }
}
