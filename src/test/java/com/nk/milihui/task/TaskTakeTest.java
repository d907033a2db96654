/*
 * End-to-end tests for taking a task. The poster posts a task through push_task and reads it back
 * by id, and that JSON reaches PushurlActivity as the "tcm" extra. The taker then signs up, picks
 * proof pictures through a faked picker result and hands them in. Failures are simulated by
 * swapping a backend operation with backend.on and restoring the saved one. Results are read from
 * toasts, the visibility of the bottom bars, and the task's counters fetched again from the
 * backend.
 */
package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nk.milihui.Fragment.TechFragment;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HDialog.TaskSignUpDialog;
import com.nk.milihui.Rdrd_Mall.bean.TaskMainInfo;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Start;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskTakeTest {
    private static final String POSTER = "13800000021", TAKER = "13800000022";
    private BackendServer backend;
    /**
     * JSON of the task under test, as returned by gettask_bymainid. Tests that need another kind
     * of task replace it before calling open().
     */
    private String task;

    /** The poster posts a one-order task of 5 tickets; the taker signs in. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, POSTER, "pw1");
        backend.store.users.get(POSTER).put("rechargepoint", 10.0);
        // At 1.0 × 5 a post costs 5.0, so the 10.0 given here pays for this post and exactly one
        // more.
        task = post(0, 1);
        Start.signIn(backend, TAKER, "pw2");
    }

    /** The poster's task of 5 tickets at 1.0, of one order a taker (frequency 0) or several (1), plain (creatdep 1) or sponsored (2). */
    private String post(int frequency, int creatdep) throws Exception {
        String json = "{\"mainTitle\":\"关注公众号\",\"bigType\":\"关注\",\"mainTaskunitprice\":1.0,\"mainTasknum\":5,\"mainTaskfrequency\":" + frequency + ","
                + "\"mainCreatdep\":" + creatdep + ",\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainIntroduction\":\"关注后截图\",\"mainResult\":\"n\"}";
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + POSTER + "&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
        String id = JsonUtils.parseList(Start.call(backend, "normalTask?interface=get_mytask&username=" + POSTER), TaskCenterMain.class).get(0).getMainId();
        return Start.call(backend, "normalTask?interface=gettask_bymainid&mainid=" + id);
    }

    private Activity open() {
        // The "local" entry way and the task JSON in "tcm" let the screen show the task without
        // loading it by id first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushurlActivity.class)
                .putExtra("mainType", "关注").putExtra("entryWay", "local").putExtra("tcm", task);
        return Robolectric.buildActivity(PushurlActivity.class, intent).setup().get();
    }

    private static void click(Activity screen, int id) throws Exception {
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        screen.findViewById(id).performClick();
    }

    /** The task's screen, with picture access allowed, after the taker signed up. */
    private Activity signedUp() throws Exception {
        // Both the older and the newer image-read permission are granted, so the picker is reached
        // whatever API level is emulated.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Activity screen = open();
        // This label appears only for a one-order task (frequency 0), and waiting for it means the
        // screen has finished reading the task.
        until(() -> "我要报名（仅1单）".equals(((android.widget.TextView) screen.findViewById(R.id.btn_task_signup)).getText().toString()));
        click(screen, R.id.btn_task_signup);
        until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    /** Sign up, pick the proof picture, hand it in: the poster's task counts one answer pending review. */
    @Test
    public void takeAndHandIn() throws Exception {
        Activity screen = signedUp();
        // The bottom bar becomes visible only after a successful sign-up.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());

        pickPictures(screen, 1);
        click(screen, R.id.task_submit_user);
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // The task is fetched again by its id, so the counters are the server's, not the screen's
        // copy.
        TaskCenterMain now = JsonUtils.fromJson(Start.call(backend, "normalTask?interface=gettask_bymainid&mainid="
                + JsonUtils.fromJson(task, TaskCenterMain.class).getMainId()), TaskCenterMain.class);
        assertEquals(1, (int) now.getMainTaskcomlpletednum());
        assertEquals(1, (int) now.getMainReceivednum());
        // One uploaded file, for the one proof picture.
        assertEquals(1, backend.files.size());
    }

    /** On a task of several orders the taker signs up for 2 and hands in 2 pictures, one a request: both orders are done. */
    @Test
    public void twoOrdersHandedInPictureByPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        task = post(1, 1);
        Activity screen = open();
        until(() -> "我要报名（可多单）".equals(((android.widget.TextView) screen.findViewById(R.id.btn_task_signup)).getText().toString()));
        click(screen, R.id.btn_task_signup);
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-up sheet sits in TechFragment's child fragment manager, not in the activity's.
        // get() throws if either fragment is missing, which fails the test.
        Fragment tech = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TechFragment).findFirst().get();
        View sheet = tech.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TaskSignUpDialog).findFirst().get().getView();
        Thread.sleep(600);
        // The plus button raises the order count from 1 to 2. The sleeps keep the taps more than
        // 500 ms apart.
        sheet.findViewById(R.id.ivNumPlus).performClick();
        Thread.sleep(600);
        sheet.findViewById(R.id.tvTasksignup).performClick();
        until(() -> "报名：2单".equals(((android.widget.TextView) screen.findViewById(R.id.tv_apply_num)).getText().toString()));

        // Two pictures, one for each order signed up for.
        pickPictures(screen, 2);
        click(screen, R.id.task_submit_user);
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        TaskCenterMain now = JsonUtils.fromJson(Start.call(backend, "normalTask?interface=gettask_bymainid&mainid="
                + JsonUtils.fromJson(task, TaskCenterMain.class).getMainId()), TaskCenterMain.class);
        assertEquals(2, (int) now.getMainTaskcomlpletednum());
        assertEquals(2, (int) now.getMainReceivednum());
    }

    /** A hand-in the network fails is told, and the submit button is usable again so the taker can retry. */
    @Test
    public void failedHandInCanBeRetried() throws Exception {
        Activity screen = signedUp();

        pickPictures(screen, 1);
        // The original handler is saved so it can be put back for the retry. The replacement
        // throws an IOException, as a dropped connection would.
        BackendServer.Op handIn = backend.op("push_finishtask");
        backend.on("push_finishtask", p -> {
            throw new java.io.IOException("connection lost");
        });
        click(screen, R.id.task_submit_user);
        until(() -> "网络异常，提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // The submit button must be enabled again, or the retry below could not be tapped.
        until(() -> screen.findViewById(R.id.task_submit_user).isEnabled());

        backend.on("push_finishtask", handIn);
        click(screen, R.id.task_submit_user);
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks n new proof pictures, as the picker hands them back. */
    private static void pickPictures(Activity screen, int n) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = image.getPath();
            items.add(item);
        }
        Thread.sleep(600);
        GridView pictures = screen.findViewById(R.id.gv_img_push);
        pictures.performItemClick(null, 0, 0);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A taker the poster moved to his blacklist is refused, and the refusal is shown. */
    @Test
    public void blacklistedTakerRefused() throws Exception {
        // The blacklist entry is made directly on the server before the taker opens the screen.
        assertEquals("success", Start.call(backend, "normalTask?interface=taskCenterBlackListAdd&username=" + POSTER + "&blackuser=" + TAKER));
        Activity screen = open();
        // The sign-up bar shows once the task is loaded, so the tap below reaches the sign-up
        // logic.
        until(() -> screen.findViewById(R.id.ll_bottom_signup).getVisibility() == View.VISIBLE);
        click(screen, R.id.btn_task_signup);
        until(() -> "您已被发布人拉黑，无法报名".equals(ShadowToast.getTextOfLatestToast()));
        // The bottom bar stays hidden because no sign-up took place.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** A sponsored task (mainCreatdep 2) asks for an ad video first; 继续报名 loads one, and the ad SDK's no-ad answer is told. */
    @Test
    public void sponsoredTaskWithoutAnAd() throws Exception {
        // mainCreatdep 2 makes the task sponsored, so signing up first asks for an ad.
        task = post(0, 2);
        Activity screen = open();
        until(() -> screen.findViewById(R.id.ll_bottom_signup).getVisibility() == View.VISIBLE);
        click(screen, R.id.btn_task_signup);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button asks the ad SDK for a video. Under the test runner no ad comes back,
        // which produces this toast.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** A sponsored task whose ad did not play asks for the ad again on the next tap instead of signing up. */
    @Test
    public void sponsoredTaskAsksAgainAfterAnAdThatDidNotPlay() throws Exception {
        task = post(0, 2);
        Activity screen = open();
        until(() -> screen.findViewById(R.id.ll_bottom_signup).getVisibility() == View.VISIBLE);
        click(screen, R.id.btn_task_signup);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        // After the failed ad, a second tap must open a new dialog (a different instance from ask)
        // instead of signing up.
        click(screen, R.id.btn_task_signup);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        assertTrue("the ad is asked for again", again instanceof AlertDialog && again != ask && again.isShowing());
        // The sleep and idle let any late sign-up work run, so the hidden bar and the receive
        // count of 0 prove none happened.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
        TaskCenterMain now = JsonUtils.fromJson(Start.call(backend, "normalTask?interface=gettask_bymainid&mainid="
                + JsonUtils.fromJson(task, TaskCenterMain.class).getMainId()), TaskCenterMain.class);
        assertEquals(0, (int) now.getMainReceivednum());
    }

    /** Signing up a second time is refused by the server; a task held past the sign-up time is cancelled on opening. */
    @Test
    public void signUpTwiceOrTooLateRefused() throws Exception {
        String id = JsonUtils.fromJson(task, TaskCenterMain.class).getMainId();
        // Signing up directly on the server first makes the screen's tap a second sign-up.
        assertEquals("success", Start.call(backend, "normalTask?interface=taskSignup&mainId=" + id + "&username=" + TAKER + "&applynum=1"));
        Activity screen = open();
        until(() -> screen.findViewById(R.id.ll_bottom_signup).getVisibility() == View.VISIBLE);
        click(screen, R.id.btn_task_signup);
        until(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());

        TaskMainInfo held = JsonUtils.fromJson(task, TaskMainInfo.class);
        // Dates the held task 16 × 60 × 1000 = 960000 ms back and stores it under "nowtask".
        // Opening the screen must then clear that entry to "".
        held.setNowTime(System.currentTimeMillis() - 16 * 60 * 1000L);
        held.setMainApplyNum(1);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "nowtask", JsonUtils.toJson(held));
        Activity again = open();
        until(() -> again.findViewById(R.id.ll_bottom_signup).getVisibility() == View.VISIBLE);
        assertEquals("", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "nowtask"));
    }
}
