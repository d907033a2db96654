/*
 * Tests the recharge screen's price list, its Alipay and WeChat payment paths, and the result
 * screen. openWithPrices waits for four price rows and a 0.0 balance, and balance reads
 * rechargepoint from the backend's user map. For WeChat, the test finds the new order in the
 * recharge records and sends the paid notice itself. It then starts WXPayEntryActivity with the
 * fromWeChat intent, after which the recharge screen starts the result screen. setUp clears the
 * static chosen price so an earlier test's choice does not carry over.
 */
package com.nk.milihui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HActivity.OrderPayResultActivity;
import com.nk.milihui.HAdapter.RechargeBeanAdapter;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MyRechargeActivity;
import com.nk.milihui.Rdrd_Mall.bean.RechargeBean;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    static final Class<? extends Activity> RECHARGE = MyRechargeActivity.class;
    static final Class<? extends Activity> RESULT = OrderPayResultActivity.class;
    static final String PHONE = "13800001101";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Ui.standIns();
        Start.signIn(backend, PHONE, "pw");
        // The chosen price is static and outlives a screen; without clearing it, rules could find
        // an amount already chosen and miss "请选择充值金额".
        RechargeBeanAdapter.rechargePriceBean = null;
    }

    private Activity openWithPrices() throws Exception {
        Activity a = Ui.open(RECHARGE, null);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Ui.until(() -> list.getAdapter() != null && list.getChildCount() == 4);
        Ui.until(() -> "0.0元".equals(Ui.text(a.findViewById(R.id.tv_recharge_point))));
        return a;
    }

    private double balance() {
        return ((Number) backend.store.users.get(PHONE).get("rechargepoint")).doubleValue();
    }

    /** The price list shows; Alipay (stand-in) answers unpaid: the screen says so, the balance stays. */
    @Test
    public void alipayStaysUnpaid() throws Exception {
        Activity a = openWithPrices();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Row 1 is the 50.0 price. Its confirm text below asks 49.0, while row 0 (10.0) asks 10.0.
        assertEquals("50.0", Ui.text(list.getChildAt(1).findViewById(R.id.tv)));
        Ui.click(list.getChildAt(1));
        Ui.click(a.findViewById(R.id.layout_alipay));
        Ui.click(a.findViewById(R.id.recharge_pay));
        Ui.confirm("充值50.0元，需支付49.0元，是否充值？");
        Ui.alert("充值失败");
        assertEquals(0.0, balance(), 0);
        // The record stays with state "n", unpaid.
        assertTrue(Start.call(backend, "AccountInformation?interface=recharge_record&username=" + PHONE).contains("\"rechargeState\":\"n\""));
    }

    /**
     * WeChat: the order is made and stays unpaid (no WeChat app here). Then WeChat's part is
     * played: the paid notice to the backend and the answer to the app (WXPayEntryActivity),
     * which the recharge screen turns into the result screen with the paid order.
     */
    @Test
    public void wechatOrderThenPaidResult() throws Exception {
        Activity a = openWithPrices();
        Ui.click(((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0));
        Ui.click(a.findViewById(R.id.layout_wechat));
        Ui.click(a.findViewById(R.id.recharge_pay));
        Ui.confirm("充值10.0元，需支付10.0元，是否充值？");
        String[] records = new String[1];
        // The records are polled until the reply no longer contains "failback". Start.call's
        // checked exceptions are wrapped in RuntimeException.
        Ui.until(() -> {
            try {
                records[0] = Start.call(backend, "AccountInformation?interface=recharge_record&username=" + PHONE);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return !records[0].contains("failback");
        });
        // The first record is taken as the order just made.
        RechargeBean order = JsonUtils.parseList(records[0], RechargeBean.class).get(0);
        assertEquals("n", order.getRechargeState());
        assertEquals(0.0, balance(), 0);

        // The notice answers "success" and credits the full 10.0.
        assertEquals("success", Start.call(backend, "transfer?interface=payNotify&id=" + order.getRechargeId()));
        assertEquals(10.0, balance(), 0);
        PayResp resp = new PayResp();
        // errCode 0 marks success, and transaction carries the recharge id that the result screen
        // shows.
        resp.errCode = 0;
        resp.transaction = order.getRechargeId();
        Activity wx = Robolectric.buildActivity(com.nk.milihui.wxapi.WXPayEntryActivity.class, fromWeChat(resp)).setup().get();
        // The entry activity finishes right after passing the answer on.
        assertTrue(wx.isFinishing());
        Intent next = Ui.started(a);
        assertEquals(RESULT.getName(), next.getComponent().getClassName());
        Activity result = Ui.open(RESULT, next);
        assertEquals("支付成功", Ui.text(result.findViewById(R.id.tv_pay_state)));
        // The paid state is filled in later, so it is awaited rather than asserted at once.
        Ui.until(() -> "已支付".equals(Ui.text(result.findViewById(R.id.tv_pay_style))));
        assertEquals(order.getRechargeId(), Ui.text(result.findViewById(R.id.tv_order_id)));
        assertEquals("10.0", Ui.text(result.findViewById(R.id.tv_order_price)));
    }

    /** No amount chosen is refused; a failed payment result shows WeChat's message. */
    @Test
    public void rules() throws Exception {
        Activity a = openWithPrices();
        Ui.click(a.findViewById(R.id.recharge_pay));
        Ui.alert("请选择充值金额");

        Bundle extras = new Bundle();
        // A cancelled payment, errCode -2, whose errStr "用户取消" should appear in the failure panel.
        extras.putString("rescode", "{\"errCode\":-2,\"errStr\":\"用户取消\",\"openId\":\"\"}");
        extras.putString("type", "recharge");
        extras.putString("date", "x");
        Activity result = Ui.open(RESULT, new Intent().putExtras(extras));
        assertEquals("订单支付失败", Ui.text(result.findViewById(R.id.tv_pay_state)));
        assertEquals("用户取消", Ui.text(result.findViewById(R.id.tv_order_failed)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.vp_order_failed).getVisibility());
    }

    /** The intent WeChat sends back to the app's WXPayEntryActivity with a payment answer. */
    static Intent fromWeChat(PayResp resp) {
        Bundle b = new Bundle();
        // toBundle writes the PayResp fields as extras for the entry activity to read.
        resp.toBundle(b);
        String content = "weixin://sendresp";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The checksum extra is computed from the same content, SDK version and package values
        // that this intent carries, so all three must stay in step.
        return new Intent().putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
    }
}
