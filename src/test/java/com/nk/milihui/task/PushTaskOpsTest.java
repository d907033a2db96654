/*
 * A Robolectric test for the reminders that the poster's row in 我的发布 shows when a taker reports
 * that the task no longer works. The server is set up directly: the poster posts, the taker signs
 * up for one ticket, and the taker sends one reminder. Two copies of the list screen load before
 * anything is cleared. Clearing from the first copy hides the reminder and sets the server's count
 * to 0. Clearing from the second copy, which still shows the count it loaded, is refused by the
 * server.
 */
package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.NotifyInvalidRecordShowDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MyPushTaskActivity;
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
public class PushTaskOpsTest {
    /**
     * Usernames of the poster and of the taker who reports the task.
     */
    private static final String POSTER = "13800000061", TAKER = "13800000062";

    /**
     * Waits for the single row, lays the list out so its view holder exists, and returns that row.
     */
    private static View row(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.mytask_list);
        until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** A taker's reminder that the task no longer works shows on the poster's row: its record opens, clearing
     *  it hides the reminder; clearing again from a list loaded before is refused. */
    @Test
    public void invalidReminderRecordAndClear() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, TAKER, "pw2");
        // POSTER is signed in after TAKER; the screens below list the task POSTER posted.
        Start.signIn(backend, POSTER, "pw1");
        backend.store.users.get(POSTER).put("rechargepoint", 10.0);
        String json = "{\"mainTitle\":\"关注公众号\",\"mainTaskunitprice\":0.5,\"mainTasknum\":10,\"mainTaskfrequency\":0,\"mainCreatdep\":1,"
                + "\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainResult\":\"n\"}";
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + POSTER + "&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
        // The poster's only task, whose id the next calls need.
        String id = JsonUtils.parseList(Start.call(backend, "normalTask?interface=get_mytask&username=" + POSTER), TaskCenterMain.class).get(0).getMainId();
        // The taker takes one ticket, and the reminder on the next line comes from that taker.
        assertEquals("success", Start.call(backend, "normalTask?interface=taskSignup&mainId=" + id + "&username=" + TAKER + "&applynum=1"));
        assertEquals("success", Start.call(backend, "normalTask?interface=taskInvalidRemind&mainid=" + id + "&username=" + TAKER));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPushTaskActivity.class);
        AppCompatActivity screen = Robolectric.buildActivity(MyPushTaskActivity.class, intent).setup().get();
        // A second screen loads the same list now, so it keeps showing the reminder after the
        // first screen clears it.
        Activity stale = Robolectric.buildActivity(MyPushTaskActivity.class, intent).setup().get();
        View row = row(screen), staleRow = row(stale);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rlRemind).getVisibility());
        // One reminder has been sent.
        assertEquals("1次", ((TextView) row.findViewById(R.id.taskInvalidNum)).getText().toString());

        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        row.findViewById(R.id.tvInValidRecord).performClick();
        until(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NotifyInvalidRecordShowDialog && f.getView() != null));
        // The record dialog's list has one entry for the one reminder.
        RecyclerView records = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NotifyInvalidRecordShowDialog)
                .findFirst().get().getView().findViewById(R.id.rv_rights_show);
        assertEquals(1, records.getAdapter().getItemCount());

        Thread.sleep(600);
        row.findViewById(R.id.taskInvalidNumClear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cleared row hides its reminder area.
        assertEquals(View.GONE, row.findViewById(R.id.rlRemind).getVisibility());
        // The server's count behind the reminder is now 0.
        assertEquals(0, (int) JsonUtils.fromJson(Start.call(backend, "normalTask?interface=gettask_bymainid&mainid=" + id), TaskCenterMain.class).getMainArbitrationnum());

        Thread.sleep(600);
        staleRow.findViewById(R.id.taskInvalidNumClear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stale screen still offers the clear, but the server has no reminder left and
        // refuses.
        until(() -> "暂无失效提醒".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the stale row's reminder visible.
        assertEquals(View.VISIBLE, staleRow.findViewById(R.id.rlRemind).getVisibility());
    }
}
