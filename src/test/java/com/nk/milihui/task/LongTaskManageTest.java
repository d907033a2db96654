package com.nk.milihui.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.LongTaskManageActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LongTaskManageTest {

    /** The user's own long task, as LongTaskPostActivity posts it (no taskFrequency), shows in the long-task management list with its title and state. */
    @Test
    public void ownLongTaskListed() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000011", "pw1");
        backend.store.users.get("13800000011").put("rechargepoint", 100.0);
        String task = "{\"taskTitle\":\"长期关注\",\"taskUnitprice\":1.5,\"taskNum\":50,\"taskIsneeduserid\":24,\"taskPercent\":0.0}";
        assertEquals("success", Start.call(backend, "longTaskPOST?interface=LongTaskCreat&username=13800000011&taskJson="
                + URLEncoder.encode(task, StandardCharsets.UTF_8)));

        LongTaskManageActivity activity = (LongTaskManageActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), LongTaskManageActivity.class));
        RecyclerView list = activity.findViewById(R.id.mypushtask_list);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("长期关注", ((TextView) row.findViewById(R.id.task_title)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.task_state)).getText().toString());
        // A long task's row has no normal task behind it: "more" and "refresh" do nothing (no crash).
        for (int id : new int[]{R.id.tvMore, R.id.taskRefresh}) {
            Thread.sleep(600);
            row.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Two tabs tapped in quick turn list the task once: the answer for the tab left arrives late and is dropped. */
    @Test
    public void quickTabSwitchListsTaskOnce() throws Exception {
        LongTaskManageActivity activity = openWithTask(Start.standIns(), "13800000011");
        RecyclerView list = activity.findViewById(R.id.mypushtask_list);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select(); // 全部
        tabs.getTabAt(0).select(); // 进行中
        Start.follow(activity, 1500);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A pull to refresh whose request does not reach the server keeps the task listed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedPullKeepsTheTask() throws Exception {
        BackendServer backend = Start.standIns();
        try (AutoCloseable frames = Start.drawnFrames()) {
            LongTaskManageActivity activity = openWithTask(backend, "13800000012");
            RecyclerView list = activity.findViewById(R.id.mypushtask_list);
            backend.stop(); // the network is gone
            Thread.sleep(2100); // one refresh per 2 s (ClickUtil)
            Start.pullToRefresh(activity, activity.findViewById(R.id.refresh_view));
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    /** Signs the user in with one long task posted and opens the management list once it shows the task. */
    private static LongTaskManageActivity openWithTask(BackendServer backend, String user) throws Exception {
        Start.signIn(backend, user, "pw1");
        backend.store.users.get(user).put("rechargepoint", 100.0);
        String task = "{\"taskTitle\":\"长期关注\",\"taskUnitprice\":1.5,\"taskNum\":50,\"taskIsneeduserid\":24,\"taskPercent\":0.0}";
        Start.call(backend, "longTaskPOST?interface=LongTaskCreat&username=" + user + "&taskJson=" + URLEncoder.encode(task, StandardCharsets.UTF_8));
        LongTaskManageActivity activity = (LongTaskManageActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), LongTaskManageActivity.class));
        RecyclerView list = activity.findViewById(R.id.mypushtask_list);
        Start.until(() -> list.getAdapter().getItemCount() == 1);
        return activity;
    }
}
