/*
 * Drives the shop banner screen against an in-process backend. setUp signs an owner in and turns a
 * shop bean with id s2, owned by that user, into the JSON the screen reads from its "gsbb" extra.
 * open() launches the screen with those extras, and listed() asks the backend for the shop's
 * banners. The first test picks a generated PNG through the image picker's result, submits it and
 * waits for the screen to finish. It then reopens the screen, deletes the one listed banner and
 * waits until both the backend and the adapter show none. The second test launches without shop
 * JSON and expects the submit to be refused.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.activity.ShopBannerManageActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.HUtils.JsonUtils;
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
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShopBannerTest {
    private BackendServer backend;
    /**
     * Shop JSON for the "gsbb" extra, rebuilt in setUp for every test.
     */
    private String gsbb;
    private String owner;

    @Before
    public void setUp() throws Exception {
        // Each test gets the backend returned here, and the later file-count check expects it to
        // hold only this test's upload.
        backend = Start.standIns();
        owner = Start.signIn(backend, "13700000002", "pw").getUsername();
        GroundShopBasicBean shop = new GroundShopBasicBean();
        shop.setShopId("s2");
        shop.setShopOwner(owner);
        gsbb = JsonUtils.toJson(shop);
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopBannerManageActivity.class)
                .putExtra("owner", owner).putExtra("gsbb", gsbb);
        // setup() runs create, start and resume, so the screen's views exist when the caller looks
        // them up.
        return Robolectric.buildActivity(ShopBannerManageActivity.class, intent).setup().get();
    }

    /**
     * Wraps the checked exception so this can be called from inside the condition lambda passed to
     * until.
     */
    private String listed() {
        try {
            return Start.call(backend, "GroundShop?interface=ShopBannerGet&shopId=s2");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void createListAndDeleteBanner() throws Exception {
        Activity screen = open();
        // The picker result below must point at a real file, so a 60x30 PNG is written into the
        // app's cache directory first.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        GridView grid = screen.findViewById(R.id.textcopywriting_gw);
        // Tapping grid item 0 starts the picker for a result, which the next line captures.
        grid.performItemClick(null, 0, 0);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Sending back the captured picker intent with a one-item list acts as the user picking
        // the PNG.
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        // Lets the screen handle the picker result before the submit button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EnjoyshopToolBar) screen.findViewById(R.id.tool_bar)).getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the upload starts 500 ms later
        // The screen closes itself after the upload, and by then exactly one file has reached the
        // backend.
        until(screen::isFinishing);
        assertEquals(1, backend.files.size());

        // A fresh screen instance, which has to load the banner that was just stored.
        Activity shown = open();
        RecyclerView list = shown.findViewById(R.id.rv_license);
        // RecyclerView creates child views only after layout, and nothing lays the window out
        // here, so each poll measures and lays it out at 720x1280 by hand.
        until(() -> {
            View root = shown.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return list.getChildCount() > 0;
        });
        // Waits out the click throttle again, or the delete tap could be ignored.
        Thread.sleep(600);
        list.getChildAt(0).findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done only when the backend's banner answer contains failback and the adapter has no
        // items left.
        until(() -> listed().contains("failback") && list.getAdapter().getItemCount() == 0);
    }

    /** Opened for a shop whose info is not filled in yet, the screen shows and asks for that info on upload. */
    @Test
    public void withoutShopInfoTheUploadAsksForIt() throws Exception {
        // No "gsbb" extra, so the screen has no shop info to work with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopBannerManageActivity.class).putExtra("owner", owner);
        Activity screen = Robolectric.buildActivity(ShopBannerManageActivity.class, intent).setup().get();
        ((EnjoyshopToolBar) screen.findViewById(R.id.tool_bar)).getRightButton().performClick();
        // Checked straight after the click with no looper idling, so the refusal toast is shown
        // synchronously by the click handler.
        assertEquals("请先完善商铺信息后使用", ShadowToast.getTextOfLatestToast());
    }
}
