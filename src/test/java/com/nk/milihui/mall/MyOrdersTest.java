/*
 * Exercises the buyer's order list and the order picker under Robolectric against a BackendServer,
 * checking both the screens and the backend's stored orders and goods. setUp signs in one buyer
 * and stocks one goods item, and place creates orders through the same payment call the order
 * screen uses. Tests then edit the stored order maps to move an order into the state a button
 * needs, open the screen and wait for its rows. A row click that opens a dialog is followed by
 * confirm, and clicks after the first are spaced out so the list does not drop them.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.goods;
import static com.nk.milihui.mall.CartTest.row;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MyGoodsOrderDetailActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyOrdersActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Created in setUp and stopped in tearDown, so stored orders and goods never carry over
     * between tests.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13800000001", "pw123456");
        // Every order place creates names goods g1, so it must be in store first; its goodsNownum
        // is the stock the cancel test checks.
        backend.store.goods.add(goods("g1", "苹果", 3.5, "s1"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** An order of two apples placed as the shop's order screen sends it (a reservation, paid offline). */
    private String place() throws Exception {
        // One shop order with one item: 2 apples at 3.5 make 7.0, which is 700 in the totalFee
        // below.
        String order = "[{\"shopName\":\"水果店\",\"goodsOwner\":\"13900000000\",\"orderTotalPrice\":7.0,\"actualTotalPrice\":7.0,\"isUsePay\":0,"
                + "\"coupon\":\"无优惠\",\"yuyueTime\":\"2026-12-20 00:00:00\",\"orderStarttime\":540,\"orderEndtime\":600,\"itemlist\":[{\"goodsId\":\"g1\",\"goodsName\":\"苹果\",\"goodsTitleimgurl\":\"\",\"goodsNowprice\":3.5,\"goodsCount\":2,\"actualPaymentAmount\":7.0,\"goodsState\":0}]}]";
        String answer = Start.call(backend, "transfer?interface=v1/weixin/apppay.json&paytype=unpay&totalFee=700&usePoint=0&username=13800000001&postclass="
                + URLEncoder.encode(order, StandardCharsets.UTF_8));
        // The greedy leading .* makes this take the last orderid in the answer; if the answer has
        // none, the whole answer is returned unchanged and later lookups by that id find nothing.
        return answer.replaceAll(".*\"orderid\":\"([^\"]+)\".*", "$1");
    }

    /**
     * Clicks OK on the most recently shown dialog, so it must come straight after the click that
     * opened it; it fails with a cast error if that dialog is not an AlertDialog.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listCancelReceiveDeleteAndDetail() throws Exception {
        String cancelled = place();
        String received = place();
        // Moving the second order into state 2 before the list opens is what gives its row the
        // receive button; get() throws if place returned an id the store does not hold.
        backend.store.orders.stream().filter(o -> o.get("orderId").equals(received)).findFirst().get().put("orderState", 2);
        // Two orders of two apples each have taken 4 off the stock, leaving 6.
        assertEquals(6, ((Number) backend.store.goods.get(0).get("goodsNownum")).intValue());

        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        until(() -> row(orders, R.id.refreshRecyclerView, 1) != null);
        // The order set to state 2 comes first in the list and the untouched one second.
        assertEquals("待收货", ((TextView) row(orders, R.id.refreshRecyclerView, 0).findViewById(R.id.order_state)).getText().toString());
        assertEquals("待接单", ((TextView) row(orders, R.id.refreshRecyclerView, 1).findViewById(R.id.order_state)).getText().toString());

        CartTest.pause();
        // Row 1 is the first order placed, the one held in cancelled.
        row(orders, R.id.refreshRecyclerView, 1).findViewById(R.id.tv_cancle).performClick();
        confirm();
        // The cancelled order leaves the list, so row 0 is the received order for all later steps.
        until(() -> ((RecyclerView) orders.findViewById(R.id.refreshRecyclerView)).getAdapter().getItemCount() == 1);
        Map<String, Object> stored = backend.store.orders.stream().filter(o -> o.get("orderId").equals(cancelled)).findFirst().get();
        assertEquals(3, ((Number) stored.get("orderState")).intValue());
        // 6 plus the cancelled order's 2 apples gives 8.
        assertEquals("the stock comes back", 8, ((Number) backend.store.goods.get(0).get("goodsNownum")).intValue());

        // Spaces this click from the cancel click before it; the same wait comes before the detail
        // and delete clicks.
        Thread.sleep(600);
        row(orders, R.id.refreshRecyclerView, 0).findViewById(R.id.btn_confimGoods).performClick();
        confirm();
        // Receiving is checked only in the store, by waiting for state 4 on that order.
        until(() -> backend.store.orders.stream().anyMatch(o -> o.get("orderId").equals(received) && ((Number) o.get("orderState")).intValue() == 4));

        Thread.sleep(600);
        row(orders, R.id.refreshRecyclerView, 0).findViewById(R.id.order_detail).performClick();
        // The detail click only records the intent; the screen is then started from it with
        // Start.launch so its shop name can be read.
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyGoodsOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Start.launch(detail);
        assertEquals("水果店", ((TextView) shown.findViewById(R.id.tv_shop_name)).getText().toString());

        Thread.sleep(600);
        row(orders, R.id.refreshRecyclerView, 0).findViewById(R.id.tv_del_order).performClick();
        confirm();
        // Deleting removes the order from the store itself, not only from the list.
        until(() -> backend.store.orders.stream().noneMatch(o -> o.get("orderId").equals(received)));
    }

    @Test
    public void refundAnOrderPaidOnline() throws Exception {
        place();
        // orders.get(0) is the only order; state 1 with isUsePay 1 is set before the list opens so
        // its row has the full refund button.
        backend.store.orders.get(0).put("orderState", 1);
        backend.store.orders.get(0).put("isUsePay", 1);
        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        until(() -> row(orders, R.id.refreshRecyclerView, 0) != null);
        CartTest.pause();
        row(orders, R.id.refreshRecyclerView, 0).findViewById(R.id.tv_apply_refund_all).performClick();
        confirm();
        // The refunded order leaves the list, which then has no rows.
        until(() -> ((RecyclerView) orders.findViewById(R.id.refreshRecyclerView)).getAdapter().getItemCount() == 0);
        assertEquals("申请成功，商家将在24小时内处理，如有问题可联系平台客服", ShadowToast.getTextOfLatestToast());
        assertEquals(9, ((Number) backend.store.orders.get(0).get("orderState")).intValue());
    }

    @Test
    public void cancelRefusedWhenTheShopAcceptedMeanwhile() throws Exception {
        place();
        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        until(() -> row(orders, R.id.refreshRecyclerView, 0) != null);
        // Changed after the rows are drawn, so the row still shows the cancel button while the
        // store already holds state 1.
        backend.store.orders.get(0).put("orderState", 1);
        Thread.sleep(600); // the list drops a click within 500 ms of the last one
        row(orders, R.id.refreshRecyclerView, 0).findViewById(R.id.tv_cancle).performClick();
        confirm();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refused cancel leaves both the row and the stored state as they were.
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.refreshRecyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((Number) backend.store.orders.get(0).get("orderState")).intValue());
    }

    /** The order picker, scrolled to its end, adds the orders after its first 20. */
    @Test
    public void orderPickerLoadsTheOrdersAfterTheFirst20() throws Exception {
        place();
        for (int i = 0; i < 20; i++) {
            // Each copy is a shallow copy of the placed order, orderId included, giving 21 stored
            // orders in all.
            backend.store.orders.add(new java.util.HashMap<>(backend.store.orders.get(0)));
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogFragment picker = new ItemSelectDialog("goodsOrderSelect", "", "选择订单", null, host, null);
        picker.show(host.getSupportFragmentManager(), "");
        // The picker's first load shows 20 of the 21.
        until(() -> picker.getView() != null && ((RecyclerView) picker.getView().findViewById(R.id.rv_content)).getAdapter().getItemCount() == 20);
        View root = picker.getDialog().getWindow().getDecorView();
        // Without a measure and layout the list has no size, so the scroll below would have
        // nothing to move.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView list = picker.getView().findViewById(R.id.rv_content);
        // A scroll far beyond the height of 20 rows brings the list to its end.
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() == 21);
    }
}
