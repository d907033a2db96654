package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.frament.ItemCreatManageFragment;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroundCouponTest {
    private BackendServer backend;

    /** The owner of shop s9 signs in. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13940000001", "pw1");
    }

    private static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The managing page of shop s9's coupons of this type, as its owner opens it. */
    private static View managingPage(String type) throws Exception {
        String shop = "{\"shopId\":\"s9\",\"shopName\":\"水果店\",\"shopCover\":\"\",\"shopOwner\":\"13940000001\"}";
        Activity screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", type).putExtra("date", shop));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen builds its page 500 ms after it starts
        View[] page = new View[1];
        until(() -> {
            View decor = screen.getWindow().getDecorView(); // the pager adds its page once laid out
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 2000);
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof ItemCreatManageFragment && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null && page[0].findViewById(R.id.ll_no).getVisibility() == View.VISIBLE;
        });
        return page[0];
    }

    /** The form that the managing page's create button opens. */
    private static Dialog creatForm(View page) throws Exception {
        Thread.sleep(600); // ClickUtil takes one click per 500 ms
        page.findViewById(R.id.tv_faqidonghua).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A shop owner puts up a full-reduction coupon (a reduction of at least 1 yuan), sees it on the managing page and takes it off. */
    @Test
    public void shopPutsUpAndTakesOffACoupon() throws Exception {
        View page = managingPage("商铺满减券");
        Dialog sheet = creatForm(page);
        ((EditText) sheet.findViewById(R.id.et_full_coupon_sub_price)).setText("0.5");
        Thread.sleep(600);
        sheet.findViewById(R.id.tv_creat_now).performClick();
        toast("满减金额设置有误");
        ((EditText) sheet.findViewById(R.id.et_full_coupon_sub_price)).setText("2.0");
        Thread.sleep(600);
        sheet.findViewById(R.id.tv_creat_now).performClick();
        toast("满减券创建成功");

        RecyclerView rv = page.findViewById(R.id.recyclerView);
        until(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1800);
            return rv.getChildCount() > 0;
        });
        View row = rv.getChildAt(0);
        assertEquals("满减红包", ((TextView) row.findViewById(R.id.tv_couponTitle)).getText().toString());
        assertEquals("满20.0元可用", ((TextView) row.findViewById(R.id.tv_fullprice)).getText().toString());

        row.findViewById(R.id.tv_ground_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("下架成功");
        assertTrue(Start.call(backend, "GroundShop?interface=GroundActivityGet&position=manage&type=2&shopId=s9").contains("failback"));
    }

    /** A shop owner puts up a membership coupon: the form takes a price for one coupon and the coupon is stored for the shop. */
    @Test
    public void shopPutsUpAMembershipCoupon() throws Exception {
        Dialog sheet = creatForm(managingPage("商铺会员"));
        ((EditText) sheet.findViewById(R.id.et_coupon_price)).setText("9.9");
        sheet.findViewById(R.id.tv_creat_now).performClick();
        toast("会员券创建成功");
        String stored = Start.call(backend, "GroundShop?interface=GroundActivityGet&position=manage&type=0&shopId=s9");
        assertTrue(stored, stored.contains("\"discount\":9.0") && stored.contains("\"num\":100") && stored.contains("\"price\":9.9"));
    }

}
