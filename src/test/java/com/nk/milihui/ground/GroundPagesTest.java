package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Fragment.GroundGuanZhuFragment;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.easeim.section.ground.frament.CommunityServiceFragment;
import com.nk.milihui.easeim.section.ground.frament.ItemManageFragment;
import com.nk.milihui.easeim.section.ground.frament.ItemShowFragment;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Wallet;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class GroundPagesTest {

    /** The item page of this type, laid out once the check holds for it. */
    private static View page(String type, java.util.function.Predicate<View> ready) throws Exception {
        return page(type, ItemShowFragment.class, ready);
    }

    private static View page(String type, Class<? extends Fragment> kind, java.util.function.Predicate<View> ready) throws Exception {
        return page(type, "", kind, ready);
    }

    private static View page(String type, String date, Class<? extends Fragment> kind, java.util.function.Predicate<View> ready) throws Exception {
        return shown(Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", type).putExtra("date", date)), kind, ready);
    }

    /** The screen's page of this kind, laid out once the check holds for it. */
    private static View shown(Activity screen, Class<? extends Fragment> kind, java.util.function.Predicate<View> ready) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen builds its page 500 ms after it starts
        View[] page = new View[1];
        until(() -> {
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
        View row = firstRow(shown);
        assertEquals("苹果团购", ((TextView) row.findViewById(R.id.goods_title)).getText().toString());
        assertEquals("余：5", ((TextView) row.findViewById(R.id.tvGoodsNum)).getText().toString());
    }

    private static View firstRow(View page) {
        return ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A questionnaire of the user with two options, as the create sheet sends it; its id. */
    private static String questionnaire(BackendServer backend, String user, String question) throws Exception {
        Start.call(backend, "Ground?interface=QuestionCreat&username=" + user + "&question=" + URLEncoder.encode("{\"type\":5,\"num\":0,\"resourceName\":\"" + question
                + "\",\"endTime\":\"2026-01-05 10:00:00\"}", StandardCharsets.UTF_8) + "&answerList=" + URLEncoder.encode("[{\"answerText\":\"苹果\"},{\"answerText\":\"香蕉\"}]", StandardCharsets.UTF_8));
        for (java.util.Map<String, Object> a : Wallet.activities(backend).values()) {
            if (question.equals(a.get("resourceName"))) return (String) a.get("activityId");
        }
        return null;
    }

    /** My coupons page shows the coupon the user took in a shop (the shop's group buy, not a coupon, stays out). */
    @Test
    public void myCouponsPageShowsTheCouponsTaken() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000004", "pw1");
        page("我的卡券", ItemManageFragment.class, p -> p.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);

        for (String activity : new String[]{"{\"type\":1,\"num\":3,\"subPrice\":5.0", "{\"type\":4,\"num\":3,\"price\":9.9"}) {
            String made = Start.call(backend, "GroundShop?interface=GroundShopActivityCreat&username=13930000099&postclass=" + URLEncoder.encode(
                    activity + ",\"resourceName\":\"水果店\",\"endTime\":\"2026-01-05 10:00:00\"}", StandardCharsets.UTF_8));
            Start.call(backend, "GroundShop?interface=GroundActivityReceive&username=13930000004&id=" + JsonParser.parseString(made).getAsJsonObject().get("activityId").getAsString());
        }
        View shown = page("我的卡券", ItemManageFragment.class, p -> rows(p) > 0);
        assertEquals(1, rows(shown));
        View row = firstRow(shown);
        assertEquals("无门槛红包", text(row, R.id.tv_title));
        assertEquals("¥5.0", text(row, R.id.tv_coupon_price));
        assertEquals("水果店", text(row, R.id.tv_shopname));
    }

    /** The questionnaires I started: mine are listed by their question, another user's are not. */
    @Test
    public void startedQuestionnairesPageShowsMine() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000005", "pw1");
        questionnaire(backend, "13930000005", "最爱的水果");
        questionnaire(backend, "13930000099", "最爱的颜色");
        View shown = page("问卷调查已发起", ItemManageFragment.class, p -> rows(p) > 0);
        assertEquals(1, rows(shown));
        assertEquals("最爱的水果", text(firstRow(shown), R.id.tv_wtname));
    }

    /** The questionnaires I took part in (those that keep me among their takers); none at first. */
    @Test
    public void takenPartQuestionnairesPageShowsThem() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000006", "pw1");
        String id = questionnaire(backend, "13930000099", "最爱的颜色");
        page("问卷调查已参与", ItemManageFragment.class, p -> p.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);

        Wallet.activities(backend).get(id).put("receivers", new java.util.ArrayList<>(java.util.List.of("13930000006")));
        View shown = page("问卷调查已参与", ItemManageFragment.class, p -> rows(p) > 0);
        assertEquals("最爱的颜色", text(firstRow(shown), R.id.tv_wtname));
    }

    /** A questionnaire's detail page shows its question with its options, none checked. */
    @Test
    public void questionnaireDetailPageShowsItsOptions() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000007", "pw1");
        String id = questionnaire(backend, "13930000007", "最爱的水果");
        View shown = page("问卷调查详情", "{\"activityId\":\"" + id + "\",\"resourceName\":\"最爱的水果\"}", ItemManageFragment.class,
                p -> rows(p) > 0 && ((RecyclerView) firstRow(p).findViewById(R.id.rv_answerlist)).getChildCount() == 2);
        View row = firstRow(shown);
        assertEquals("最爱的水果", text(row, R.id.tv_wtname));
        View option = ((RecyclerView) row.findViewById(R.id.rv_answerlist)).getChildAt(1);
        assertEquals("香蕉", text(option, R.id.tv_answer));
        assertFalse(((CheckBox) option.findViewById(R.id.cb_must_answer)).isChecked());
    }

    /** The virtual resources page shows the goods of that first category, priced in activity points. */
    @Test
    public void virtualResourcesPageShowsThatCategory() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000008", "pw1");
        for (String[] g : new String[][]{{"壁纸包", "虚拟资源"}, {"苹果", "水果"}}) {
            Start.call(backend, "Goods?interface=push_goods&username=13930000099&postclass=" + URLEncoder.encode(
                    "{\"goodsName\":\"" + g[0] + "\",\"goodsFirstcategory\":\"" + g[1] + "\",\"goodsNowprice\":30.0,\"shopId\":\"s7\"}", StandardCharsets.UTF_8));
        }
        View shown = page("虚拟资源", ItemManageFragment.class, p -> rows(p) > 0);
        assertEquals(1, rows(shown));
        View row = firstRow(shown);
        assertEquals("壁纸包", text(row, R.id.titleView));
        assertEquals("30.0活跃度", text(row, R.id.goodsPrice));
    }

    /** The community services page shows one row per shop with goods on sale in the store. */
    @Test
    public void communityServicesPageShowsTheStore() throws Exception {
        fruitShopOnSale();
        View shown = page("社区服务", CommunityServiceFragment.class, p -> ((RecyclerView) p.findViewById(R.id.mMallGoodsRecycler)).getChildCount() > 0);
        View row = ((RecyclerView) shown.findViewById(R.id.mMallGoodsRecycler)).getChildAt(0);
        assertEquals("水果店", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("已售3", ((TextView) row.findViewById(R.id.tv_sale_num)).getText().toString());
    }

    /** The screen showing the page of this type, started and kept to be paused or recreated. */
    private static org.robolectric.android.controller.ActivityController<HuoDongInfoActivity> screen(String type) {
        return Robolectric.buildActivity(HuoDongInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", type).putExtra("date", "")).setup();
    }

    /** The screen's page of this type and kind once the check holds, after the screen is recreated (a rotation). */
    private static View afterARotation(String type, Class<? extends Fragment> kind, java.util.function.Predicate<View> ready) throws Exception {
        org.robolectric.android.controller.ActivityController<HuoDongInfoActivity> screen = screen(type);
        shown(screen.get(), kind, ready);
        screen.recreate();
        return shown(screen.get(), kind, ready);
    }

    /** The community services page comes back when its screen is recreated (a rotation) and shows the store again. */
    @Test
    public void communityServicesPageSurvivesARotation() throws Exception {
        fruitShopOnSale();
        View shown = afterARotation("社区服务", CommunityServiceFragment.class, p -> ((RecyclerView) p.findViewById(R.id.mMallGoodsRecycler)).getChildCount() > 0);
        View row = ((RecyclerView) shown.findViewById(R.id.mMallGoodsRecycler)).getChildAt(0);
        assertEquals("水果店", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
    }

    /** A signed-in shop owner whose shop 水果店 has one goods on sale, sold three times. */
    private static void fruitShopOnSale() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000003", "pw1");
        Start.call(backend, "Goods?interface=push_goods&username=13930000003&postclass=" + URLEncoder.encode(
                "{\"goodsTitle\":\"苹果\",\"shopId\":\"s7\",\"shopName\":\"水果店\",\"goodsSalenum\":3,\"goodsPrice\":2.0}", StandardCharsets.UTF_8));
    }

    /** A signed-in user whose ground has this many shops with goods on sale, the first 20 loaded as joining the ground loads them. */
    private static BackendServer shopsOnSale(int count) throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13930000009", "pw1");
        for (int i = 0; i < count; i++) {
            String shop = Start.call(backend, "GroundShopPOST?interface=GroundShopBasicCreat&username=13930000099&postclass=" + URLEncoder.encode(
                    "{\"shopName\":\"店" + i + "\",\"shopType\":\"自营\",\"shopCover\":\"\",\"shopTel\":\"\",\"shopAddress\":\"\",\"shopOpentime\":8,\"shopClosetime\":20,"
                            + "\"isUsePay\":0,\"shopScore\":0,\"serviceScore\":0,\"deliveryIsopen\":0}", StandardCharsets.UTF_8));
            Start.call(backend, "Goods?interface=push_goods&username=13930000099&postclass=" + URLEncoder.encode(
                    "{\"goodsTitle\":\"苹果\",\"shopId\":\"" + JsonParser.parseString(shop).getAsJsonObject().get("shopId").getAsString() + "\",\"goodsPrice\":2.0}", StandardCharsets.UTF_8));
        }
        EnjoyshopApplication.shopGoodsList = JsonUtils.parseList(Start.call(backend,
                "Ground?interface=GroundCSGoodsGet&type=ground&curPage=0&pageSize=20&username=13930000009"), GroundShopGoodsBean.class);
        return backend;
    }

    /** The franchisee page's check: its shops are listed. */
    private static final java.util.function.Predicate<View> SHOPS_LISTED = p -> ((RecyclerView) p.findViewById(R.id.recycler_view)).getChildCount() > 0;

    private static View franchiseePage() throws Exception {
        return page("franchisee", GroundGuanZhuFragment.class, SHOPS_LISTED);
    }

    /** Taps the shop type tab at this place. */
    private static void tapTab(View page, int index) {
        ((ViewGroup) ((TabLayout) page.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the page asks for the type's shops 500 ms after the tap
    }

    /** The franchisee page shows each shop type once as a tab, also once the ground is joined again; a tapped tab asks for its shops once. */
    @Test
    public void franchiseePageHasOneTabPerShopType() throws Exception {
        BackendServer backend = shopsOnSale(1);
        AtomicInteger asked = new AtomicInteger();
        BackendServer.Op served = backend.op("GroundCSGoodsGet");
        backend.on("GroundCSGoodsGet", p -> {
            asked.incrementAndGet();
            return served.handle(p);
        });
        View shown = franchiseePage();
        TabLayout tabs = shown.findViewById(R.id.tabLayout);
        assertEquals(ConstantUtils.shopTypeShow.size(), tabs.getTabCount());
        BroadcastManager.getInstance(shown.getContext()).sendBroadcast("ground_join", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConstantUtils.shopTypeShow.size(), tabs.getTabCount());

        tapTab(shown, 2);
        until(() -> asked.get() > 0);
        Thread.sleep(300);
        assertEquals(1, asked.get());
    }

    /** The franchisee page comes back when its screen is recreated (a rotation), with its tabs and shops. */
    @Test
    public void franchiseePageSurvivesARotation() throws Exception {
        shopsOnSale(1);
        View shown = afterARotation("franchisee", GroundGuanZhuFragment.class, SHOPS_LISTED);
        assertEquals(ConstantUtils.shopTypeShow.size(), ((TabLayout) shown.findViewById(R.id.tabLayout)).getTabCount());
    }

    /** Scrolled to its end, the franchisee page adds the shops after its first 20, not those 20 again. */
    @Test
    public void franchiseePageLoadsTheShopsAfterTheFirst20() throws Exception {
        shopsOnSale(25);
        RecyclerView list = franchiseePage().findViewById(R.id.recycler_view);
        int first = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() > first);
        assertEquals(first + 5, list.getAdapter().getItemCount());
    }

    /** A tab tapped while the next page is still on its way: that page, when it comes, stays out of the tab's shops. */
    @Test
    public void aPageThatComesAfterATabIsTappedStaysOut() throws Exception {
        BackendServer backend = shopsOnSale(25);
        CountDownLatch late = new CountDownLatch(1);
        BackendServer.Op served = backend.op("GroundCSGoodsGet");
        backend.on("GroundCSGoodsGet", p -> {
            if ("ground".equals(p.get("type"))) late.await(10, TimeUnit.SECONDS);
            return served.handle(p);
        });
        View shown = franchiseePage();
        RecyclerView list = shown.findViewById(R.id.recycler_view);
        int first = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        tapTab(shown, 2);
        until(() -> list.getAdapter().getItemCount() == first);
        late.countDown();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(first, list.getAdapter().getItemCount());
    }

    /** Back on the franchisee page, which shows its first 20 shops again, scrolling adds the 20 after them. */
    @Test
    public void franchiseePageBackAgainPagesOnFromItsFirst20() throws Exception {
        shopsOnSale(45);
        org.robolectric.android.controller.ActivityController<HuoDongInfoActivity> screen = screen("franchisee");
        RecyclerView list = shown(screen.get(), GroundGuanZhuFragment.class, SHOPS_LISTED).findViewById(R.id.recycler_view);
        int first = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() == first + 20);
        screen.pause().stop().restart().start().resume(); // a shop's page opened from a row, then closed
        list.scrollToPosition(0);
        shown(screen.get(), GroundGuanZhuFragment.class, SHOPS_LISTED);
        assertEquals(first, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() > first);
        assertEquals(first + 20, list.getAdapter().getItemCount());
    }
}
