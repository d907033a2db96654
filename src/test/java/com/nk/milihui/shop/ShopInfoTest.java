/*
 * Tests GroundShopBasicInfoManageActivity and the shop list that ToolsActivity shows with type
 * 店铺助手. setUp creates one shop for a signed-in owner through the backend's create interface and
 * keeps the shopId it returns. open() starts the edit screen with that owner, a "gsbb" JSON and
 * the type extra. save() presses the toolbar's right button and runs the queued work. The tests
 * cover editing the address, the toasts for a missing name, a missing phone or a fractional fee,
 * and the shop list surviving a new-order broadcast and a recreate.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HActivity.ToolsActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.activity.GroundShopBasicInfoManageActivity;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {
    private BackendServer backend;
    private String owner;
    private String shopId;

    /** The owner's shop, as the basic-info screen posts a new one. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        owner = Start.signIn(backend, "13700000006", "pw").getUsername();
        // The full shop JSON is URL-encoded into the postclass parameter, and the reply is parsed
        // as a map to read the new shopId.
        String shop = "{\"shopName\":\"小卖部\",\"shopAddress\":\"一号楼\",\"shopTel\":\"13700000006\",\"shopNotice\":\"\",\"shopOpentime\":8,"
                + "\"shopClosetime\":20,\"shopType\":\"社区商铺\",\"shopIsopen\":1,\"deliveryIsopen\":0,\"shopCover\":\"\",\"isUsePay\":0,\"shopScore\":0,\"serviceScore\":0,\"deliveryCost\":2,\"startDeliveryPrice\":10}";
        String made = Start.call(backend, "GroundShopPOST?interface=GroundShopBasicCreat&username=" + owner + "&postclass=" + URLEncoder.encode(shop, "UTF-8"));
        shopId = (String) JsonUtils.fromJson(made, Map.class).get("shopId");
    }

    /**
     * gsbb is either "" for a shop not yet created, or JSON holding only the shopId, from which
     * the screen loads the rest.
     */
    private Activity open(String gsbb) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroundShopBasicInfoManageActivity.class)
                .putExtra("owner", owner).putExtra("gsbb", gsbb).putExtra("type", "店铺助手");
        return Robolectric.buildActivity(GroundShopBasicInfoManageActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static void save(Activity screen) {
        ((EnjoyshopToolBar) screen.findViewById(R.id.toolbar)).getRightButton().performClick();
        // Runs the work posted by the click, so the toast or the request it starts is in place
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerChangesTheShopAddress() throws Exception {
        Activity screen = open("{\"shopId\":\"" + shopId + "\"}");
        // The phone field shows the stored number only once loading has finished, so the edit
        // below is made on top of the loaded values.
        untilDelayed(() -> text(screen, R.id.et_phone).equals("13700000006"));
        ((EditText) screen.findViewById(R.id.et_shop_address)).setText("二号楼");
        save(screen);
        untilDelayed(screen::isFinishing);
        // The stored info must hold the new address and still keep the name, and so must the
        // owner's own shop list.
        String stored = Start.call(backend, "GroundShop?interface=GroundShopBasicInfo&shopid=" + shopId);
        assertTrue(stored, stored.contains("二号楼") && stored.contains("小卖部"));
        assertTrue(Start.call(backend, "GroundShop?interface=ShopBeansGetAboutMe&shopowner=" + owner).contains("二号楼"));
    }

    @Test
    public void aNewShopNeedsANameAndEveryShopAPhone() throws Exception {
        // An empty gsbb counts as a new shop, and with no name filled in, the name toast comes
        // first.
        save(open(""));
        assertEquals("请填写商铺名称", ShadowToast.getTextOfLatestToast());

        Activity screen = open("{\"shopId\":\"" + shopId + "\"}");
        untilDelayed(() -> text(screen, R.id.et_phone).equals("13700000006"));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("");
        save(screen);
        assertEquals("请填写商铺联系方式", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing() && Start.call(backend, "GroundShop?interface=GroundShopBasicInfo&shopid=" + shopId).contains("13700000006"));
    }

    @Test
    public void aDeliveryFeeWithCentsIsRefused() throws Exception {
        Activity screen = open("{\"shopId\":\"" + shopId + "\"}");
        untilDelayed(() -> text(screen, R.id.et_phone).equals("13700000006"));
        ((EditText) screen.findViewById(R.id.et_delivery_fee)).setText("3.5");
        save(screen);
        assertEquals("配送费和起送金额请填写整数", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    /** Waits until the shop assistant lists the owner's one shop. */
    private static void listsTheShop(Activity tools) throws Exception {
        untilDelayed(() -> {
            View decor = tools.getWindow().getDecorView(); // the pager adds its page once laid out
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            RecyclerView list = tools.findViewById(R.id.recyclerView);
            // Exactly one row, since the owner has only the shop made in setUp.
            return list != null && list.getChildCount() == 1;
        });
    }

    /** The shop assistant lists the owner's shop and keeps it shown when a new order is announced. */
    @Test
    public void shopAssistantKeepsItsListOnANewOrder() throws Exception {
        Activity tools = Start.launch(new Intent(RuntimeEnvironment.getApplication(), ToolsActivity.class).putExtra("type", "店铺助手"));
        listsTheShop(tools);
        // Sends the same broadcast that announces a new order, then idles so its receiver runs
        // before the row count is checked.
        BroadcastManager.getInstance(tools).sendBroadcast("shopNewOrder", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) tools.findViewById(R.id.recyclerView)).getChildCount());
    }

    /** The shop assistant comes back when its screen is recreated (a rotation) and lists the shop again. */
    @Test
    public void shopAssistantSurvivesARotation() throws Exception {
        // The controller is kept rather than only its activity, so that recreate() can be called
        // on it later.
        org.robolectric.android.controller.ActivityController<ToolsActivity> tools = Robolectric.buildActivity(ToolsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolsActivity.class).putExtra("type", "店铺助手")).setup();
        listsTheShop(tools.get());
        // After recreate(), tools.get() returns the new activity instance, and that instance is
        // the one checked for the list.
        tools.recreate();
        listsTheShop(tools.get());
    }
}
