package com.nk.milihui.shop;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.common.widget.SwitchItemView;
import com.nk.milihui.easeim.section.ground.activity.GroundShopManageActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroundShopSettingsTest {
    private BackendServer backend;
    private String owner;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        owner = Start.signIn(backend, "13700000016", "pw").getUsername();
    }

    private void follow(String name) throws Exception {
        GroundBean g = JsonUtils.fromJson(Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000099&postclass="
                + URLEncoder.encode("{\"groundName\":\"" + name + "\"}", StandardCharsets.UTF_8)), GroundBean.class);
        Start.call(backend, "Ground?interface=GroundJoin&username=" + owner + "&id=" + g.getGroundId());
    }

    /** Lays the screen out until its list shows both ground rows. */
    private static void laidOut(Activity screen, RecyclerView rows) throws Exception {
        until(() -> {
            View decor = screen.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 2000);
            return rows.getChildCount() == 2;
        });
    }

    /** The owner's shop in two followed grounds, 花园 and 公园, each a row of the manage screen. */
    private Activity twoGroundsShown() throws Exception {
        follow("花园");
        follow("公园");
        Activity screen = Robolectric.buildActivity(GroundShopManageActivity.class).setup().get();
        laidOut(screen, screen.findViewById(R.id.rv_shop_sep_manage));
        return screen;
    }

    private List<GroundShopBean> stored() throws Exception {
        return JsonUtils.parseList(Start.call(backend, "GroundShop?interface=GroundShopMe&username=" + owner), GroundShopBean.class);
    }

    /** The owner sets a start-delivery price in one ground and applies it to all, then clears it in the other ground alone. */
    @Test
    public void ownerAppliesADeliveryPriceToAllGroundsThenChangesOne() throws Exception {
        Activity screen = twoGroundsShown();
        RecyclerView rows = screen.findViewById(R.id.rv_shop_sep_manage);
        View first = rows.getChildAt(0);
        ((EditText) first.findViewById(R.id.et_free_delivery_fee)).setText("30");
        first.findViewById(R.id.tv_btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "应用成功".equals(ShadowToast.getTextOfLatestToast()));
        for (GroundShopBean shop : stored()) {
            assertEquals(30, (int) shop.getStartDeliveryPrice());
        }

        Thread.sleep(600); // past ClickUtil's 500 ms fast-click window
        laidOut(screen, rows); // the rows are rebound after apply-all
        View second = rows.getChildAt(1);
        ((EditText) second.findViewById(R.id.et_free_delivery_fee)).setText("");
        second.findViewById(R.id.tv_btn_update).performClick();
        until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        List<GroundShopBean> shops = stored();
        assertEquals(30, (int) shops.get(0).getStartDeliveryPrice());
        assertEquals(0, (int) shops.get(1).getStartDeliveryPrice());
    }

    /** A start-delivery price with cents is refused and nothing is stored. */
    @Test
    public void aDeliveryPriceWithCentsIsRefused() throws Exception {
        Activity screen = twoGroundsShown();
        RecyclerView rows = screen.findViewById(R.id.rv_shop_sep_manage);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_free_delivery_fee)).setText("10.5");
        rows.getChildAt(0).findViewById(R.id.tv_btn_update).performClick();
        assertEquals("起送金额请填写整数", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) stored().get(0).getStartDeliveryPrice());
        Thread.sleep(600); // ClickUtil's 500 ms window closes before the next test's first tap
    }

    /** A goods switch whose change does not reach the server goes back off without asking to confirm again. */
    @Test
    public void aFailedSwitchGoesBackWithoutAskingAgain() throws Exception {
        Activity screen = twoGroundsShown();
        RecyclerView rows = screen.findViewById(R.id.rv_shop_sep_manage);
        backend.stop(); // the network is gone
        ((SwitchItemView) rows.getChildAt(0).findViewById(R.id.siv_goods)).getSwitch().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        laidOut(screen, rows); // the rows are rebound after the failure
        assertFalse(((SwitchItemView) rows.getChildAt(0).findViewById(R.id.siv_goods)).getSwitch().isChecked());
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    /** A user who follows no ground has no ground shops: the screen shows its empty view. */
    @Test
    public void noFollowedGroundShowsTheEmptyView() throws Exception {
        Activity screen = Robolectric.buildActivity(GroundShopManageActivity.class).setup().get();
        until(() -> screen.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_shop_sep_manage)).getAdapter().getItemCount());
    }

    /** The title row is moved down by the status bar's height, so it does not sit under it. */
    @Test
    public void theTitleRowClearsTheStatusBar() throws Exception {
        Activity screen = Robolectric.buildActivity(GroundShopManageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the inset is applied on a task posted to the row
        assertEquals(ImmersionBar.getStatusBarHeight(screen), screen.findViewById(R.id.ll_title).getPaddingTop());
    }
}
