/*
 * Robolectric tests of the poster's review screen for a normal task. Each test makes a fresh
 * backend, signs in the takers and the poster, funds the poster, posts a task with postTask, has
 * takers sign up and hand in answers, and then opens the screen with review. The first test passes
 * one answer from its row and checks the taker's pay, the remaining count and the server's review
 * list. The second passes all answers in bulk while only the first page of 20 is loaded, and
 * checks the count in the result message and that the 21st answer is still waiting.
 */
package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.AnswerSubmitReviewActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AnswerReviewTest {
    private static final String POSTER = "13800000041", TAKER = "13800000042";

    /**
     * The taker's handed-in answer waits on the poster's review screen; passing it pays the taker
     * his share (price 1.0 x percent 0.8) and leaves nothing to review.
     */
    @Test
    public void passedAnswerPaysTaker() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, TAKER, "pw2");
        Start.signIn(backend, POSTER, "pw1");
        // A balance of 10 covers the 5 seats posted below at price 1.0.
        backend.store.users.get(POSTER).put("rechargepoint", 10.0);
        String id = postTask(backend, 5);
        Start.call(backend, "normalTask?interface=taskSignup&mainId=" + id + "&username=" + TAKER + "&applynum=1");
        // Asserting success here makes sure one answer exists before the screen opens, so the
        // later counts start from 1.
        assertEquals("success", Start.call(backend, "normalTaskPOST?interface=push_finishtask&mainid=" + id + "&username=" + TAKER + "&requesttype=submit&userid=wx-42&applynum=1"));

        Activity screen = review(backend, id);
        RecyclerView list = screen.findViewById(R.id.rv_review_answer);
        // Waits for both the single row and the remaining-review counter reading "1", since they
        // are filled on different looper turns.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && "1".equals(((TextView) screen.findViewById(R.id.tv_remain_review)).getText().toString()));
        // The list is measured and laid out so that position 0 has a bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // wx-42 is the userid sent with the answer at submit, shown on the row.
        assertEquals("wx-42", ((TextView) row.findViewById(R.id.tvThirdAssistId)).getText().toString());
        // Stays past the 500 ms click gap of ClickUtil; the pass button then opens a confirm
        // dialog, which is accepted on the next line.
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        row.findViewById(R.id.tvPassAnswer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The passed answer leaves the list once the server has answered.
        until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("审核已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_remain_review)).getText().toString());
        // The taker's share is unit price 1.0 × percent 0.8 = 0.8, credited to currentpoint.
        assertEquals(0.8, (Double) backend.store.users.get(TAKER).get("currentpoint"), 0.001);
        // The review query now replies with failback, which this test takes as nothing left to
        // review.
        assertTrue(Start.call(backend, "normalTask?interface=GetNormalTaskAnswerReview&username=" + POSTER + "&mainid=" + id).contains("failback"));
    }

    /** A bulk pass with more answers pending than the first page (20) holds says how many it passed, not that all did. */
    @Test
    public void bulkPassPastFirstPageSaysHowMany() throws Exception {
        BackendServer backend = Start.standIns();
        // Signs in 21 takers, 13800000510 to 13800000530, one more than the first page holds.
        for (int i = 10; i < 31; i++) {
            Start.signIn(backend, "138000005" + i, "pw");
        }
        Start.signIn(backend, POSTER, "pw1");
        // 30 covers the 21 seats at price 1.0.
        backend.store.users.get(POSTER).put("rechargepoint", 30.0);
        String id = postTask(backend, 21);
        for (int i = 10; i < 31; i++) {
            Start.call(backend, "normalTask?interface=taskSignup&mainId=" + id + "&username=138000005" + i + "&applynum=1");
            Start.call(backend, "normalTaskPOST?interface=push_finishtask&mainid=" + id + "&username=138000005" + i + "&requesttype=submit&userid=wx&applynum=1");
        }

        Activity screen = review(backend, id);
        RecyclerView list = screen.findViewById(R.id.rv_review_answer);
        // The list holds only the first page of 20, while the counter shows all 21 answers
        // waiting.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20
                && "21".equals(((TextView) screen.findViewById(R.id.tv_remain_review)).getText().toString()));
        // The toolbar's right button starts the bulk pass; the confirm dialog is accepted on the
        // next line.
        screen.findViewById(R.id.toolbar_rightButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The result dialog appears after the server answers and may not have its message view
        // yet, so both its presence and its text are polled: 20 passed, 1 still waiting.
        until(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "已通过20条，尚有1条待审核".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // The last taker, i = 30, is not on the first page, so that answer must still be in the
        // review list.
        assertTrue(Start.call(backend, "normalTask?interface=GetNormalTaskAnswerReview&username=" + POSTER + "&mainid=" + id).contains("13800000530"));
    }

    /** The poster's task (price 1.0, the taker's share 0.8) for this many takers; returns its id. */
    private static String postTask(BackendServer backend, int takers) throws Exception {
        // mainTasknum is set to takers, so every taker gets one seat.
        String json = "{\"mainTitle\":\"关注公众号\",\"mainTaskunitprice\":1.0,\"mainTasknum\":" + takers + ",\"mainTaskfrequency\":0,\"mainCreatdep\":1,"
                + "\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainResult\":\"n\"}";
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + POSTER + "&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
        // Each test posts a single task, so the first entry in the poster's list is that task.
        return JsonUtils.parseList(Start.call(backend, "normalTask?interface=get_mytask&username=" + POSTER), TaskCenterMain.class).get(0).getMainId();
    }

    /** Opens the poster's review screen for the task. */
    private static Activity review(BackendServer backend, String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerSubmitReviewActivity.class)
                .putExtra("tasktype", "normal").putExtra("task", Start.call(backend, "normalTask?interface=gettask_bymainid&mainid=" + id));
        // setup() takes the activity through create, start and resume, which starts its first
        // load.
        return Robolectric.buildActivity(AnswerSubmitReviewActivity.class, intent).setup().get();
    }
}
