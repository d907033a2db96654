/*
 * Tests the deposit screen, the record screen and the ground development-fund screen against the
 * backend. setUp signs in one number, and the results are checked through AccountInformation
 * replies or the stored currentpoint. The deposit test makes a deposit-type app-pay order itself
 * and sends payNotify with its prepayid to mark it paid. The fund tests pass the ground as JSON in
 * the intent, and its groundOwner decides who may take money out.
 */
package com.nk.milihui.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.DepositActivity;
import com.nk.milihui.Rdrd_Mall.activity.DepositRecordActivity;
import com.nk.milihui.Rdrd_Mall.activity.GroundDevFundActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    static final Class<? extends Activity> DEPOSIT = DepositActivity.class;
    static final Class<? extends Activity> RECORDS = DepositRecordActivity.class;
    static final Class<? extends Activity> FUND = GroundDevFundActivity.class;
    static final String PHONE = "13800001104";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Ui.standIns();
        Start.signIn(backend, PHONE, "pw");
    }

    /**
     * This reads "deposit" from the GroundDepositMe reply. If the field is missing, get returns
     * null and the call throws.
     */
    private double deposit() throws Exception {
        String me = Ui.call(backend, "AccountInformation", "interface", "GroundDepositMe", "username", PHONE);
        return JsonParser.parseString(me).getAsJsonObject().get("deposit").getAsDouble();
    }

    /**
     * Paying a deposit makes a WeChat order that stays unpaid (no WeChat app); once paid (the
     * payment service's notice), the screen shows it and it can be taken back into the cash-out
     * balance; the record screen lists both moves.
     */
    @Test
    public void depositPayAndReturn() throws Exception {
        Activity a = Ui.open(DEPOSIT, new Intent().putExtra("type", "normal"));
        Ui.until(() -> "0.0".equals(Ui.text(a.findViewById(R.id.tv_deposit_point))));
        // The first child of the amount layout is the 100 choice; the "100" toast confirms the
        // pick.
        Ui.click(((ViewGroup) a.findViewById(R.id.tfl_cash_layout)).getChildAt(0));
        Ui.toast("100");
        Ui.click(a.findViewById(R.id.tv_deposit_pay));
        Ui.confirm("您确定缴纳100元押金吗？");
        // The pause lets the order request finish, so the check that follows shows that making an
        // order alone leaves the deposit at 0.0.
        Thread.sleep(500);
        assertEquals(0.0, deposit(), 0);

        String order = Ui.call(backend, "transfer", "interface", "v1/weixin/apppay.json", "userId", PHONE,
                "totalFee", "10000", "getFee", "0", "paytype", "deposit", "username", PHONE);
        // The prepayid from the order reply identifies which order the notice marks paid.
        Ui.call(backend, "transfer", "interface", "payNotify", "id",
                JsonParser.parseString(order).getAsJsonObject().get("prepayid").getAsString());
        // A fresh screen loads the balance again and should now show 100.0.
        Activity b = Ui.open(DEPOSIT, new Intent().putExtra("type", "normal"));
        Ui.until(() -> "100.0".equals(Ui.text(b.findViewById(R.id.tv_deposit_point))));
        Ui.click(b.findViewById(R.id.tv_return_deposit));
        Ui.confirm("确定提取100.0元押金吗？成功后押金将划拨至可提账户！");
        Ui.alert("提取押金成功");
        assertEquals(0.0, deposit(), 0);
        // Taking the deposit back moves the whole 100.0 into currentpoint and leaves the deposit
        // at 0.0.
        assertEquals(100.0, Ui.balance(backend, PHONE, "currentpoint"), 0);

        Activity records = Ui.open(RECORDS, new Intent().putExtra("type", "deposit"));
        RecyclerView list = records.findViewById(R.id.recharge_list);
        // Two rows: the return and the payment.
        Ui.until(() -> list.getChildCount() == 2);
        // The later move, the return, is listed first as "-100.0元"; the payment follows as
        // "+100.0元".
        assertEquals("-100.0元", Ui.text(list.getChildAt(0).findViewById(R.id.recharge_record_amount)));
        assertEquals("+100.0元", Ui.text(list.getChildAt(1).findViewById(R.id.recharge_record_amount)));
    }

    /**
     * A ground's development fund (settled by the platform) is taken out by the ground's owner into
     * the cash-out balance; the fund's record lists both moves. Others have no right; an amount
     * past the fund is refused by the dialog.
     */
    @Test
    public void groundDevFund() throws Exception {
        // This settles 50 into ground g1 on the backend, matching the groundFund of 50.0 in the
        // JSON below.
        Ui.call(backend, "Ground", "interface", "GroundDailyIncomeSettle", "id", "g1", "point", "50");
        String ground = "{\"groundId\":\"g1\",\"groundName\":\"东区\",\"groundFund\":50.0,\"groundOwner\":\"" + PHONE + "\"}";
        // The fund screen reads the extra "groundbean", while the record screen below reads
        // "groundBean"; the keys differ in case and must stay so.
        FragmentActivity a = (FragmentActivity) Ui.open(FUND, new Intent().putExtra("groundbean", ground));
        assertEquals("东区发展基金", Ui.text(a.findViewById(R.id.tv_ground_name)));
        Ui.click(a.findViewById(R.id.tv_ground_fund_cash_out));
        DialogFragment dialog = Ui.dialog(a);
        // The dialog is prefilled with the whole fund, 50.0.
        Ui.until(() -> "50.0".equals(Ui.text(dialog.getView().findViewById(R.id.et_convertpoint))));
        EditText amount = dialog.getView().findViewById(R.id.et_convertpoint);
        // 60 is more than the 50.0 fund, so it is refused with a toast and the dialog stays open
        // for a new amount.
        amount.setText("60");
        Ui.click(dialog.getView().findViewById(R.id.btn_integral_convert));
        Ui.toast("请重新输入待兑换金额");
        amount.setText("20");
        Ui.click(dialog.getView().findViewById(R.id.btn_integral_convert));
        Ui.confirm("确认提取社区发展基金吗？");
        Ui.toast("基金提取成功");
        // The screen then shows the new cash-out balance, 20.0 with the 元 suffix.
        Ui.until(() -> "20.0元".equals(Ui.text(a.findViewById(R.id.tv_cashout_point_value))));
        assertEquals(20.0, Ui.balance(backend, PHONE, "currentpoint"), 0);

        Activity records = Ui.open(RECORDS, new Intent().putExtra("type", "devfunddetail").putExtra("groundBean", ground));
        RecyclerView list = records.findViewById(R.id.recharge_list);
        Ui.until(() -> list.getChildCount() == 2);

        // Same ground with another owner, while PHONE is still signed in, so the cash-out click
        // gives "暂无权限".
        String other = ground.replace(PHONE, "13800009999");
        Activity b = Ui.open(FUND, new Intent().putExtra("groundbean", other));
        Ui.click(b.findViewById(R.id.tv_ground_fund_cash_out));
        Ui.toast("暂无权限");
    }

    /** An amount that is no number, such as a lone decimal point, is refused by the dialog like one past the fund. */
    @Test
    public void groundDevFundRefusesALoneDecimalPoint() throws Exception {
        // There is no settlement here, so the refusal must come from the dialog itself.
        String ground = "{\"groundId\":\"g1\",\"groundName\":\"东区\",\"groundFund\":50.0,\"groundOwner\":\"" + PHONE + "\"}";
        FragmentActivity a = (FragmentActivity) Ui.open(FUND, new Intent().putExtra("groundbean", ground));
        Ui.click(a.findViewById(R.id.tv_ground_fund_cash_out));
        DialogFragment dialog = Ui.dialog(a);
        Ui.until(() -> "50.0".equals(Ui.text(dialog.getView().findViewById(R.id.et_convertpoint))));
        ((EditText) dialog.getView().findViewById(R.id.et_convertpoint)).setText(".");
        Ui.click(dialog.getView().findViewById(R.id.btn_integral_convert));
        Ui.toast("请重新输入待兑换金额");
    }
}
