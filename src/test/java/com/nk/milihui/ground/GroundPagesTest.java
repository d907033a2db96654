package com.nk.milihui.ground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.frament.CommunityServiceFragment;
import com.nk.milihui.easeim.section.ground.frament.ItemManageFragment;
import com.nk.milihui.easeim.section.ground.frament.ItemShowFragment;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GroundPagesTest {

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The item page of this type, laid out once the check holds for it. */
    private static View page(String type, java.util.function.Predicate<View> ready) throws Exception {
        return page(type, ItemShowFragment.class, ready);
    }

    private static View page(String type, Class<? extends Fragment> kind, java.util.function.Predicate<View> ready) throws Exception {
        Activity screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", type).putExtra("date", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen builds its page 500 ms after it starts
        View[] page = new View[1];
        waitFor(() -> {
            View decor = screen.getWindow().getDecorView(); // the pager adds its page once laid out
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 2000);
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (kind.isInstance(f) && f.getView() != null) page[0] = f.getView();
            }
            if (page[0] == null) return false;
            page[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            page[0].layout(0, 0, 720, 2000);
            return ready.test(page[0]);
        });
        return page[0];
    }

    /** The templates page shows the empty notice, then the template the user keeps on the stand-in. */
    @Test
    public void templatesPageShowsTheStore() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000001", "pw1");
        page("模板发布", p -> p.findViewById(R.id.llNoMessage).getVisibility() == View.VISIBLE);

        Start.call(backend, "normalTask?interface=creatTaskModel&username=13930000001&postclass=" + URLEncoder.encode(
                "{\"mainTitle\":\"帮忙取件\",\"mainType\":\"关注\",\"mainTasknum\":5,\"mainTaskunitprice\":1.0,\"mainIntroduction\":\"\",\"mainImgurl\":\"\",\"validHours\":24,\"mainIsneeduserid\":12}",
                StandardCharsets.UTF_8));
        View shown = page("模板发布", p -> ((RecyclerView) p.findViewById(R.id.recyclerView)).getChildCount() > 0);
        View row = ((RecyclerView) shown.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("帮忙取件", ((TextView) row.findViewById(R.id.tv_text_title)).getText().toString());
        assertEquals("数量：5", ((TextView) row.findViewById(R.id.tv_task_num)).getText().toString());
    }

    /** The group-buy managing page shows the group buys the signed-in shop owner put up on the stand-in. */
    @Test
    public void groupBuyManagePageShowsTheStore() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000002", "pw1");
        page("团购商品管理", ItemManageFragment.class, p -> p.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);

        Start.call(backend, "GroundShop?interface=GroundShopActivityCreat&username=13930000002&postclass=" + URLEncoder.encode(
                "{\"type\":4,\"num\":5,\"price\":9.9,\"shopId\":\"s9\",\"resourceId\":\"g1\",\"resourceName\":\"苹果团购\",\"resourceImage\":\"\","
                        + "\"startTime\":\"2026-01-01 10:00:00\",\"endTime\":\"2026-01-05 10:00:00\"}", StandardCharsets.UTF_8));
        View shown = page("团购商品管理", ItemManageFragment.class, p -> ((RecyclerView) p.findViewById(R.id.recycler_view)).getChildCount() > 0);
        View row = ((RecyclerView) shown.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("苹果团购", ((TextView) row.findViewById(R.id.goods_title)).getText().toString());
        assertEquals("余：5", ((TextView) row.findViewById(R.id.tvGoodsNum)).getText().toString());
    }

    /** The community services page shows one row per shop with goods on sale in the store. */
    @Test
    public void communityServicesPageShowsTheStore() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000003", "pw1");
        Start.call(backend, "Goods?interface=push_goods&username=13930000003&postclass=" + URLEncoder.encode(
                "{\"goodsTitle\":\"苹果\",\"shopId\":\"s7\",\"shopName\":\"水果店\",\"goodsSalenum\":3,\"goodsPrice\":2.0}", StandardCharsets.UTF_8));
        View shown = page("社区服务", CommunityServiceFragment.class, p -> ((RecyclerView) p.findViewById(R.id.mMallGoodsRecycler)).getChildCount() > 0);
        View row = ((RecyclerView) shown.findViewById(R.id.mMallGoodsRecycler)).getChildAt(0);
        assertEquals("水果店", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("已售3", ((TextView) row.findViewById(R.id.tv_sale_num)).getText().toString());
    }
}
