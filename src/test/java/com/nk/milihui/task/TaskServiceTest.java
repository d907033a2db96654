package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.TaskFreshServiceActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {
    private static final String BUYER = "13800000071";

    /** Buys the first package with recharge points (tvVipBuy) or gold coins (tvGoldExchange): confirms the dialog. */
    private static void buyFirst(RecyclerView list, int button) throws Exception {
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Thread.sleep(600);
        row.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The refresh packages are listed; buying 10 refreshes (2.0) is refused on 1.0 and counted once the balance is 5.0; with gold coins they cost 10000. */
    @Test
    public void buyRefreshes() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, BUYER, "pw1");
        backend.store.users.get(BUYER).put("rechargepoint", 1.0);
        Activity screen = Robolectric.buildActivity(TaskFreshServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskFreshServiceActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Laying out the list creates the view holders that buyFirst and the name check read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("10次刷新", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvVipName)).getText().toString());

        // The package costs 2.0 against a balance of 1.0, so it is refused and the balance stays
        // 1.0.
        buyFirst(list, R.id.tvVipBuy);
        until(() -> "充值余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1.0, (Double) backend.store.users.get(BUYER).get("rechargepoint"), 0.001);

        backend.store.users.get(BUYER).put("rechargepoint", 5.0);
        buyFirst(list, R.id.tvVipBuy);
        until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 5.0 − 2.0 = 3.0 remains and FreshNums becomes 10. The same list is still tapped below,
        // although the screen is finishing.
        assertTrue(screen.isFinishing());
        assertEquals(3.0, (Double) backend.store.users.get(BUYER).get("rechargepoint"), 0.001);
        assertEquals(10, ((Number) backend.store.users.get(BUYER).get("FreshNums")).intValue());

        // 9999 coins is one short of the 10000 price, so it is refused. 10000 buys it, leaving 0
        // coins and 10 + 10 = 20 refreshes.
        backend.store.users.get(BUYER).put("goldNums", 9999);
        buyFirst(list, R.id.tvGoldExchange);
        until(() -> "金币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        backend.store.users.get(BUYER).put("goldNums", 10000);
        buyFirst(list, R.id.tvGoldExchange);
        until(() -> ((Number) backend.store.users.get(BUYER).get("FreshNums")).intValue() == 20);
        assertEquals(0, ((Number) backend.store.users.get(BUYER).get("goldNums")).intValue());
    }
}
