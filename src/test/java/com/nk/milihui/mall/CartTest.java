/*
 * Robolectric tests for buying from a community shop: the shop page's goods list, the cart bar,
 * the cart screen and checkout. shop() creates a category on the backend, writes goods maps into
 * backend.store.goods under that category and opens MainActivity as the shop page; goods() and
 * shopJson() build the records it uses. row() reaches list rows by laying the window out tall
 * enough to bind them, and until() does the waiting; AddressTest reuses both. Each test gets a new
 * backend with buyer 13800000001 signed in and stops it afterwards.
 */
package com.nk.milihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.CreateShopOrderActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyShopCartActivity;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.common.widget.SwitchItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13800000001", "pw123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A goods record as the backend store holds it: on sale ("y"), 10 in stock, owned by
     * 13900000000. shop() overwrites goodsSecondcategory with the real category id.
     */
    static Map<String, Object> goods(String id, String name, double price, String shopId) {
        Map<String, Object> g = new HashMap<>();
        g.put("goodsId", id);
        g.put("goodsName", name);
        g.put("goodsNowprice", price);
        g.put("goodsOwner", "13900000000");
        g.put("shopId", shopId);
        g.put("goodsState", "y");
        g.put("goodsNownum", 10);
        g.put("goodsMaxnum", 0);
        g.put("goodsSalenum", 0);
        g.put("goodsFirstcategory", "水果");
        g.put("goodsSecondcategory", "c1");
        // A picture URL on the loopback address; these tests serve nothing there.
        g.put("goodsTitleimgurl", "http://127.0.0.1/none.png");
        return g;
    }

    /**
     * A shop record as JSON, open 8 to 20 with delivery off and no minimum. shopId is spliced in
     * as given, so passing "" leaves it empty.
     */
    static String shopJson(String shopId) {
        return "{\"shopId\":\"" + shopId + "\",\"shopOwner\":\"13900000000\",\"shopName\":\"水果店\",\"shopType\":\"便利店\","
                + "\"startDeliveryPrice\":0,\"deliveryIsopen\":0,\"deliveryCost\":0,\"isUsePay\":0,\"shopOpentime\":8,\"shopClosetime\":20}";
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s. */
    static void until(BooleanSupplier condition) throws Exception {
        // The deadline is 10 s of real time. Each round idles 50 ms of looper time but sleeps only
        // 20 ms, so looper time runs ahead of the wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once the deadline has passed and the condition still does not
            // hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs what the looper holds (it may count as a click), then lets ClickUtil's 500 ms pass. */
    static void pause() throws InterruptedException {
        // Runs pending messages first, so a click still queued counts before the sleep; 600 ms
        // leaves 100 ms of margin over 500.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
    }

    static View row(Activity activity, int recyclerId, int position) {
        View root = activity.getWindow().getDecorView();
        // a tall window, so that every row of the list is laid out
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        // Layout must follow measure at the same size; 720 by 6000 is enough for the short lists
        // in these tests.
        root.layout(0, 0, 720, 6000);
        RecyclerView rv = activity.findViewById(recyclerId);
        // Null when the list is not in this window or the position is not bound yet; callers poll
        // on that null.
        RecyclerView.ViewHolder holder = rv == null ? null : rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The shop on the shop screen, with these goods in its one category, as the shop owner's screens make them. */
    private Activity shop(String shopId, Map<String, Object>... goods) throws Exception {
        // Creates a category named 水果 for this shop through the owner's request.
        Start.call(backend, "GroundShop?interface=ShopCategoryCreat&shopId=" + shopId + "&name=" + URLEncoder.encode("水果", StandardCharsets.UTF_8));
        // The greedy leading .* makes the pattern keep the last categoryId in the reply, and the
        // whole reply is replaced by that id.
        String category = Start.call(backend, "GroundShop?interface=ShopCategoryGet&shopId=" + shopId).replaceAll(".*\"categoryId\":\"([^\"]+)\".*", "$1");
        for (Map<String, Object> g : goods) {
            // Each goods is tied to the new category and given a creation time before it is
            // written straight into the store.
            g.put("goodsSecondcategory", category);
            g.put("goodsCreattime", new Date());
            backend.store.goods.add(g);
        }
        // type 社区店铺, with the shop JSON under groundshopbean, opens MainActivity as that shop's
        // page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", "社区店铺").putExtra("groundshopbean", shopJson(shopId));
        Activity shop = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits for the last goods row so all rows are bound; this needs at least one goods, since
        // position -1 never binds.
        until(() -> row(shop, R.id.recycler2, goods.length - 1) != null);
        return shop;
    }

    /** Goods the shop takes off sale leave the buyer's shop page, also where the page listed them before. */
    @Test
    public void goodsTakenOffSaleLeaveTheShopPage() throws Exception {
        Activity before = shop("s1", goods("g1", "苹果", 3.5, "s1"), goods("g2", "梨", 2.0, "s1"));
        // The owner takes g2 off sale through the downgoods request.
        Start.call(backend, "GroundShop?interface=downgoods&goodsid=g2&username=13900000000");
        // g2 is at index 1 because shop() appended the goods in argument order.
        assertEquals("o", backend.store.goods.get(1).get("goodsState"));
        // A new page from the same intent, which loads the list after the change.
        Activity after = Robolectric.buildActivity(MainActivity.class, before.getIntent()).setup().get();
        until(() -> row(after, R.id.recycler2, 0) != null);
        // Only g1 is still listed.
        assertEquals(1, ((RecyclerView) after.findViewById(R.id.recycler2)).getAdapter().getItemCount());
    }

    /** The cart shows each shop's own delivery settings, as its owner set them. */
    @Test
    public void cartShowsTheShopsDelivery() throws Exception {
        // The owner creates a shop with delivery on, a cost of 2 and a threshold of 10; the
        // reply's shopId is used for the goods and the page.
        String shop = (String) JsonUtils.fromJson(Start.call(backend, "GroundShopPOST?interface=GroundShopBasicCreat&username=13900000000&postclass="
                + URLEncoder.encode("{\"shopName\":\"果园\",\"deliveryIsopen\":1,\"deliveryCost\":2,\"startDeliveryPrice\":10}", StandardCharsets.UTF_8)), Map.class).get("shopId");
        Activity page = shop(shop, goods("g1", "苹果", 3.5, shop));
        // Puts one apple at 3.5 into the cart from the shop page.
        row(page, R.id.recycler2, 0).findViewById(R.id.tvShopCart).performClick();
        until(() -> "¥3.5".equals(((TextView) page.findViewById(R.id.tv_amount)).getText().toString()));
        // the buyer's current ground, as the main screen keeps it
        String ground = Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000000&postclass="
                + URLEncoder.encode("{\"groundName\":\"花园\"}", StandardCharsets.UTF_8));
        // The buyer joins the new ground, then guanZhuList is filled from the followed-grounds
        // request.
        Start.call(backend, "Ground?interface=GroundJoin&username=13800000001&id=" + JsonUtils.fromJson(ground, GroundBean.class).getGroundId());
        EnjoyshopApplication.guanZhuList = JsonUtils.parseList(Start.call(backend, "Ground?interface=GroundGZGet&username=13800000001"), GroundGuanZhuBean.class);
        Activity cart = Robolectric.buildActivity(MyShopCartActivity.class).setup().get();
        until(() -> row(cart, R.id.recyclerView, 0) != null);
        SwitchItemView delivery = row(cart, R.id.recyclerView, 0).findViewById(R.id.siv_delivery);
        // The delivery switch's hint names shop delivery, since this shop has delivery on.
        assertEquals("商家配送", delivery.getTvHint().getText().toString());
        // 3.5 is below the shop's 10 for free delivery: its delivery cost of 2 is added
        until(() -> ((TextView) cart.findViewById(R.id.tv_shopcart_total)).getText().toString().startsWith("总价：5.50"));
    }

    @Test
    public void addTwoGoodsChangeCountSeeTotal() throws Exception {
        Activity shop = shop("s1", goods("g1", "苹果", 3.5, "s1"), goods("g2", "梨", 2.0, "s1"));
        row(shop, R.id.recycler2, 0).findViewById(R.id.tvShopCart).performClick();
        // One of each: 3.5 + 2.0 gives ¥5.5 and a badge of 2.
        row(shop, R.id.recycler2, 1).findViewById(R.id.tvShopCart).performClick();
        TextView amount = shop.findViewById(R.id.tv_amount);
        TextView badge = shop.findViewById(R.id.car_badge);
        until(() -> "¥5.5".equals(amount.getText().toString()));
        assertEquals("2", badge.getText().toString());

        // one more apple in the cart bar's list
        until(() -> row(shop, R.id.car_recyclerview, 0) != null);
        // One more apple: 5.5 + 3.5 gives ¥9.0, and the badge goes to 3.
        row(shop, R.id.car_recyclerview, 0).findViewById(R.id.addbutton).performClick();
        until(() -> "¥9.0".equals(amount.getText().toString()));
        assertEquals("3", badge.getText().toString());
        // The cart must also reach the backend, with both goods ids in its reply.
        until(() -> {
            try {
                String cart = Start.call(backend, "GoodsShopCartGet?username=13800000001");
                return cart.contains("\"g1\"") && cart.contains("\"g2\"");
            } catch (Exception e) {
                // BooleanSupplier can't throw checked exceptions, so the call's exception is
                // rethrown unchecked and fails the test.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * On a later launch (the followed grounds not loaded yet) the cart opens and shows the current
     * ground; prices and total are in yuan; checkout hands the selection to the order, which
     * charges the same; a goods picture opens its details.
     */
    @Test
    public void cartOpensOnLaterLaunchAndChecksOut() throws Exception {
        // The ground belongs to a third account; its id is cut from the reply by regex, which
        // keeps the last groundId.
        String ground = Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000099&postclass="
                + URLEncoder.encode("{\"groundName\":\"花园\"}", StandardCharsets.UTF_8)).replaceAll(".*\"groundId\":\"([^\"]+)\".*", "$1");
        Start.call(backend, "Ground?interface=GroundJoin&username=13800000001&id=" + ground);
        // shopJson("") sends an empty shopId; the backend's reply gives the real one.
        String s1 = (String) JsonUtils.fromJson(Start.call(backend, "GroundShopPOST?interface=GroundShopBasicCreat&username=13900000000&postclass="
                + URLEncoder.encode(shopJson(""), StandardCharsets.UTF_8)), Map.class).get("shopId");
        Map<String, Object> apple = goods("g1", "苹果", 2.4, s1);
        apple.put("goodsDiscount", 1.0); // none
        Activity shop = shop(s1, apple, goods("g2", "梨", 2.0, s1));
        row(shop, R.id.recycler2, 0).findViewById(R.id.tvShopCart).performClick();
        // Without this pause, the second click on the same button would fall inside ClickUtil's
        // 500 ms and be dropped.
        pause();
        row(shop, R.id.recycler2, 0).findViewById(R.id.tvShopCart).performClick();
        // Two apples at 2.4 each make ¥4.8.
        until(() -> "¥4.8".equals(((TextView) shop.findViewById(R.id.tv_amount)).getText().toString()));
        EnjoyshopApplication.guanZhuList = null; // a later launch: nothing has loaded the followed grounds

        Activity cart = Robolectric.buildActivity(MyShopCartActivity.class).setup().get();
        TextView total = cart.findViewById(R.id.tv_shopcart_total);
        // The cart prints two decimals, so 4.8 shows as 4.80.
        until(() -> "总价：4.80".equals(total.getText().toString()));
        // The toolbar's right button names the current ground, even though guanZhuList was
        // cleared.
        until(() -> "花园".equals(((TextView) cart.findViewById(R.id.toolbar_rightButton)).getText().toString()));
        // The first child of the first shop's goods list, which is the apple row.
        View goodsRow = ((RecyclerView) row(cart, R.id.recyclerView, 0).findViewById(R.id.rv_shop_goods)).getChildAt(0);
        assertTrue(((TextView) goodsRow.findViewById(R.id.tv_goodsprice)).getText().toString().startsWith("2.40元/"));

        cart.findViewById(R.id.btn_check_out).performClick();
        // Checkout starts the order screen, and launching from that intent carries the selection
        // over.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CreateShopOrderActivity.class.getName(), next.getComponent().getClassName());
        Activity order = Start.launch(next);
        // The order shows 4.8 with no trailing zero, the same amount as the cart.
        until(() -> "实付：4.8".equals(((TextView) order.findViewById(R.id.tv_total)).getText().toString()));

        // The apple's picture opens its detail screen, launched from the next intent the cart
        // started.
        goodsRow.findViewById(R.id.iv_logo).performClick();
        Activity detail = Start.launch(shadowOf(cart).getNextStartedActivity());
        assertEquals("苹果", ((TextView) detail.findViewById(R.id.tv_product_desc)).getText().toString());
        // The detail price is shown in yuan with two decimals.
        assertEquals("2.40元", ((TextView) detail.findViewById(R.id.tv_current_price)).getText().toString());
    }
}
