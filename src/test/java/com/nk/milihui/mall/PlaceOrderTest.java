/*
 * Checks the shop order screen end to end: an apple goes from the shop screen's cart to
 * CreateShopOrderActivity, and the order button's result is read from the BackendServer's stored
 * orders and stock, from requests captured by replacing its payment handler, and from toasts.
 * checkout drives the shop screen and returns the built order screen. address, pickDate and
 * dialogCard supply an address, a booking time and a card from the screen's selection sheet, and
 * click spaces each tap out. The tests cover an address switch, balance with WeChat, a library
 * borrow, an expired coupon, store pickup, and refusal for a missing address or time.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.goods;
import static com.nk.milihui.mall.CartTest.row;
import static com.nk.milihui.mall.CartTest.shopJson;
import static com.nk.milihui.mall.CartTest.pause;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.CreateShopOrderActivity;
import com.nk.milihui.HActivity.OrderPayResultActivity;
import com.nk.milihui.Rdrd_Mall.bean.SelectDateBean;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13800000001", "pw123456");
        // Creates the shop's category and reads back its generated id; the greedy regex takes the
        // last categoryId in the answer, here the only one.
        Start.call(backend, "GroundShop?interface=ShopCategoryCreat&shopId=s1&name=" + URLEncoder.encode("水果", StandardCharsets.UTF_8));
        String category = Start.call(backend, "GroundShop?interface=ShopCategoryGet&shopId=s1").replaceAll(".*\"categoryId\":\"([^\"]+)\".*", "$1");
        Map<String, Object> apple = goods("g1", "苹果", 3.5, "s1");
        // Files the apple under that category; checkout expects it as the first row of the shop
        // screen's goods list.
        apple.put("goodsSecondcategory", category);
        backend.store.goods.add(apple);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Stores an address for the signed-in buyer; with isDefault 1 it is the one the order screen
     * fills in first, as orderIsStoredAndStaysUnpaidWithoutWeChat shows.
     */
    private void address(String name, int isDefault) throws Exception {
        String a = "{\"userName\":\"" + name + "\",\"userPhone\":\"13800000001\",\"userAddress\":\"北京市北京市海淀区中关村街道\","
                + "\"userSmallAddress\":\"1号楼\",\"addressLable\":\"\",\"userIsDefault\":" + isDefault + "}";
        Start.call(backend, "CommonInterface?interface=push_myaddress&username=13800000001&postclass=" + URLEncoder.encode(a, StandardCharsets.UTF_8));
    }

    /** Puts an apple in the shop's cart and goes to the account: the shop screen opens the order screen. */
    private ActivityController<CreateShopOrderActivity> checkout() throws Exception {
        return checkout(shopJson("s1"), "¥3.5");
    }

    private ActivityController<CreateShopOrderActivity> checkout(String shopBean, String amount) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", "社区店铺").putExtra("groundshopbean", shopBean.replace("\"isUsePay\":0", "\"isUsePay\":1"));
        Activity shop = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        until(() -> row(shop, R.id.recycler2, 0) != null);
        row(shop, R.id.recycler2, 0).findViewById(R.id.tvShopCart).performClick();
        // Waits for the cart total to read the expected amount and the badge to show, so the cart
        // holds the apple before the checkout click.
        until(() -> amount.equals(((TextView) shop.findViewById(R.id.tv_amount)).getText().toString()) && shop.findViewById(R.id.flBadge).isShown());
        shop.findViewById(R.id.car_limit).performClick();
        // A one-element array lets the lambda below store the intent it polls for.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(shop).getNextStartedActivity()) != null);
        assertEquals(CreateShopOrderActivity.class.getName(), next[0].getComponent().getClassName());
        // The order screen is built from the exact intent the shop screen started, so it gets the
        // shop's extras.
        return Robolectric.buildActivity(CreateShopOrderActivity.class, next[0]).setup();
    }

    private void click(Activity a, int id) throws Exception {
        pause(); // ClickUtil drops a click within 500 ms of the last one
        a.findViewById(id).performClick();
    }

    /** The first card of the selection sheet the order screen shows. */
    private View dialogCard(AppCompatActivity order) throws Exception {
        // Holds the found card across polls, as the array in checkout does.
        View[] card = new View[1];
        until(() -> {
            for (Fragment f : order.getSupportFragmentManager().getFragments()) {
                if (f instanceof ItemSelectDialog && ((DialogFragment) f).getDialog() != null) {
                    View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                    // AT_MOST lets the sheet take only its content's height; until it is laid out
                    // there is no view holder at position 0 and the poll tries again.
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    RecyclerView.ViewHolder h = ((RecyclerView) f.getView().findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0);
                    // If several selection sheets are live, the last one in the fragment list
                    // wins.
                    card[0] = h == null ? null : h.itemView;
                }
            }
            return card[0] != null;
        });
        return card[0];
    }

    private void pickDate(Activity order) throws Exception {
        click(order, R.id.aiv_itemSelectDate);
        // The date item starts the picker for a result; its intent is captured so the result is
        // delivered to that same request.
        Intent picker = shadowOf(order).getNextStartedActivityForResult().intent;
        SelectDateBean date = new SelectDateBean();
        // Tomorrow: now plus 86400000 ms, which is 24 hours.
        date.setYuYueDate(new Date(System.currentTimeMillis() + 86400000L));
        // 540 and 600 are the same start and end values the order JSON in the other tests carries
        // as orderStarttime and orderEndtime.
        date.setYuYueStart(540);
        date.setYuYueEnd(600);
        date.setPrecision("min");
        // Returned with result code 1004 and the bean as JSON under the item extra.
        shadowOf(order).receiveResult(picker, 1004, new Intent().putExtra("item", JsonUtils.toJson(date)));
    }

    @Test
    public void orderIsStoredAndStaysUnpaidWithoutWeChat() throws Exception {
        address("李四", 0);
        address("张三", 1);
        AppCompatActivity order = checkout().get();
        TextView name = order.findViewById(R.id.tv_user_name);
        // The default address, 张三, is filled in first.
        until(() -> "张三".equals(name.getText().toString()));

        // the address picker lists both; the other one is chosen
        click(order, R.id.rl_addr);
        // The first card in the address sheet is the non-default address, so choosing it switches
        // the name to 李四.
        dialogCard(order).findViewById(R.id.llTotal).performClick();
        assertEquals("李四", name.getText().toString());

        pickDate(order);
        click(order, R.id.ll_wxpay);
        click(order, R.id.tv_order_btn);
        // Waits until the order is stored and the button is enabled, so the screen has handled the
        // answer before the checks.
        until(() -> !backend.store.orders.isEmpty() && order.findViewById(R.id.tv_order_btn).isEnabled());
        Map<String, Object> stored = backend.store.orders.get(0);
        assertEquals("13800000001", stored.get("userAccount"));
        assertEquals("李四", stored.get("orderRecName"));
        assertEquals("unpaid: WeChat's payment never comes", 0, ((Number) stored.get("orderState")).intValue());
        // The one apple ordered takes the stock down to 9.
        assertEquals(9, ((Number) backend.store.goods.get(0).get("goodsNownum")).intValue());
        // Drains every started activity, and none of them may be the pay result screen.
        for (Intent started; (started = shadowOf(order).getNextStartedActivity()) != null; ) {
            assertNotEquals("no result screen", OrderPayResultActivity.class.getName(), started.getComponent().getClassName());
        }
        assertFalse(order.isFinishing());
    }

    /** A balance of 2.2 on the 3.5 apple: WeChat is asked for the 1.30 left, in fen. */
    @Test
    public void balancePaysPartAndWeChatIsAskedForTheRest() throws Exception {
        address("张三", 1);
        backend.store.users.get("13800000001").put("currentpoint", 2.2);
        List<String> fees = new ArrayList<>();
        // The existing handler is kept and wrapped, so orders still go through while each totalFee
        // sent is recorded.
        BackendServer.Op pay = backend.op("v1/weixin/apppay.json");
        backend.on("v1/weixin/apppay.json", p -> {
            fees.add(p.get("totalFee"));
            return pay.handle(p);
        });
        AppCompatActivity order = checkout().get();
        until(() -> "张三".equals(((TextView) order.findViewById(R.id.tv_user_name)).getText().toString()));
        until(() -> "可用余额：2.2".equals(((TextView) order.findViewById(R.id.tv_cash_out_point)).getText().toString()));
        pickDate(order);
        // Ticking the balance box is what lowers the fee below the full 350.
        click(order, R.id.cb_use_point);
        click(order, R.id.ll_wxpay);
        click(order, R.id.tv_order_btn);
        until(() -> !fees.isEmpty());
        // totalFee arrives as a string, so it is compared as text.
        assertEquals("130", fees.get(0));
    }

    /** A library shop's borrow asks for the shop's delivery cost, in fen. */
    @Test
    public void libraryBorrowIsSent() throws Exception {
        address("张三", 1);
        List<String> sent = new ArrayList<>();
        backend.on("v1/weixin/apppay.json", p -> {
            sent.add(p.get("paytype") + " " + p.get("totalFee"));
            // The handler answers as a successful rent and never calls the existing one, so only
            // the sent request is checked.
            return "{\"type\":\"rentsuccess\",\"rentid\":\"r1\"}";
        });
        // Text replacement turns the shop's type into a library and sets a delivery cost of 2; the
        // cart then shows 免费借阅 instead of a price.
        AppCompatActivity order = checkout(shopJson("s1").replace("便利店", "微社区图书馆").replace("\"deliveryCost\":0", "\"deliveryCost\":2"), "免费借阅").get();
        until(() -> "张三".equals(((TextView) order.findViewById(R.id.tv_user_name)).getText().toString()));
        // No date pick or payment choice comes before this click.
        click(order, R.id.tv_order_btn);
        until(() -> !sent.isEmpty());
        // A delivery cost of 2 becomes 200 in totalFee, with paytype bookshoprent.
        assertEquals("bookshoprent 200", sent.get(0));
    }

    /** An expired coupon is refused and the order can be sent again. */
    @Test
    public void expiredCouponLeavesTheOrderButtonUsable() throws Exception {
        address("张三", 1);
        // A mutable copy of the coupon's fields; its end time is 24 hours ago and its buyer list
        // holds the signed-in user, so it is offered in the sheet though expired.
        Map<String, Object> coupon = new HashMap<>(Map.of("activityId", "c1", "activityName", "无门槛券", "type", 1, "subPrice", 1.0,
                "creatUser", "13900000000", "endTime", new Date(System.currentTimeMillis() - 86400000L), "buyers", List.of("13800000001")));
        Wallet.activities(backend).put("c1", coupon);
        AppCompatActivity order = checkout().get();
        until(() -> "张三".equals(((TextView) order.findViewById(R.id.tv_user_name)).getText().toString()));
        pickDate(order);
        click(order, R.id.aiv_select_coupon);
        View card = dialogCard(order);
        // The card's button is clicked through performClick directly, so pause spaces it here
        // instead of click.
        pause();
        card.findViewById(R.id.tv_select_use).performClick();
        click(order, R.id.ll_wxpay);
        click(order, R.id.tv_order_btn);
        until(() -> "商铺无门槛券已过期".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is enabled again, so the order can be resent.
        until(() -> order.findViewById(R.id.tv_order_btn).isEnabled());
    }

    /** Store pickup needs no address. */
    @Test
    public void pickupIsOrderedWithoutAddress() throws Exception {
        AppCompatActivity order = checkout().get();
        // Ticking pickup opens a dialog, which the next line confirms.
        click(order, R.id.cb_user_pick);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickDate(order);
        click(order, R.id.ll_wxpay);
        click(order, R.id.tv_order_btn);
        // No address was stored in this test, yet the order goes through.
        until(() -> !backend.store.orders.isEmpty());
        assertEquals("到店自提", backend.store.orders.get(0).get("pickingMethod"));
    }

    @Test
    public void orderRefusedWithoutAddressOrTime() throws Exception {
        ActivityController<CreateShopOrderActivity> controller = checkout();
        Activity order = controller.get();
        click(order, R.id.tv_order_btn);
        until(() -> "请输入收货地址后下单".equals(ShadowToast.getTextOfLatestToast()));

        // back from adding an address: the screen loads it; the time is still missing
        address("张三", 1);
        // Pausing and resuming the screen, as coming back from another screen does, makes it load
        // the address just stored.
        controller.pause().resume();
        until(() -> "张三".equals(((TextView) order.findViewById(R.id.tv_user_name)).getText().toString()));
        click(order, R.id.tv_order_btn);
        until(() -> "请选择预约时间段".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt stored an order.
        assertEquals(0, backend.store.orders.size());
    }
}
