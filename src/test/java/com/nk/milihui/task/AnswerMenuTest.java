/*
 * Robolectric tests drive the more-menu on an answer row of the poster's review screen. setUp
 * fills a fresh backend with two 关注 tasks, each with one answer handed in by the taker, and keeps
 * the id read back after the second post in lastTask. openMenu opens the review screen for
 * lastTask, waits for its single row, lays the list out, then taps the row's more button and the
 * chosen menu entry. opened waits for the dialog fragment that entry shows. The tests check the
 * same-type answer history, a report's reason check and filing, and a report sent again after a
 * failed post.
 */
package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HDialog.SameHistoryAnswerDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.AnswerSubmitReviewActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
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
public class AnswerMenuTest {
    private static final String POSTER = "13800000081", TAKER = "13800000082";
    /**
     * Rebuilt by setUp before every test, so no test sees another's tasks, answers or reports.
     */
    private BackendServer backend;
    private String lastTask;

    /** Two 关注 tasks of the poster, each with the taker's handed-in answer. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, TAKER, "pw2");
        Start.signIn(backend, POSTER, "pw1");
        // Gives the poster a balance to pay for posting both tasks.
        backend.store.users.get(POSTER).put("rechargepoint", 10.0);
        for (String title : new String[]{"关注公众号", "关注视频号"}) {
            // Two seats at unit price 1.0, with a 0.8 share for the taker; the image and link
            // fields are left empty.
            String json = "{\"mainTitle\":\"" + title + "\",\"mainTaskunitprice\":1.0,\"mainTasknum\":2,\"mainTaskfrequency\":0,\"mainCreatdep\":1,"
                    + "\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainResult\":\"n\"}";
            // The JSON is URL-encoded because its quotes, braces and Chinese title would otherwise
            // break the query string.
            Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + POSTER + "&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
            // Reads the poster's task list back and takes the id of its first entry, after each
            // post; once the loop ends, lastTask holds the id read after the second post, which
            // openMenu opens.
            lastTask = JsonUtils.parseList(Start.call(backend, "normalTask?interface=get_mytask&username=" + POSTER), TaskCenterMain.class).get(0).getMainId();
            Start.call(backend, "normalTask?interface=taskSignup&mainId=" + lastTask + "&username=" + TAKER + "&applynum=1");
            // The taker signs up for one seat and hands in an answer, so each task has exactly one
            // answer waiting for review, and both answers are of type 关注.
            Start.call(backend, "normalTaskPOST?interface=push_finishtask&mainid=" + lastTask + "&username=" + TAKER + "&requesttype=submit&userid=wx-82&applynum=1");
        }
    }

    private static void click(View v) throws Exception {
        // Waits 600 ms, more than the 500 ms between clicks that ClickUtil allows, so the click is
        // not dropped; idling the main looper then runs the work the click posted.
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the review screen of the last task and the answer row's menu; clicks the entry. */
    private AppCompatActivity openMenu(AppCompatActivity screen, int entry) throws Exception {
        // Passing null builds a new screen; a screen that is passed in is reused, and only its
        // list and menu are driven again.
        if (screen == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerSubmitReviewActivity.class)
                    .putExtra("tasktype", "normal").putExtra("task", Start.call(backend, "normalTask?interface=gettask_bymainid&mainid=" + lastTask));
            screen = Robolectric.buildActivity(AnswerSubmitReviewActivity.class, intent).setup().get();
        }
        RecyclerView list = screen.findViewById(R.id.rv_review_answer);
        // A count of exactly 1 means the single answer handed in on lastTask has loaded.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMore));
        // The menu opens as a popup window, so the entry is looked up in the content view of the
        // latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        return screen;
    }

    private static View opened(AppCompatActivity screen, Class<? extends Fragment> kind) throws Exception {
        // The dialog fragment is added and gets its view on later looper turns, so this waits
        // until a matching fragment has a non-null view before reading it.
        until(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> kind.isInstance(f) && f.getView() != null));
        return screen.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get().getView();
    }

    /** The taker's earlier answers of the same type: both 关注 answers are listed. */
    @Test
    public void sameTypeAnswersListed() throws Exception {
        AppCompatActivity screen = openMenu(null, R.id.tv_sameans);
        RecyclerView answers = opened(screen, SameHistoryAnswerDialog.class).findViewById(R.id.rv_archive_answer);
        // 2 counts the taker's 关注 answers across both tasks from setUp, not just the answer on the
        // open task.
        until(() -> answers.getAdapter().getItemCount() == 2);
    }

    /** A report needs a reason; with one it is filed under the poster's name. */
    @Test
    public void reportAnswer() throws Exception {
        AppCompatActivity screen = openMenu(null, R.id.tv_rough);
        View report = opened(screen, ReportDialog.class);
        click(report.findViewById(R.id.tv_upload_data));
        // The toast is read with no wait, right after the click, so the missing reason is caught
        // before any request goes out.
        assertEquals("请填写投诉原因", ShadowToast.getTextOfLatestToast());

        ((TextView) report.findViewById(R.id.et_textcopywriting_name)).setText("截图与活动无关");
        click(report.findViewById(R.id.tv_upload_data));
        // With a reason filled in, the report goes over the network, so the success toast is
        // polled for.
        until(() -> "投诉已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The report is looked up under the poster's name, the account that filed it from the
        // review screen.
        assertTrue(Start.call(backend, "CommonInterface?interface=ReportGetMe&username=" + POSTER).contains("截图与活动无关"));
    }

    /** A report the network lost can be sent again from the same dialog. */
    @Test
    public void reportAgainAfterNetworkError() throws Exception {
        // The stock ReportPost handler is kept here so it can be put back once the failure has
        // been shown.
        BackendServer.Op post = backend.op("ReportPost");
        // Every ReportPost request now fails with an IOException, which the dialog reports as
        // 网络异常.
        backend.on("ReportPost", p -> { throw new java.io.IOException("down"); });
        AppCompatActivity screen = openMenu(null, R.id.tv_rough);
        View report = opened(screen, ReportDialog.class);
        ((TextView) report.findViewById(R.id.et_textcopywriting_name)).setText("截图与活动无关");
        click(report.findViewById(R.id.tv_upload_data));
        until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the send button must still be enabled, or the same dialog could not
        // send again.
        assertTrue(report.findViewById(R.id.tv_upload_data).isEnabled());

        // Putting the stock handler back lets the second send from the same dialog reach the
        // store.
        backend.on("ReportPost", post);
        click(report.findViewById(R.id.tv_upload_data));
        until(() -> "投诉已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Start.call(backend, "CommonInterface?interface=ReportGetMe&username=" + POSTER).contains("截图与活动无关"));
    }
}
