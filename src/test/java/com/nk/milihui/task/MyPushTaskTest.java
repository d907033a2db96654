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

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MyPushTaskActivity;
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
public class MyPushTaskTest {
    /**
     * Username of the poster in both tests.
     */
    private static final String POSTER = "13800000051";

    /** POSTER posts a running task (0.5 x 10 of a 10.0 balance) and opens 我的发布, laid out with its row. */
    private static RecyclerView postAndOpen(BackendServer backend) throws Exception {
        Start.signIn(backend, POSTER, "pw1");
        // The balance is set so that after the 0.5 x 10 = 5.0 posting, exactly 5.0 remains.
        backend.store.users.get(POSTER).put("rechargepoint", 10.0);
        String json = "{\"mainTitle\":\"关注公众号\",\"mainTaskunitprice\":0.5,\"mainTasknum\":10,\"mainTaskfrequency\":0,\"mainCreatdep\":1,"
                + "\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainResult\":\"n\"}";
        // The task JSON is URL-encoded because it is sent as the postclass query parameter.
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + POSTER + "&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));

        Activity screen = Robolectric.buildActivity(MyPushTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPushTaskActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.mytask_list);
        // The list fills in after its request returns, so the test polls until the single task
        // shows.
        until(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no view holders until it is measured and laid out; the fixed 720
        // x 1280 size is enough for the one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** The poster's running task shows in 我的发布; stopping it takes it off and pays back the tickets nobody took. */
    @Test
    public void stopRunningTask() throws Exception {
        BackendServer backend = Start.standIns();
        RecyclerView list = postAndOpen(backend);
        // 10.0 - 0.5 x 10 = 5.0 was paid when the task was posted.
        assertEquals(5.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("进行中", ((TextView) row.findViewById(R.id.task_state)).getText().toString());
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        // The stop needs a confirmation, and the positive button on the next line sends it.
        row.findViewById(R.id.task_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("活动停止成功，剩余金额将在30分钟后结算至您的账户！", ShadowToast.getTextOfLatestToast());
        // No ticket was taken, so all 5.0 comes back and the balance is 10.0 again.
        assertEquals(10.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
        // The server no longer lists the task among the poster's running (taskstate=y) tasks.
        assertEquals("[]", Start.call(backend, "normalTask?interface=get_mytask&taskstate=y&username=" + POSTER));
    }

    /** A stop that does not reach the server leaves the stop button usable, so the poster can try again. */
    @Test
    public void stopFailsThenCanBeRetried() throws Exception {
        BackendServer backend = Start.standIns();
        RecyclerView list = postAndOpen(backend);
        View stop = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_stop);
        // Stopping the backend makes the stop request fail as a network error.
        backend.stop(); // the network is gone
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        stop.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        until(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The button is enabled again after the failure, so a second stop can be tried.
        assertTrue(stop.isEnabled());
        // The row stays because nothing was stopped.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
