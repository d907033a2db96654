/*
 * Robolectric tests for creating and managing TV terminals against the backend that Start.standIns
 * returns. createSheet shows the terminal create dialog in a host activity and can feed it a small
 * PNG as the picked cover. Its success callback records messages in created, which the tests poll.
 * row opens the terminal management screen and waits for its first row, and menu picks an entry
 * from that row's popup and confirms the dialog that follows. The tests edit the terminal maps
 * from Home.mediaShops directly to put a terminal in the state a case needs, then check toasts,
 * the owner's currentpoint and the terminal's mediaShopState.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.MideaShopCreatDialog;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TvTerminalTest {
    private BackendServer backend;
    private String owner;
    /**
     * Each test gets its own list, because JUnit builds a new test instance for every test method.
     */
    private final List<String> created = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        owner = Start.signIn(backend, "13700000046", "pw").getUsername();
    }

    /** A click after the app's 500 ms guard against quick repeats (ClickUtil). */
    private static void click(View v) throws Exception {
        Thread.sleep(550);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The create sheet as the TV terminal sheet's first tile shows it, with a cover picked when one is given. */
    private View createSheet(AppCompatActivity host, boolean cover) throws Exception {
        // onSuccess adds each message to created, so tests wait for "success" there instead of on
        // a toast.
        DialogFragment sheet = new MideaShopCreatDialog(new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String message) {
                created.add(message);
            }

            @Override
            public void onError(String error) {
            }
        });
        sheet.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        if (cover) {
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tv.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // A 60x30 ARGB bitmap is written to a real file so the sheet has an actual image
                // to upload; PNG is lossless, so quality 100 has no effect.
                Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            click(sheet.getView().findViewById(R.id.ll_ground_cover));
            // The cover tile starts the picker for a result; that intent is captured so the result
            // can be delivered back to the host.
            Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
            ImageItem item = new ImageItem();
            item.path = png.getPath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            // The reply imitates the picker: RESULT_CODE_ITEMS with one ImageItem under
            // "extra_result_items", followed by an idle so the sheet handles it.
            shadowOf(host).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sheet.getView();
    }

    private static void fill(View sheet, String name, String intro) throws Exception {
        ((EditText) sheet.findViewById(R.id.dialog_detail_shopname)).setText(name);
        ((EditText) sheet.findViewById(R.id.dialog_detail_shopdes)).setText(intro);
        // The create button is clicked through the guarded click, so the sheet's own checks run
        // before any request.
        click(sheet.findViewById(R.id.dialog_detail_create));
    }

    /** The terminal management list's only row, laid out. */
    private View row() throws Exception {
        // The screen is HuoDongInfoActivity opened with type "终端管理"; the comment above calls it
        // the terminal management list.
        Activity screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "终端管理"));
        // A one-element array lets the lambda store the list it finds, since lambdas can only read
        // effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        untilDelayed(() -> {
            View decor = screen.getWindow().getDecorView();
            // Each poll lays the window out at 720x2000 so the RecyclerView binds rows, and the
            // list is looked up again in case it is still null.
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 2000);
            list[0] = screen.findViewById(R.id.recycler_view);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0].getChildAt(0);
    }

    private static void menu(View row, int entry) throws Exception {
        click(row.findViewById(R.id.ib_add_menu));
        // The popup is found as the application's latest popup window, and the wanted entry is
        // clicked by its id inside it.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Create a terminal; once bound (open, with 20 unsettled plays) its owner settles the plays and closes it. */
    @Test
    public void ownerCreatesSettlesAndClosesATerminal() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fill(createSheet(host, true), "大堂电视", "一楼大堂");
        untilDelayed(() -> created.contains("success"));
        List<Map<String, Object>> terminals = Home.mediaShops(backend);
        Map<String, Object> tv = terminals.get(0);
        // A newly created terminal is stored with state "n".
        assertEquals("n", tv.get("mediaShopState"));
        // The cover URL has to point under the backend's files/ path, which shows the picked image
        // was uploaded.
        assertTrue(String.valueOf(tv.get("mediaIntroductionImg")).startsWith(backend.url() + "files/"));
        tv.put("mediaShopState", "y");
        // The returned map is edited in place so that the list loads this terminal as open with 20
        // unsettled plays.
        tv.put("unSettleNum", 20);

        View row = row();
        assertEquals("营业中", ((TextView) row.findViewById(R.id.tv_shop_state)).getText().toString());
        menu(row, R.id.popup_menu_UnSettleNumes);
        untilDelayed(() -> "结算成功，收益已打入您的可提金额".equals(ShadowToast.getTextOfLatestToast()));
        // Settling those 20 plays is expected to set the owner's currentpoint to 2.0, within 1e-9.
        assertEquals(2.0, ((Number) backend.store.users.get(owner).get("currentpoint")).doubleValue(), 1e-9);
        menu(row, R.id.popup_menu_MediaShopSuspend);
        untilDelayed(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        // Closing moves the terminal's state from "y" to "o".
        assertEquals("o", tv.get("mediaShopState"));
    }

    /** The sheet wants a cover and a name; nothing unsettled can't be settled, and a closed terminal can't be closed again. */
    @Test
    public void refusedTerminalRequests() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With no cover picked, the sheet refuses before sending anything.
        fill(createSheet(host, false), "大堂电视", "一楼大堂");
        assertEquals("请选择社区背景图", ShadowToast.getTextOfLatestToast());
        View sheet = createSheet(host, true);
        // The same sheet, which already has a cover, is reused with an empty name so only the name
        // check can fail.
        fill(sheet, "", "一楼大堂");
        assertEquals("请填写社区名称", ShadowToast.getTextOfLatestToast());
        fill(sheet, "大堂电视", "一楼大堂");
        untilDelayed(() -> created.contains("success"));
        Map<String, Object> tv = Home.mediaShops(backend).get(0);
        // The terminal is marked "o" here so the later close request meets an already closed
        // terminal.
        tv.put("mediaShopState", "o");

        View row = row();
        menu(row, R.id.popup_menu_UnSettleNumes);
        untilDelayed(() -> "暂无可结算收益".equals(ShadowToast.getTextOfLatestToast()));
        menu(row, R.id.popup_menu_MediaShopSuspend);
        untilDelayed(() -> "当前状态不能进行该操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("o", tv.get("mediaShopState"));
        // A single stored terminal shows the two refused sheet submissions created nothing.
        assertEquals(1, Home.mediaShops(backend).size());
    }

    /** The network gone when the sheet sends a new terminal: the sheet stays open with the typed name and introduction. */
    @Test
    public void createSheetKeepsTheTypedTextWhenTheNetworkFails() throws Exception {
        View sheet = createSheet(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), true);
        // The backend is stopped after the cover is picked, so only the create request itself
        // meets the network failure.
        backend.stop();
        fill(sheet, "大堂电视", "一楼大堂");
        untilDelayed(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大堂电视", ((EditText) sheet.findViewById(R.id.dialog_detail_shopname)).getText().toString());
        assertEquals("一楼大堂", ((EditText) sheet.findViewById(R.id.dialog_detail_shopdes)).getText().toString());
    }
}
