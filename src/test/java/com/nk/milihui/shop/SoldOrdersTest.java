/*
 * Exercises GoodsSaledManageActivity, the seller's list of sold orders. setUp signs a buyer and a
 * seller in, publishes a milk product with stock 10, and places one unpaid pick-up order for 2 of
 * it. The tests read and change that order directly in backend.store.orders. click(), row() and
 * act() handle the click throttle, manual layout and confirm dialogs in that order. The states
 * seen are 6 when placed, 1 when accepted, 2 when delivery starts, 8 when delivery is confirmed, 4
 * once the buyer confirms receipt, and 7 when rejected.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HActivity.GoodsSaledManageActivity;
import com.nk.milihui.HDialog.OrderPickUserDetailDialog;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SoldOrdersTest {
    private BackendServer backend;
    private String buyer;
    private Map<String, Object> milk;

    /** A buyer orders 2 of the shop's milk through the mall stand-in (pick-up, paid on the spot). */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        buyer = Start.signIn(backend, "13700000005", "pw").getUsername();
        String seller = Start.signIn(backend, "13700000004", "pw").getUsername();
        Start.call(backend, "BCHGoods?interface=push_goods&username=" + seller + "&postclass="
                + URLEncoder.encode("{\"goodsName\":\"牛奶\",\"goodsNowprice\":3,\"goodsNownum\":10,\"shopId\":\"s4\"}", "UTF-8"));
        milk = backend.store.goods.get(0);
        // The order's total of 6 is 2 items at 3 each, and itemlist ties it to the product through
        // its goodsId.
        String order = "[{\"goodsOwner\":\"" + seller + "\",\"shopId\":\"s4\",\"pickingMethod\":\"到店自提\",\"yuyueTime\":\"2026-12-17 00:00:00\","
                + "\"orderStarttime\":540,\"orderEndtime\":1080,\"orderRecName\":\"买家\",\"orderRecPhone\":\"13700000005\",\"orderNotes\":\"\","
                + "\"refuseReason\":\"\",\"coupon\":\"\",\"isUsePay\":0,\"actualTotalPrice\":6,"
                + "\"itemlist\":[{\"goodsId\":\"" + milk.get("goodsId") + "\",\"goodsName\":\"牛奶\",\"goodsTitleimgurl\":\"\",\"goodsNowprice\":3,\"goodsCount\":2,\"goodsState\":0}]}]";
        // Placed through the pay interface as unpay with a zero fee, so no payment step is
        // involved.
        Start.call(backend, "transfer?interface=v1/weixin/apppay.json&paytype=unpay&totalFee=0&usePoint=0&username=" + buyer + "&postclass=" + URLEncoder.encode(order, "UTF-8"));
    }

    private static void click(View v) throws Exception {
        // Sleeping before every tap keeps successive clicks outside the 500 ms throttle, and
        // idling afterwards runs what the click posted.
        Thread.sleep(550); // one click per 500 ms (ClickUtil)
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first order row once the list shows one. */
    private static View row(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        untilDelayed(() -> {
            // The list creates rows only after layout, so each poll measures and lays out the
            // window at 720x1280.
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    /** Picks a state tag, then confirms the row's action in the dialog it opens. */
    private void act(Activity screen, int tag, int action) throws Exception {
        // The tag index selects a state filter, and the labels in the comments where act is called
        // name those filters.
        click(((ViewGroup) screen.findViewById(R.id.mSingleTagFlowLayout)).getChildAt(tag));
        click(row(screen).findViewById(action));
        confirm();
    }

    /** The positive button of the confirmation the row opened (a platform or appcompat AlertDialog). */
    private static void confirm() {
        // android.R.id.button1 is the positive button of both the platform and the appcompat
        // AlertDialog, so one lookup serves either.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    private Map<String, Object> order() {
        // The single order placed in setUp.
        return backend.store.orders.get(0);
    }

    private int state() {
        // Read through Number so the check works whatever numeric type the store holds.
        return ((Number) order().get("orderState")).intValue();
    }

    @Test
    public void orderIsFoundAcceptedDeliveredAndConfirmed() throws Exception {
        Activity screen = Robolectric.buildActivity(GoodsSaledManageActivity.class).setup().get();
        // A freshly placed order is listed as waiting for acceptance.
        assertEquals("待接单", ((TextView) row(screen).findViewById(R.id.order_state)).getText().toString());
        ((EditText) screen.findViewById(R.id.etSearchLink)).setText((String) order().get("orderCode"));
        click(screen.findViewById(R.id.ivSearchLink));
        View found = row(screen);
        assertEquals("取货码：" + order().get("orderCode"), ((TextView) found.findViewById(R.id.tv_pickCode)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        // Accepting the order moves it to state 1.
        click(found.findViewById(R.id.tv_receive));
        confirm();
        untilDelayed(() -> state() == 1);
        act(screen, 2, R.id.tv_startDelivery); // 待配送
        untilDelayed(() -> state() == 2);
        act(screen, 3, R.id.tv_confirmDelivery); // 配送中
        untilDelayed(() -> state() == 8);
        // The buyer's receipt call answers success and moves the order to state 4.
        assertEquals("success", Start.call(backend, "BCHGoodsOrder?interface=put_recgoods&orderid=" + order().get("orderId")));
        assertEquals(4, state());
    }

    /** An order without a booked day (a library's, which books none) is started and confirmed as the others. */
    @Test
    public void orderWithoutBookedDayIsDeliveredAndConfirmed() throws Exception {
        // Drops the booked day and marks the order as already accepted, so it starts in state 1.
        order().remove("yuyueTime");
        order().put("orderState", 1);
        Activity screen = Robolectric.buildActivity(GoodsSaledManageActivity.class).setup().get();
        act(screen, 2, R.id.tv_startDelivery); // 待配送
        untilDelayed(() -> state() == 2);
        act(screen, 3, R.id.tv_confirmDelivery); // 配送中
        untilDelayed(() -> state() == 8);
    }

    /** The row's 用户 button opens the pick-up user's sheet, which asks for that order's user. */
    @Test
    public void userButtonShowsThePickUpUser() throws Exception {
        String[] asked = new String[1];
        // Records the id the sheet asks about, and answers with a no-user reply.
        backend.on("DeliveryUserInfo", p -> {
            asked[0] = p.get("id");
            return "暂无取货人信息##failback";
        });
        AppCompatActivity screen = Robolectric.buildActivity(GoodsSaledManageActivity.class).setup().get();
        click(row(screen).findViewById(R.id.tv_pickUserDetail));
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        // The most recently added fragment is the user sheet.
        assertTrue(shown.get(shown.size() - 1) instanceof OrderPickUserDetailDialog);
        // The sheet asks for the user of this order's id.
        untilDelayed(() -> order().get("orderId").equals(asked[0]));
    }

    @Test
    public void rejectNeedsAReasonAndGivesTheStockBack() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(GoodsSaledManageActivity.class).setup().get();
        // Rejecting opens a dialog fragment, found as the last fragment added.
        click(row(screen).findViewById(R.id.tv_reject));
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        View dialog = ((DialogFragment) shown.get(shown.size() - 1)).getView();
        // Submitting with an empty reason is refused, and the order stays in state 6.
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("请填写取消订单原因", ShadowToast.getTextOfLatestToast());
        assertEquals(6, state());

        ((EditText) dialog.findViewById(R.id.username)).setText("今日售罄");
        click(dialog.findViewById(R.id.tv_submit));
        // With a reason given, the order becomes state 7, keeps the reason, and the stock is back
        // at the 10 published in setUp.
        untilDelayed(() -> state() == 7);
        assertEquals("今日售罄", order().get("refuseReason"));
        assertEquals(10, ((Number) milk.get("goodsNownum")).intValue());
        // The rejected order then leaves the list.
        untilDelayed(() -> ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 0);
    }
}
