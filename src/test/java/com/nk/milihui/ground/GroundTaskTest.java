package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.frament.GroundTaskAnswerMeFragment;
import com.nk.milihui.easeim.section.ground.frament.GroundTaskMeFragment;
import com.nk.milihui.easeim.section.ground.frament.RunningOrderFragment;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GroundTaskTest {
    private BackendServer backend;
    /**
     * Passed to every fragment: its groundId g1 is the groundId of each task created below, and
     * its owner is the poster's phone.
     */
    private final GroundBean ground = JsonUtils.fromJson("{\"groundId\":\"g1\",\"groundName\":\"小区\",\"groundOwner\":\"13900000001\"}", GroundBean.class);

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
    }

    /**
     * Adds the fragment to android.R.id.content of a bare activity and waits until the list has at
     * least one row. It then lays the list out at 720x2000 so that rows exist as child views;
     * callers read getChildAt(0), which has nothing to return before a layout.
     */
    private static RecyclerView show(Fragment fragment, int list) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = host.findViewById(list);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        return rv;
    }

    /** Signs the device back in as a user registered before, as Start.signIn does after its registration. */
    private static void switchTo(Sys_login login) {
        User user = new User();
        user.setUsername(login.getUsername());
        user.setMobi(login.getPhone());
        EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user, "token");
        EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();
        EnjoyshopApplication.setSysLogin(login);
    }

    /** Taps a row's button and confirms the dialog it opens. */
    private static void tapAndConfirm(RecyclerView rv, int button) throws Exception {
        // Waits 600 ms before the click, the same gap the other tests in this document use where a
        // click within 500 ms of the last one is dropped.
        Thread.sleep(600);
        rv.getChildAt(0).findViewById(button).performClick();
        // Idling runs the click's posted work so the confirmation dialog exists before it is
        // fetched. Only row 0 is ever tapped, so the task under test must be first in the list.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String state(RecyclerView rv) {
        // Lays the list out again because its rows change after each action. With no rows it
        // returns "", so callers can poll it without a null failure.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        return rv.getChildCount() == 0 ? "" : ((TextView) rv.getChildAt(0).findViewById(R.id.tvTaskState)).getText().toString();
    }

    /** One user posts an errand in the ground, another takes it, picks it up and delivers it; both lists show the state. */
    @Test
    public void postTakeAndDeliver() throws Exception {
        // The poster's login is kept so the device can be switched back to this user at the end.
        Sys_login poster = Start.signIn(backend, "13900000001", "pw1");
        // groundId g1 matches the ground given to the fragments, and buyUserPhone is the poster's
        // own phone.
        String task = "{\"groundId\":\"g1\",\"taskType\":\"g\",\"taskIntroduction\":\"取快递\",\"taskPrice\":2.0,\"taskLimitMinute\":30,\"buyUserPhone\":\"13900000001\"}";
        assertTrue(Start.call(backend, "GroundTask?interface=GroundTaskCreat&username=13900000001&postclass=" + URLEncoder.encode(task, StandardCharsets.UTF_8)).contains("taskId"));

        // The second sign-in makes 13900000002 the current user, so the snatch below is made by
        // someone other than the poster.
        Start.signIn(backend, "13900000002", "pw2");
        RecyclerView open = show(new RunningOrderFragment("跑腿接单", ground), R.id.mRecyclerviewWares);
        tapAndConfirm(open, R.id.tvSnatchOrder);
        // Once taken, the task drops out of the open list, so the item count falls to 0.
        until(() -> open.getAdapter().getItemCount() == 0);

        RecyclerView mine = show(new GroundTaskAnswerMeFragment("我的接单管理", ground), R.id.recyclerview_wares_ground_task);
        // The taken task appears in the taker's list in its first delivery state. Each
        // tapAndConfirm below moves it one state on, and state is polled until the new label
        // shows.
        assertEquals("待配送", state(mine));
        tapAndConfirm(mine, R.id.tvStartDelivery);
        until(() -> "配送中".equals(state(mine)));
        tapAndConfirm(mine, R.id.tvFinishDelivery);
        until(() -> "已送达".equals(state(mine)));

        // Restores the poster without registering again, so the poster's own history list can be
        // read for the same task.
        switchTo(poster);
        RecyclerView posted = show(new GroundTaskMeFragment("历史配送", ground), R.id.mRecyclerviewWares);
        assertEquals("已送达", state(posted));
    }

    /** A taken task can't be taken again, nor can the poster take their own; an empty list answers failback. */
    @Test
    public void takingIsRefused() throws Exception {
        String task = URLEncoder.encode("{\"groundId\":\"g1\",\"taskType\":\"g\"}", StandardCharsets.UTF_8);
        // The task is created by user a with only groundId and taskType set.
        String created = Start.call(backend, "GroundTask?interface=GroundTaskCreat&username=a&postclass=" + task);
        String id = URLEncoder.encode("{\"taskId\":\"" + JsonUtils.fromJson(created, com.nk.milihui.easeim.section.ground.bean.GroundTask.class).getTaskId() + "\"}", StandardCharsets.UTF_8);
        // Receive attempts on the task: a, the poster, is refused; b gets an answerId; c is then
        // refused because the task is already taken.
        assertTrue(Start.call(backend, "GroundTask?interface=GroundTaskReceive&username=a&postclass=" + id).contains("failback"));
        assertTrue(Start.call(backend, "GroundTask?interface=GroundTaskReceive&username=b&postclass=" + id).contains("answerId"));
        assertTrue(Start.call(backend, "GroundTask?interface=GroundTaskReceive&username=c&postclass=" + id).contains("failback"));
        assertTrue(Start.call(backend, "GroundTask?interface=GroundTaskGet&id=g1&type=g&state=6").contains("failback"));
    }
}
