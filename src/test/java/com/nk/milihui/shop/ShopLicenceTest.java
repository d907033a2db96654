/*
 * Tests GroundShopQualificationsActivity, where a shop's licence picture is uploaded. setUp
 * creates a shop for a signed-in owner and keeps its id. open(as) launches the screen with the
 * user in the "owner" extra and shop info fetched fresh from the backend. upload() presses the
 * toolbar's submit and advances the main looper past its delayed start. stored() reads the shop's
 * licenseImg back. One test uploads a picked PNG, and the other submits with no picture and then
 * opens the screen as another user.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.activity.GroundShopQualificationsActivity;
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
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShopLicenceTest {
    private BackendServer backend;
    private String owner;
    private String shopId;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        owner = Start.signIn(backend, "13700000026", "pw").getUsername();
        // Only the fields this test needs, because the screen reads just the shop's id and licence
        // here.
        String shop = "{\"shopName\":\"书店\",\"shopAddress\":\"一号楼\",\"shopTel\":\"13700000026\",\"shopType\":\"社区商铺\"}";
        String made = Start.call(backend, "GroundShopPOST?interface=GroundShopBasicCreat&username=" + owner + "&postclass=" + URLEncoder.encode(shop, "UTF-8"));
        shopId = (String) JsonUtils.fromJson(made, Map.class).get("shopId");
    }

    /**
     * as is the user the screen treats as the owner, and passing anyone other than the shop's
     * owner gives the view-only layout.
     */
    private Activity open(String as) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroundShopQualificationsActivity.class).putExtra("owner", as)
                .putExtra("gsbb", Start.call(backend, "GroundShop?interface=GroundShopBasicInfo&shopid=" + shopId));
        return Robolectric.buildActivity(GroundShopQualificationsActivity.class, intent).setup().get();
    }

    private static void upload(Activity screen) {
        ((EnjoyshopToolBar) screen.findViewById(R.id.tool_bar)).getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the upload starts 500 ms later
    }

    private String stored() throws Exception {
        // String.valueOf turns a missing key into "null", so the "" expected later means the field
        // exists but is empty.
        return String.valueOf(JsonUtils.fromJson(Start.call(backend, "GroundShop?interface=GroundShopBasicInfo&shopid=" + shopId), Map.class).get("licenseImg"));
    }

    @Test
    public void ownerUploadsALicencePicture() throws Exception {
        Activity screen = open(owner);
        // A real 60x30 PNG in the cache directory, for the picker result to point at.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        ((GridView) screen.findViewById(R.id.textcopywriting_gw)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Returning the captured picker intent with this one item acts as the user choosing the
        // file.
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        shadowOf(Looper.getMainLooper()).idle();
        upload(screen);
        untilDelayed(() -> "资质信息提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // One file reached the backend, and the stored licence URL points under its files/ path.
        assertEquals(1, backend.files.size());
        assertTrue(stored().startsWith(backend.url() + "files/"));
    }

    /** The owner's upload without a picture is refused by the server; anyone else only views the licence. */
    @Test
    public void emptyUploadIsRefusedAndOthersOnlyView() throws Exception {
        // A submit with no picture chosen is refused with a toast and leaves licenseImg empty.
        upload(open(owner));
        untilDelayed(() -> "请选择资质图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", stored());

        // Any user other than the shop's owner.
        Activity viewer = open("13700000099");
        // For a viewer, both the toolbar's submit button and the submit area are GONE.
        assertEquals(View.GONE, ((EnjoyshopToolBar) viewer.findViewById(R.id.tool_bar)).getRightButton().getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.ll_submit).getVisibility());
    }
}
