package com.nk.milihui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Fragment.NormalTaskCategoryFragment;
import com.nk.milihui.Fragment.NormalTaskShowFragment;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TaskBrowseTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
    }

    /**
     * Returns the raw response body: "success", or a body containing "failback" when refused. The
     * cost is taken from rechargepoint as price × num, as the test below checks. URL-encoding with
     * UTF-8 keeps the quotes, braces and Chinese text intact inside the query string.
     */
    private String post(String user, double price, int num) throws Exception {
        String task = "{\"mainTitle\":\"关注公众号\",\"bigType\":\"关注\",\"mainTaskunitprice\":" + price + ",\"mainTasknum\":" + num + ",\"mainTaskfrequency\":0,\"mainImgurl\":\"\"}";
        return Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + user
                + "&postclass=" + URLEncoder.encode(task, StandardCharsets.UTF_8));
    }

    /** The task tab's category page in a screen of its own, once its task list has loaded (or 10 s passed). */
    private static AppCompatActivity taskTab() throws Exception {
        // setup() runs the activity through create, start and resume, so commitNow can attach the
        // fragment's view at once and findViewById finds the list.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NormalTaskCategoryFragment()).commitNow();
        RecyclerView right = host.findViewById(R.id.recycler_view_right);
        // The adapter can still be null before the first load, so it is checked before the count.
        // The loop returns even after the 10 s deadline, which leaves any failure to the caller's
        // assertions.
        long end = System.currentTimeMillis() + 10000;
        while ((right.getAdapter() == null || right.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            // Idling runs the callbacks the load posted to the main thread, and the 20 ms sleep
            // gives background work time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return host;
    }

    /** A task another user posted shows in the task tab's list; posting beyond the balance is refused. */
    @Test
    public void postedTaskShowsInList() throws Exception {
        Start.signIn(backend, "13800000001", "pw1");
        backend.store.users.get("13800000001").put("rechargepoint", 10.0);
        // 1.0 × 20 = 20.0 exceeds the 10.0 balance, so the post is refused and nothing is
        // deducted.
        assertTrue(post("13800000001", 1.0, 20).contains("failback"));
        assertEquals("success", post("13800000001", 0.5, 10));
        // 10.0 − 0.5 × 10 = 5.0.
        assertEquals(5.0, (Double) backend.store.users.get("13800000001").get("rechargepoint"), 0.001);

        // Viewing as a different user shows the list holds another user's task, not only the
        // viewer's own.
        Start.signIn(backend, "13800000002", "pw2");
        AppCompatActivity host = taskTab();
        RecyclerView right = host.findViewById(R.id.recycler_view_right);
        assertTrue(right.getAdapter().getItemCount() > 0);
    }

    /** Scrolling the list while a refresh reloads it neither crashes nor keeps the old rows; the reload fills it again. */
    @Test
    public void scrollDuringRefreshReloadsTheList() throws Exception {
        Start.signIn(backend, "13800000001", "pw1");
        backend.store.users.get("13800000001").put("rechargepoint", 100.0);
        // Twelve posts at 0.5 × 10 = 5.0 each spend 60.0 of the 100.0, giving the list enough rows
        // to scroll.
        for (int i = 0; i < 12; i++) {
            assertEquals("success", post("13800000001", 0.5, 10));
        }
        Start.signIn(backend, "13800000002", "pw2");
        AppCompatActivity host = taskTab();
        RecyclerView right = host.findViewById(R.id.recycler_view_right);
        // Once the reload finishes the count must equal this again; leftover old rows next to the
        // reloaded ones would make it larger.
        int rows = right.getAdapter().getItemCount();
        View root = host.getWindow().getDecorView();
        // A RecyclerView creates child views only after measure and layout, which nothing triggers
        // here, so getChildCount would stay 0 without this.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertTrue(right.getChildCount() > 0);

        // The scroll comes right after the refresh tap, with no idling between, so it lands while
        // the reload is still pending.
        host.findViewById(R.id.fabrefresh).performClick();
        right.scrollBy(0, 200);
        Start.untilDelayed(() -> right.getAdapter().getItemCount() == rows);
    }

    /** The latest tasks page comes back when its screen is recreated (a rotation) and lists the posted task again. */
    @Test
    public void latestTasksSurviveARotation() throws Exception {
        Start.signIn(backend, "13800000001", "pw1");
        backend.store.users.get("13800000001").put("rechargepoint", 10.0);
        assertEquals("success", post("13800000001", 0.5, 10));
        // The controller is kept, not just the activity, because recreate is called on it.
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NormalTaskShowFragment("最新活动", "")).commitNow();
        // recreate destroys and rebuilds the activity as a rotation would, and host.get() then
        // returns the new instance. That is why the list is looked up only afterwards.
        host.recreate();
        RecyclerView list = host.get().findViewById(R.id.recyclerView);
        // One row, for the single task posted above.
        Start.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
