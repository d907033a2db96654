package com.nk.milihui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.FinishTaskManageActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskMainInfo;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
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
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class FinishTaskManageTest {
    private static final String POSTER = "13800000061", TAKER = "13800000062";

    /** The poster's 关注 task, taken by the taker, who is signed in; its id. */
    private static String signedUpTask(BackendServer backend) throws Exception {
        Start.signIn(backend, POSTER, "pw1");
        backend.store.users.get(POSTER).put("rechargepoint", 10.0);
        String json = "{\"mainTitle\":\"关注公众号\",\"mainTaskunitprice\":1.0,\"mainTasknum\":5,\"mainTaskfrequency\":0,\"mainCreatdep\":1,"
                + "\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainResult\":\"n\"}";
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + POSTER + "&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
        String id = JsonUtils.parseList(Start.call(backend, "normalTask?interface=get_mytask&username=" + POSTER), TaskCenterMain.class).get(0).getMainId();
        Start.signIn(backend, TAKER, "pw2");
        Start.call(backend, "normalTask?interface=taskSignup&mainId=" + id + "&username=" + TAKER + "&applynum=1");
        return id;
    }

    /** The taker's 我的参与 screen. */
    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishTaskManageActivity.class).putExtra("tasktype", "normal");
        return Robolectric.buildActivity(FinishTaskManageActivity.class, intent).setup().get();
    }

    /** The screen's list once its rows are in, laid out. */
    private static RecyclerView rows(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.order_list);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** The answer the taker handed in shows in his 我的参与 list as waiting for review. */
    @Test
    public void handedInAnswerListed() throws Exception {
        BackendServer backend = Start.standIns();
        String id = signedUpTask(backend);
        Start.call(backend, "normalTaskPOST?interface=push_finishtask&mainid=" + id + "&username=" + TAKER + "&requesttype=submit&userid=wx-62&applynum=1");

        RecyclerView list = rows(open());
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("待审核", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state)).getText().toString());
    }

    /** Submit on a task waiting for its proof opens that task, not another task cached as the current one. */
    @Test
    public void submitOpensThisRowsTaskOverAnotherCached() throws Exception {
        BackendServer backend = Start.standIns();
        String id = signedUpTask(backend);
        TaskMainInfo other = new TaskMainInfo();
        other.setMainId("other-task");
        other.setMainType("转发");
        other.setNowTime(System.currentTimeMillis());
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "nowtask", JsonUtils.toJson(other));

        Activity screen = open();
        RecyclerView list = rows(screen);
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_answerSubmit).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("关注", shadowOf(screen).getNextStartedActivity().getStringExtra("mainType"));
        assertEquals(id, JsonUtils.fromJson(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "nowtask"), TaskMainInfo.class).getMainId());
    }

    /** A tap on the task's pictures while the network is gone leaves them to be tapped again. */
    @Test
    public void picturesTappedWithoutNetworkCanBeTappedAgain() throws Exception {
        BackendServer backend = Start.standIns();
        signedUpTask(backend);
        View pictures = rows(open()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlrv_imageView);
        EnjoyshopApplication.serverUrl = "http://127.0.0.1:1/account-service/"; // the network is gone
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        pictures.performClick();
        Start.untilDelayed(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pictures.isEnabled());
    }

    /**
     * A tab picked while the first load is still unanswered loads that tab (未通过: the taker has no
     * refused answer, so the list gives way to its empty view) and takes its loading dialog away.
     */
    @Test
    public void tabPickedBeforeFirstAnswerLoads() throws Exception {
        BackendServer backend = Start.standIns();
        signedUpTask(backend);
        CountDownLatch late = new CountDownLatch(1);
        BackendServer.Op answers = backend.op("get_myanswer");
        backend.on("get_myanswer", p -> {
            if (p.getOrDefault("answertype", "").isEmpty()) late.await(); // the first load, 全部, answers late
            return answers.handle(p);
        });
        try {
            Activity screen = open();
            ((TabLayout) screen.findViewById(R.id.tb_order)).getTabAt(1).select();
            Start.untilDelayed(() -> screen.findViewById(R.id.refresh).getVisibility() == View.GONE && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            late.countDown();
        }
    }

    /** After a first load that found no network, pulling the empty list up once it is back no longer crashes the screen. */
    @Test
    public void pullUpAfterFailedFirstLoad() throws Exception {
        BackendServer backend = Start.standIns();
        signedUpTask(backend);
        EnjoyshopApplication.serverUrl = "http://127.0.0.1:1/account-service/"; // the network is gone
        Activity screen = open();
        Thread.sleep(2100); // one load per 2 s (ClickUtil)
        shadowOf(Looper.getMainLooper()).idle();
        EnjoyshopApplication.serverUrl = backend.url();
        View refresh = screen.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RecyclerView) screen.findViewById(R.id.order_list)).getAdapter() != null);
    }
}
