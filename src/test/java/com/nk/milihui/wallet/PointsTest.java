/*
 * Covers moves between cash-out points (currentpoint) and recharge points (rechargepoint) on the
 * recharge screen, buying a shop activity with recharge points, and the two red-packet dialogs.
 * Each test sets balances by writing into the user map kept from setUp, then checks the results in
 * the backend. Dialogs are opened either from screen buttons or by calling their constructors and
 * showing them on the screen's fragment manager. The cooldown test seeds the local video-watch
 * table to control the ten-minute wait.
 */
package com.nk.milihui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch;
import com.nk.milihui.Start;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    static final Class<? extends android.app.Activity> RECHARGE = com.nk.milihui.Rdrd_Mall.activity.MyRechargeActivity.class;
    static final String PHONE = "13800001105";
    private BackendServer backend;
    /**
     * This is the same map object the store holds for PHONE, so puts here change that stored user
     * directly.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = Ui.standIns();
        // The loading dialog is one per process: another test's screen, finished but not destroyed, may hold it.
        LoadingDialog.setInstanceNull();
        Start.signIn(backend, PHONE, "pw");
        user = backend.store.users.get(PHONE);
    }

    /**
     * Only works once the dialog's view exists; getView is null before that.
     */
    private static void type(DialogFragment d, int id, String text) {
        ((EditText) d.getView().findViewById(id)).setText(text);
    }

    /** Cash-out points to recharge points (recharge screen), after the ad the stand-in can't show. */
    @Test
    public void cashOutPointsToRecharge() throws Exception {
        user.put("currentpoint", 10.0);
        FragmentActivity a = (FragmentActivity) Ui.open(RECHARGE, null);
        Ui.click(a.findViewById(R.id.recharge_integral));
        DialogFragment d = Ui.dialog(a);
        Ui.until(() -> "10.0".equals(Ui.text(d.getView().findViewById(R.id.et_convertpoint))));
        // An empty amount and 11, which is above the 10.0 balance, are both refused. The toast is
        // reset each time so the next check cannot match an old toast.
        for (String refused : new String[]{"", "11"}) {
            type(d, R.id.et_convertpoint, refused);
            Ui.click(d.getView().findViewById(R.id.btn_integral_convert));
            Ui.toast("请重新输入待兑换金额");
            ShadowToast.reset();
        }
        type(d, R.id.et_convertpoint, "4");
        Ui.click(d.getView().findViewById(R.id.btn_integral_convert));
        Ui.confirm("完整观看激励视频后立即兑换金额");
        Ui.alert("兑换成功");
        // The move is one for one: 10 − 4 = 6 cash-out, and 0 + 4 = 4 recharge.
        assertEquals(6.0, Ui.balance(backend, PHONE, "currentpoint"), 0);
        assertEquals(4.0, Ui.balance(backend, PHONE, "rechargepoint"), 0);
        // The screen finishes after a successful conversion.
        Ui.until(a::isFinishing);
    }

    /** A conversion counts as the day's latest video: another within ten minutes waits. */
    @Test
    public void cashOutPointsToRechargeCooldown() throws Exception {
        user.put("currentpoint", 10.0);
        rewardVideoWatch earlier = new rewardVideoWatch();
        earlier.setDateStr(RdrdTime.geTime());
        earlier.setNums(0);
        // 11 × 60 × 1000 = 660000 ms before now, just past ten minutes, so the first conversion is
        // allowed. It then counts as the latest watch, which blocks the second.
        earlier.setDate(System.currentTimeMillis() - 11 * 60 * 1000);
        EnjoyshopApplication.getDatabaseService().rewardVideoWatchInsertData(earlier);
        for (String amount : new String[]{"4", "2"}) {
            ShadowToast.reset();
            FragmentActivity a = (FragmentActivity) Ui.open(RECHARGE, null);
            Ui.click(a.findViewById(R.id.recharge_integral));
            DialogFragment d = Ui.dialog(a);
            // This waits until the dialog has filled in some amount before typing over it.
            Ui.until(() -> !"".equals(Ui.text(d.getView().findViewById(R.id.et_convertpoint))));
            type(d, R.id.et_convertpoint, amount);
            Ui.click(d.getView().findViewById(R.id.btn_integral_convert));
            Ui.confirm("完整观看激励视频后立即兑换金额");
            if ("4".equals(amount)) {
                Ui.alert("兑换成功");
            } else {
                Ui.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请勿连续观看视频"));
            }
        }
        // Only the first conversion took effect: 10 − 4 = 6.
        assertEquals(6.0, Ui.balance(backend, PHONE, "currentpoint"), 0);
    }

    /** Recharge points to cash-out points at 90%; empty and past-the-balance amounts are refused. */
    @Test
    public void rechargePointsToCashOut() throws Exception {
        user.put("rechargepoint", 10.0);
        FragmentActivity a = (FragmentActivity) Ui.open(RECHARGE, null);
        Ui.until(() -> "10.0元".equals(Ui.text(a.findViewById(R.id.tv_recharge_point))));
        Ui.click(a.findViewById(R.id.tv_recharge_to_cashout));
        DialogFragment d = Ui.dialog(a);
        Ui.click(d.getView().findViewById(R.id.btn_integral_convert));
        Ui.toast("请输入待兑换金额");
        Thread.sleep(300);
        type(d, R.id.et_convertpoint, "20");
        Ui.click(d.getView().findViewById(R.id.btn_integral_convert));
        // 20 is more than the 10.0 recharge balance.
        Ui.toast("兑换金额异常");
        type(d, R.id.et_convertpoint, "10");
        Ui.click(d.getView().findViewById(R.id.btn_integral_convert));
        // The rate is 90%: 10 recharge becomes 10 × 0.9 = 9.0 cash-out, as the confirm text
        // states.
        Ui.confirm("是否将10充值金额兑换为9.0提现金额？");
        Ui.toast("兑换成功");
        assertEquals(0.0, Ui.balance(backend, PHONE, "rechargepoint"), 0);
        assertEquals(9.0, Ui.balance(backend, PHONE, "currentpoint"), 0);
    }

    /** An amount that is no number, such as a lone ".", is refused like one past the balance. */
    @Test
    public void rechargePointsToCashOutNotANumber() throws Exception {
        user.put("rechargepoint", 10.0);
        FragmentActivity a = (FragmentActivity) Ui.open(RECHARGE, null);
        Ui.until(() -> "10.0元".equals(Ui.text(a.findViewById(R.id.tv_recharge_point))));
        Ui.click(a.findViewById(R.id.tv_recharge_to_cashout));
        DialogFragment d = Ui.dialog(a);
        type(d, R.id.et_convertpoint, ".");
        Ui.click(d.getView().findViewById(R.id.btn_integral_convert));
        Ui.toast("兑换金额异常");
        // The refused input leaves the balance untouched.
        assertEquals(10.0, Ui.balance(backend, PHONE, "rechargepoint"), 0);
    }

    /** Paying a shop activity from recharge points: a balance below the price is refused. */
    @Test
    public void rechargePointUse() throws Exception {
        // 5.0 is below the 8.0 price, so buying is refused.
        user.put("rechargepoint", 5.0);
        FragmentActivity a = (FragmentActivity) Ui.open(RECHARGE, null);
        GroundActivity act = new GroundActivity();
        act.setActivityId("act1");
        act.setPrice(8.0);
        // The dialog is built through reflection with the constructor (GroundActivity, double,
        // Context, String, HzsResultCallback). A changed signature then fails at run time with
        // NoSuchMethodException. The callback is null.
        DialogFragment d = (DialogFragment) com.nk.milihui.HDialog.RechargePointUseDialog.class
                .getConstructor(GroundActivity.class, double.class, Context.class, String.class, HzsResultCallback.class)
                .newInstance(act, 8.0, a, "会员", null);
        d.show(a.getSupportFragmentManager(), "");
        Ui.until(() -> d.getView() != null && "5.0".equals(Ui.text(d.getView().findViewById(R.id.tv_recharge_point))));
        assertEquals("8.0元", Ui.text(d.getView().findViewById(R.id.tv_recharge_use)));
        Ui.click(d.getView().findViewById(R.id.bt_buy));
        Ui.toast("充值金额不足，请充值后使用");
    }

    /** Buying a shop activity from recharge points: bought once, then refused when none is left. */
    @Test
    public void rechargePointBuysTheShopActivity() throws Exception {
        user.put("rechargepoint", 20.0);
        // Copied into a HashMap because Map.of is immutable, and the purchase lowers "num" and
        // adds "buyers" to this map.
        Map<String, Object> sale = new java.util.HashMap<>(Map.of("activityId", "act2", "activityName", "月卡", "price", 8.0, "num", 1));
        com.nk.stubs.Wallet.activities(backend).put("act2", sale);
        FragmentActivity a = (FragmentActivity) Ui.open(RECHARGE, null);
        GroundActivity act = new GroundActivity();
        act.setActivityId("act2");
        act.setPrice(8.0);
        // Each answer is the expected toast, and it also serves as the dialog tag. With num 1, the
        // first buy succeeds and the second finds the activity sold out.
        for (String answer : new String[]{"商铺会员购买成功", "已售罄"}) {
            DialogFragment d = new com.nk.milihui.HDialog.RechargePointUseDialog(act, 8.0, a, "会员", null);
            d.show(a.getSupportFragmentManager(), answer);
            Ui.until(() -> d.getView() != null && !"".equals(Ui.text(d.getView().findViewById(R.id.tv_recharge_use))));
            Ui.click(d.getView().findViewById(R.id.bt_buy));
            Ui.confirm("是否立即购买");
            Ui.toast(answer);
        }
        // Only one purchase was charged: 20 − 8 = 12.
        assertEquals(12.0, Ui.balance(backend, PHONE, "rechargepoint"), 0);
        assertEquals(0, sale.get("num"));
        assertEquals(List.of(PHONE), sale.get("buyers"));
    }

    /**
     * The red-packet dialogs hand the amount and message on to their caller, once the balance the
     * title names and the credit allow it.
     */
    @Test
    public void redPackets() throws Exception {
        user.put("rechargepoint", 10.0);
        user.put("currentpoint", 3.0);
        user.put("creditpoint", 100);
        FragmentActivity a = (FragmentActivity) Ui.open(RECHARGE, null);
        // A one-slot array lets the anonymous callback store its value, since captured locals must
        // be effectively final.
        String[] sent = new String[1];
        HzsResultCallback<String> callback = new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                sent[0] = s;
            }

            @Override
            public void onError(String s) {
            }
        };
        // Each case gives the dialog class, the title and the balance it should show: recharge
        // 10.0 for the coin dialog, cash-out 3.0 for the point dialog.
        String[][] cases = {{"com.nk.milihui.HDialog.SendCoinDialog", "充值红包", "10.0"}, {"com.nk.milihui.HDialog.SendPointDialog", "提现红包", "3.0"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            DialogFragment d = (DialogFragment) (c[0].endsWith(".SendCoinDialog") ? com.nk.milihui.HDialog.SendCoinDialog.class : com.nk.milihui.HDialog.SendPointDialog.class).getConstructor(String.class, Context.class, HzsResultCallback.class)
                    .newInstance(c[1], a, callback);
            d.show(a.getSupportFragmentManager(), c[1]);
            Ui.until(() -> d.getView() != null && c[2].equals(Ui.text(d.getView().findViewById(R.id.tvPoint))));
            Ui.click(d.getView().findViewById(R.id.tvSendRedPacket));
            Ui.toast("请输入红包数额");
            // 50 is above both balances, so both dialogs refuse it and the callback is not called.
            type(d, R.id.etSendPoint, "50");
            Ui.click(d.getView().findViewById(R.id.tvSendRedPacket));
            Ui.toast("账户金额不足");
            assertNull(sent[0]);
            type(d, R.id.etSendPoint, "2");
            type(d, R.id.etRedContent, "恭喜");
            Ui.click(d.getView().findViewById(R.id.tvSendRedPacket));
            Ui.confirm("是否确认支付？");
            // The callback gets JSON with the message and the amount as the string "2".
            assertEquals("{\"content\":\"恭喜\",\"point\":\"2\"}", sent[0]);
            // Cleared so the next case's assertNull checks only that case.
            sent[0] = null;
            d.dismiss();
        }
    }
}
