package com.nk.milihui.task;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.TaskModifyNumDialog;
import com.nk.milihui.HDialog.TaskModifyPriceDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MyPushTaskActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PushTaskEditTest {
    /**
     * Username of the poster.
     */
    private static final String POSTER = "13800000061";

    private static void click(View v) throws Exception {
        // Waits longer than the 500 ms click throttle, then runs the click's main-looper work.
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit dialog of the given class that the row's operations sheet opened. */
    private static View opened(AppCompatActivity screen, Class<? extends Fragment> kind) throws Exception {
        // The dialog is added as a fragment, and its view exists only once it has been created.
        until(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> kind.isInstance(f) && f.getView() != null));
        View dialog = screen.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get().getView();
        // The balance is loaded separately; "可用：" at the start of the text shows it has arrived.
        until(() -> ((TextView) dialog.findViewById(R.id.rechargepoint_jf)).getText().toString().startsWith("可用："));
        return dialog;
    }

    /** From a posted task's operations sheet: adding 4 tickets is paid (2.0); raising the price of all 14 by 1.0 is beyond the balance and refused. */
    @Test
    public void addTicketsThenRaiseRefused() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, POSTER, "pw1");
        // After the 0.5 x 10 = 5.0 posting, 5.0 is left.
        backend.store.users.get(POSTER).put("rechargepoint", 10.0);
        String json = "{\"mainTitle\":\"关注公众号\",\"mainType\":\"关注\",\"mainTaskunitprice\":0.5,\"mainTasknum\":10,\"mainTaskfrequency\":0,\"mainCreatdep\":1,"
                + "\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainResult\":\"n\"}";
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=" + POSTER + "&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));

        AppCompatActivity screen = Robolectric.buildActivity(MyPushTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPushTaskActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.mytask_list);
        until(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates the view holder for the task's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        // The sheet's entries: stop, modify price, add tickets, review.
        click(row.findViewById(R.id.tvMore));
        // The sheet is added under the tag TaskOpeListDialog, so the test waits for that tag.
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("TaskOpeListDialog") != null);
        ViewGroup sheet = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("TaskOpeListDialog").getView();
        // Opens the add-tickets entry.
        click(sheet.getChildAt(2));
        View add = opened(screen, TaskModifyNumDialog.class);
        ((TextView) add.findViewById(R.id.et_addNum)).setText("4");
        // 4 added tickets x the 0.5 price = 2.00.
        assertEquals("使用：2.00 元", ((TextView) add.findViewById(R.id.estimated_cost_jf)).getText().toString());
        click(add.findViewById(R.id.tv_submit));
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // 5.0 - 2.0 = 3.0 is left.
        assertEquals(3.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
        TaskCenterMain now = JsonUtils.parseList(Start.call(backend, "normalTask?interface=get_mytask&username=" + POSTER), TaskCenterMain.class).get(0);
        // 10 + 4 = 14 tickets.
        assertEquals(14, (int) now.getMainTasknum());

        // Clicks the modify-price entry on the same sheet view that was captured before.
        click(sheet.getChildAt(1));
        View raise = opened(screen, TaskModifyPriceDialog.class);
        ((TextView) raise.findViewById(R.id.et_addPrice)).setText("1");
        click(raise.findViewById(R.id.tv_submit));
        // Raising the price by 1.0 for all 14 tickets costs 14.0, more than the 3.0 left, so the
        // dialog refuses it.
        assertEquals("充值账户金额不足，提交失败!", ShadowToast.getTextOfLatestToast());
        // The refused rise sent nothing, so the balance is still 3.0.
        assertEquals(3.0, (Double) backend.store.users.get(POSTER).get("rechargepoint"), 0.001);
    }
}
