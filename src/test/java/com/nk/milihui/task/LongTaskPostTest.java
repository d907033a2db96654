/*
 * Robolectric tests of the long-task posting form. setUp gives the poster 20 recharge points. open
 * waits for the form to show that balance and then fills the text fields, leaving the type,
 * counts, time choices and picture to each test. pick chooses an entry from a choice row's popup
 * list, and attachSample writes a small JPEG and hands it back through the picker's activity
 * result. The tests cover a post that pays and stores the task, the order of local refusals, a
 * price of a lone dot, and a post the server refuses.
 */
package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.LongTaskPostActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LongTaskPostTest {
    private static final String POSTER = "13800000041";
    private BackendServer backend;

    /** A poster with 20 in recharge points. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, POSTER, "pw1");
        // 20 points cover 5 tickets at 1.0 but not the 50 tickets in wrongFieldsRefused.
        backend.store.users.get(POSTER).put("rechargepoint", 20.0);
    }

    /** Opens the form, waits for the balance, and fills all but the type, the counts and the pictures. */
    private Activity open() throws Exception {
        Activity screen = Robolectric.buildActivity(LongTaskPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), LongTaskPostActivity.class)).setup().get();
        // An empty balance field means the balance request has not been answered yet; the form's
        // checks compare the cost against this value.
        until(() -> !text(screen, R.id.rechargepoint_jf).isEmpty());
        // A short pause and a looper idle let the rest of the startup work finish before the
        // fields are filled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.etTaskAppName)).setText("某应用");
        ((TextView) screen.findViewById(R.id.task_title_user)).setText("下载某应用");
        ((TextView) screen.findViewById(R.id.task_content_user)).setText("下载后截图");
        ((TextView) screen.findViewById(R.id.task_link_user)).setText("https://example.com/app");
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) throws Exception {
        // Stays past the 500 ms click gap of ClickUtil, then idles the main looper so the click's
        // effects are in place before the next step.
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a choice row's popup and picks its entry at position. */
    private static void pick(Activity screen, int row, int position) throws Exception {
        click(screen, row);
        // The row's choices appear as a popup, and its entries are in the list with id
        // rootcategory inside the latest popup's content view.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rootcategory);
        // A second 600 ms gap keeps the item click from landing within 500 ms of the row click.
        Thread.sleep(600);
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a sample picture through the picker's result. */
    private static void attachSample(Activity screen) throws Exception {
        // A 40 × 30 JPEG in the cache directory gives the picker result a real file to point at.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Thread.sleep(600);
        ((GridView) screen.findViewById(R.id.gw)).performItemClick(null, 0, 0);
        // Tapping the first grid cell starts the picker for a result; its intent is taken so a
        // result can be returned against it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = image.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The form reads the picked items from extra_result_items when the result code is
        // RESULT_CODE_ITEMS, so both must match.
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        shadowOf(Looper.getMainLooper()).idle();

    }

    /** Pick type 下载 (least price 1.0), 5 tickets, 15 minutes, 7 days and a sample picture, post: 5 is paid and the task is the poster's. */
    @Test
    public void postLongTask() throws Exception {
        Activity screen = open();
        // Position 1 is type 下载, which fills the price field with that type's least price, 1.0.
        pick(screen, R.id.llLongTaskType, 1);
        assertEquals("1.0", text(screen, R.id.task_price_user));
        ((TextView) screen.findViewById(R.id.task_nums_user)).setText("5");
        // Position 0 of the limit row gives the 15 minutes checked below; position 2 of the
        // active-time row gives 7 days.
        pick(screen, R.id.llLongTaskDoTaskLimit, 0);
        pick(screen, R.id.llLongTaskActiveTime, 2);

        attachSample(screen);

        click(screen, R.id.task_submit);
        until(() -> "发布活动成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // 5 tickets × 1.0 = 5 paid, so the balance falls from 20 to 15.
        assertEquals(15.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
        // The poster has only this one long task, so its first entry is the one just posted.
        List<TaskCenterLong> mine = JsonUtils.parseList(Start.call(backend, "longTask?interface=requestLongTaskMe&username=" + POSTER), TaskCenterLong.class);
        assertEquals("下载", mine.get(0).getTaskType());
        assertEquals(15, (int) mine.get(0).getTaskTimelimit());
        // One stored file, the sample picture uploaded with the post.
        assertEquals(1, backend.files.size());
    }

    /** No type, no sample picture, a price under the type's least and a cost beyond the balance are refused before anything is sent. */
    @Test
    public void wrongFieldsRefused() throws Exception {
        Activity screen = open();
        click(screen, R.id.task_submit);
        // The type is checked first, before the counts or the picture.
        assertEquals("请输入活动类型", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.llLongTaskType, 1);
        ((TextView) screen.findViewById(R.id.task_nums_user)).setText("5");
        click(screen, R.id.task_submit);
        // With a type and a count set, the missing picture is refused next.
        assertEquals("请上传示例图", ShadowToast.getTextOfLatestToast());

        attachSample(screen);
        ((TextView) screen.findViewById(R.id.task_price_user)).setText("0.8");
        click(screen, R.id.task_submit);
        // A price of 0.8 is under the 1.0 least price of 下载, so it is refused.
        assertEquals("当前活动类型最低价为：1.0", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.task_price_user)).setText("1.0");
        ((TextView) screen.findViewById(R.id.task_nums_user)).setText("50");
        click(screen, R.id.task_submit);
        // 50 tickets × 1.0 = 50 exceeds the balance of 20.
        assertEquals("金额不足，请充值后使用", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The form stays open and the balance is unchanged, which shows the refusals stopped
        // before anything reached the server.
        assertEquals(20.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
    }

    /** A price of a lone dot while the count is set keeps the last totals instead of stopping the screen. */
    @Test
    public void lonePriceDotKeepsTotals() throws Exception {
        Activity screen = open();
        ((TextView) screen.findViewById(R.id.task_nums_user)).setText("5");
        ((TextView) screen.findViewById(R.id.task_price_user)).setText("1.0");
        ((TextView) screen.findViewById(R.id.task_price_user)).setText(".");
        // 5.00 is the total from the last valid price, 5 × 1.0; a lone dot does not parse as a
        // price, so the total stays as it was.
        assertEquals("5.00", text(screen, R.id.estimated_cost_jf));
    }

    /** A post the server refuses (the points were spent since the form opened) is told and leaves the submit button usable. */
    @Test
    public void refusedPostCanBeSentAgain() throws Exception {
        Activity screen = open();
        pick(screen, R.id.llLongTaskType, 1);
        ((TextView) screen.findViewById(R.id.task_nums_user)).setText("5");
        pick(screen, R.id.llLongTaskDoTaskLimit, 0);
        pick(screen, R.id.llLongTaskActiveTime, 2);
        attachSample(screen);
        // The balance drops only after the form has shown 20, so the form's own check still passes
        // (5 ≤ 20) and the refusal comes from the server.
        backend.store.users.get(POSTER).put("rechargepoint", 1.0);
        click(screen, R.id.task_submit);
        until(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the submit button is enabled again, so the same form can be sent once
        // more.
        assertTrue(screen.findViewById(R.id.task_submit).isEnabled());
    }
}
