package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nk.milihui.HDialog.DeliveryShopSelectDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.dialog.GroundDetailDialog;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroundDeliveryTest {
    private BackendServer backend;
    private String ground;

    /** A ground of 13960000001 that 13960000002 has joined. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        ground = Start.call(backend, "Franchisee?interface=GroundCreat&username=13960000001&postclass=" + URLEncoder.encode("{\"groundName\":\"花园\"}", StandardCharsets.UTF_8));
        Start.call(backend, "Ground?interface=GroundJoin&username=13960000002&id=" + JsonUtils.fromJson(ground, GroundBean.class).getGroundId());
    }

    /** 13960000002 opens a parcel station in the ground. */
    private void station() throws Exception {
        String shop = "{\"shopName\":\"东门驿站\",\"shopType\":\"快递驿站\",\"shopAddress\":\"东门\",\"shopOpentime\":8,\"shopClosetime\":20}";
        Start.call(backend, "GroundShop?interface=GroundShopBasicCreat&username=13960000002&postclass=" + URLEncoder.encode(shop, StandardCharsets.UTF_8));
    }

    private static void click(View v) throws Exception {
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that opens the station list, then the list's first station. */
    private static void pickStation(FragmentActivity host, View row) throws Exception {
        click(row);
        View[] first = new View[1];
        until(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof DeliveryShopSelectDialog && ((DialogFragment) f).getDialog().isShowing()) {
                    View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    RecyclerView.ViewHolder h = ((RecyclerView) f.getView().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0);
                    if (h != null) first[0] = h.itemView;
                }
            }
            return first[0] != null;
        });
        click(first[0].findViewById(R.id.card));
    }

    /** Signs the user in, opens the ground's detail sheet, picks the first station and confirms; returns the sheet's station row. */
    private ArrowItemView chooseAs(String user) throws Exception {
        Start.signIn(backend, user, "pw1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GroundDetailDialog detail = new GroundDetailDialog(JsonUtils.fromJson(ground, GroundBean.class));
        detail.show(host.getSupportFragmentManager(), "detail");
        shadowOf(Looper.getMainLooper()).idle();
        ArrowItemView row = detail.getDialog().getWindow().getDecorView().findViewById(R.id.aivDeliveryShop);
        pickStation(host, row);
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return row;
    }

    /** Another member's choice of station is refused; the ground's owner makes the station the ground's partner. */
    @Test
    public void ownerSetsThePartnerStation() throws Exception {
        station();
        chooseAs("13960000002");
        assertEquals("仅社区创建者可设置合作驿站", ShadowToast.getTextOfLatestToast());
        ArrowItemView row = chooseAs("13960000001");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("东门驿站", row.getTvContent().getText().toString());
        String now = Start.call(backend, "Ground?interface=GroundGet&id=" + JsonUtils.fromJson(ground, GroundBean.class).getGroundId());
        assertEquals("东门驿站", JsonUtils.fromJson(now, GroundBean.class).getCooperativeStationName());
    }

    private org.robolectric.android.controller.ActivityController<HuoDongInfoActivity> expressForm() {
        return Robolectric.buildActivity(HuoDongInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class)
                .putExtra("type", "快递配送").putExtra("groundbean", ground)).setup();
    }

    /** Lays the screen out until its page shows the view. */
    private static Activity shown(Activity screen, int view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen builds its page 500 ms after it starts
        until(() -> {
            View decor = screen.getWindow().getDecorView(); // the pager adds its page once laid out
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 2000);
            return screen.findViewById(view) != null;
        });
        return screen;
    }

    /** On the parcel form a ground without stations says so; once one opens, picking it fills its address and cost. */
    @Test
    public void expressFormPicksAStation() throws Exception {
        Start.signIn(backend, "13960000003", "pw1");
        Activity screen = shown(expressForm().get(), R.id.aiv_delivery_shop);
        ArrowItemView shop = screen.findViewById(R.id.aiv_delivery_shop);
        click(shop);
        until(() -> "本社区暂无快递驿站".equals(ShadowToast.getTextOfLatestToast()));

        station();
        pickStation((FragmentActivity) screen, shop);
        assertEquals("东门", shop.getTvContent().getText().toString());
        assertEquals("0元", ((ArrowItemView) screen.findViewById(R.id.aiv_delivery_shop_cost)).getTvContent().getText().toString());
    }

    /** The parcel form comes back when its screen is recreated (a rotation), with its ground's name. */
    @Test
    public void expressFormSurvivesARotation() throws Exception {
        Start.signIn(backend, "13960000003", "pw1");
        org.robolectric.android.controller.ActivityController<HuoDongInfoActivity> screen = expressForm();
        shown(screen.get(), R.id.aiv_delivery_shop);
        screen.recreate();
        shown(screen.get(), R.id.aiv_delivery_shop);
        assertEquals("花园", ((ArrowItemView) screen.get().findViewById(R.id.aiv_select_model)).getTvContent().getText().toString());
    }

    /** The parcel form's 我的派单管理 row opens the page of that name. */
    @Test
    public void dispatchRowOpensItsPage() throws Exception {
        Start.signIn(backend, "13960000001", "pw1");
        Activity form = shown(expressForm().get(), R.id.aiv_ground_task);
        click(form.findViewById(R.id.aiv_ground_task));
        Activity screen = shown(Start.launch(shadowOf(form).getNextStartedActivity()), R.id.mToolBar);
        assertEquals("我的派单管理", ((TextView) screen.findViewById(R.id.mToolBar).findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** A screen closed before its page is built (opened without a type, or left at once) builds none. */
    @Test
    public void closedScreenBuildsNoPage() throws Exception {
        HuoDongInfoActivity untyped = Robolectric.buildActivity(HuoDongInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class)).setup().get();
        HuoDongInfoActivity left = expressForm().get();
        left.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the page would be built 500 ms after the start
        assertTrue(untyped.isFinishing());
        assertNull(((ViewPager) left.findViewById(R.id.view_page_fragment)).getAdapter());
    }
}
