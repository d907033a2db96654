package com.nk.milihui.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.CashDetailActivity;
import com.nk.milihui.Rdrd_Mall.activity.CashOutRecordActivity;
import com.nk.milihui.Rdrd_Mall.activity.RechargeRecordActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Wallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    static final String PHONE = "13800001103";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Ui.standIns();
        Start.signIn(backend, PHONE, "pw");
        // Puts a fresh bean on the app's static field, so login state left by an earlier test's
        // bean does not carry over.
        EnjoyshopApplication.loginManageBean = new LoginManageBean();
    }

    /** A recharge order as the recharge screen makes it; returns its id. */
    private String order(int fee) throws Exception {
        // The same fee goes in as totalFee and getFee. The fee is in hundredths: order(5000) later
        // shows as "金额：50.0元".
        String answer = Ui.call(backend, "transfer", "interface", "v1/weixin/apppay.json", "userId", PHONE,
                "totalFee", "" + fee, "getFee", "" + fee, "paytype", "recharge", "username", PHONE);
        // The answer is JSON; its prepayid is the id that payNotify takes to mark the order paid.
        return JsonParser.parseString(answer).getAsJsonObject().get("prepayid").getAsString();
    }

    private static RecyclerView list(Activity a, int id, int rows) throws Exception {
        RecyclerView list = a.findViewById(id);
        // Checking the child count as well as the item count means the rows are laid out, so
        // getChildAt(0..rows-1) is non-null. Ui.until fails the test after 10 s.
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Each record screen shows what the stand-in holds for this user, newest first. */
    @Test
    public void records() throws Exception {
        // Only the first order, for 1000, is paid. The later one, for 5000, stays unpaid.
        Ui.call(backend, "transfer", "interface", "payNotify", "id", order(1000));
        order(5000);
        // Gives the user a balance of 10.0, so the cash-out of 3.0 below has funds to draw on.
        backend.store.users.get(PHONE).put("currentpoint", 10.0);
        Ui.call(backend, "transfer", "interface", "/transfer/transferPay", "openid", "o", "point", "3.0",
                "username", PHONE, "type", "cashout");
        backend.store.users.get(PHONE).put("goldNums", 300);
        Ui.call(backend, "transfer", "interface", "goldCoinConvert", "username", PHONE, "type", "cash", "nums", "0", "point", "300");

        Activity recharges = Ui.open(RechargeRecordActivity.class, null);
        RecyclerView r = list(recharges, R.id.recharge_list, 2);
        // Row 0 is the newest order, the unpaid 5000 one, shown as 50.0 and failed. Row 1 is the
        // paid 1000 one.
        assertEquals("金额：50.0元", Ui.text(r.getChildAt(0).findViewById(R.id.recharge_record_amount)));
        assertEquals("失败", Ui.text(r.getChildAt(0).findViewById(R.id.recharge_record_type)));
        assertEquals("成功", Ui.text(r.getChildAt(1).findViewById(R.id.recharge_record_type)));

        Activity cashOuts = Ui.open(CashOutRecordActivity.class, null);
        RecyclerView w = list(cashOuts, R.id.cashout_list, 1);
        assertEquals("金额：3.0元", Ui.text(w.getChildAt(0).findViewById(R.id.cashout_record_amount)));
        assertEquals("审核中", Ui.text(w.getChildAt(0).findViewById(R.id.cashout_record_type)));

        Activity detail = Ui.open(CashDetailActivity.class, new Intent().putExtra("title", "资金明细"));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // Waits for all three pages. Lists on pages 0 and 1 are read without paging.
        Ui.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RecyclerView cash = list(detail, R.id.mytudi_listview, 2);
        assertEquals("金币兑换", Ui.text(cash.getChildAt(0).findViewById(R.id.cash_task_type)));
        // Row 1 of the first page is the 3.0 cash-out, marked "-" as money going out. Row 0 above
        // it is the newer coin conversion.
        assertEquals("3.0", Ui.text(cash.getChildAt(1).findViewById(R.id.tv_cash_amount)));
        assertEquals("-", Ui.text(cash.getChildAt(1).findViewById(R.id.cash_in_out_type)));
        RecyclerView recharge = list(detail, R.id.content_listview, 1);
        assertEquals("余额：10.0", Ui.text(recharge.getChildAt(0).findViewById(R.id.cash_now_amount)));
        // ViewPager builds only the pages next to the current one (offscreen limit 1 by default),
        // so page 2's list exists only after moving there.
        pager.setCurrentItem(2);
        RecyclerView coins = list(detail, R.id.rv_gold_coin_detail, 1);
        assertEquals("300", Ui.text(coins.getChildAt(0).findViewById(R.id.cashamount)));
    }

    /** A withdrawal the operator refused shows as failed with its reason. */
    @Test
    public void refusedCashOutShowsItsReason() throws Exception {
        backend.store.users.get(PHONE).put("currentpoint", 10.0);
        Ui.call(backend, "transfer", "interface", "/transfer/transferPay", "openid", "o", "point", "3.0",
                "username", PHONE, "type", "cashout");
        Map<String, Object> refused = Wallet.withdrawals(backend).get(PHONE).get(0);
        refused.put("withdrawalState", "3");
        refused.put("failureReason", "收款账户异常");

        RecyclerView w = list(Ui.open(CashOutRecordActivity.class, null), R.id.cashout_list, 1);
        assertEquals("审核失败", Ui.text(w.getChildAt(0).findViewById(R.id.cashout_record_type)));
        assertEquals(View.VISIBLE, w.getChildAt(0).findViewById(R.id.cashout_record_result).getVisibility());
        assertEquals("收款账户异常", Ui.text(w.getChildAt(0).findViewById(R.id.cashout_record_result)));
    }

    /** With no records each screen shows its empty view. */
    @Test
    public void noRecords() throws Exception {
        Activity recharges = Ui.open(RechargeRecordActivity.class, null);
        Ui.until(() -> recharges.findViewById(R.id.llNoMessage).getVisibility() == View.VISIBLE);
        Activity cashOuts = Ui.open(CashOutRecordActivity.class, null);
        Ui.until(() -> cashOuts.findViewById(R.id.ll_nomessage).getVisibility() == View.VISIBLE);
        Activity detail = Ui.open(CashDetailActivity.class, new Intent().putExtra("title", "资金明细"));
        // The null check is needed because this view is in the hierarchy only after the pager's
        // fragment has inflated its layout.
        Ui.until(() -> detail.findViewById(R.id.ll_no_concern) != null
                && detail.findViewById(R.id.ll_no_concern).getVisibility() == View.VISIBLE);
    }
}
