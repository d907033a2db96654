package com.nk.milihui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MyCashOutActuralActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyCashOutAutoActivity;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CashOutTest {
    static final Class<? extends Activity> AUTO = MyCashOutAutoActivity.class;
    static final Class<? extends Activity> ACTUAL = MyCashOutActuralActivity.class;
    static final String PHONE = "13800001102";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Ui.standIns();
        Start.signIn(backend, PHONE, "pw");
        backend.store.users.get(PHONE).put("currentpoint", 10.0);
    }

    private Activity openAuto() throws Exception {
        Activity a = Ui.open(AUTO, null);
        Ui.until(() -> "10.0".equals(Ui.text(a.findViewById(R.id.tv_total_point))));
        return a;
    }

    /**
     * With enough points the amount passes the screen's checks; the payee's WeChat sign-in can't
     * run here (no WeChat app), so its answer (the openid WXEntryActivity broadcasts) is played:
     * the cash-out is recorded and the balance falls.
     */
    @Test
    public void cashOut() throws Exception {
        Activity a = openAuto();
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        Ui.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        ((EditText) a.findViewById(R.id.et_out_amount)).setText("5");
        Ui.click(a.findViewById(R.id.tv_cash_out));
        Ui.toast("您的设备未安装微信客户端");
        assertEquals(10.0, Ui.balance(backend, PHONE, "currentpoint"), 0);
        BroadcastManager.getInstance(a).sendBroadcast("cash_out", "openid-1");
        Ui.alert("提现成功");
        assertEquals(5.0, Ui.balance(backend, PHONE, "currentpoint"), 0);
        assertTrue(Ui.call(backend, "AccountInformation", "interface", "cashout_record", "username", PHONE).contains("\"withdrawalAmount\":5.0"));
    }

    /** An empty amount, no number, one below 0.3, above 50 or above the balance is refused by the screen. */
    @Test
    public void refusals() throws Exception {
        Activity a = openAuto();
        EditText amount = a.findViewById(R.id.et_out_amount);
        Ui.click(a.findViewById(R.id.tv_cash_out));
        Ui.alert("请输入提现金额").dismiss();
        String[][] cases = {{"20", "提现金额不足"}, {"0.1", "提现数需大于0.3"}, {".", "请输入提现金额"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            Ui.click(a.findViewById(R.id.tv_cash_out));
            Ui.toast(c[1]);
        }
        backend.store.users.get(PHONE).put("currentpoint", 100.0);
        Activity b = Ui.open(AUTO, null);
        Ui.until(() -> "100.0".equals(Ui.text(b.findViewById(R.id.tv_total_point))));
        ((EditText) b.findViewById(R.id.et_out_amount)).setText("60");
        Ui.click(b.findViewById(R.id.tv_cash_out));
        Ui.toast("单次提现不超过50");
        assertEquals(100.0, Ui.balance(backend, PHONE, "currentpoint"), 0);
    }

    /** 'Cash out all' fills the field with the whole balance. */
    @Test
    public void cashOutAllFillsBalance() throws Exception {
        Activity a = openAuto();
        Ui.click(a.findViewById(R.id.tv_cashout_all));
        assertEquals("10.0", Ui.text(a.findViewById(R.id.et_out_amount)));
    }

    /** Gold coins turn into cash-out points in whole hundreds, 10000 coins to 1. */
    @Test
    public void goldCoins() throws Exception {
        backend.store.users.get(PHONE).put("goldNums", 12345);
        EnjoyshopApplication.getSysLogin().setGoldNums(12345);
        Activity a = openAuto();
        Ui.click(a.findViewById(R.id.tv_gold_coin_covert));
        Ui.confirm("使用金币：12300，兑换可提金额：1.23，是否兑换？");
        Ui.alert("兑换成功");
        assertEquals(11.23, Ui.balance(backend, PHONE, "currentpoint"), 1e-9);
        assertEquals(45, ((Number) backend.store.users.get(PHONE).get("goldNums")).intValue());
    }

    /**
     * The typed-amount screen (from the ground fund page): WeChat's sign-in answer arrives as the
     * saved user info when the screen comes back; an amount past the balance is refused by the
     * stand-in, one within it is paid out.
     */
    @Test
    public void cashOutTypedAmount() throws Exception {
        ActivityController<? extends Activity> c = Ui.controller(ACTUAL, null);
        Activity a = c.get();
        Ui.until(() -> "10.00".equals(Ui.text(a.findViewById(R.id.tv_totaleywarddata))));
        String[][] cases = {{"20", "提现失败", "10.0"}, {"3", "提现成功", "7.0"}};
        for (String[] step : cases) {
            ((EditText) a.findViewById(R.id.et_outamount)).setText(step[0]);
            Ui.click(a.findViewById(R.id.toolbar_rightButton));
            Ui.toast("您的设备未安装微信客户端");
            PreferencesUtils.putString(a.getApplicationContext(), "wxuserInfo",
                    "{\"nickname\":\"n\",\"headimgurl\":\"\",\"openid\":\"openid-2\"}");
            c.pause().resume();
            Ui.toast(step[1]);
            assertEquals(Double.parseDouble(step[2]), Ui.balance(backend, PHONE, "currentpoint"), 0);
        }
        assertTrue(a.isFinishing());
    }
}
