/*
 * Shop page. It reads the shop bean, sets up the bottom cart sheet and its list, then fetches the
 * shop's goods from the server into the local store before building the two tabs. The cart is
 * rebuilt from this shop's local goods joined with their stored cart counts: refreshCar does the
 * join and updateAmount turns it into a badge and a total. The goodsUpdate and goodsDelete
 * broadcasts trigger rebuilds while the page lives, and AddWidget's plus and minus callbacks keep
 * the stored counts in step.
 */
package com.nk.milihui.HShop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HShop.Views.AddWidget;
import com.nk.milihui.HShop.Views.ShopCarView;
import com.nk.milihui.HShop.adapters.CarAdapter;
import com.nk.milihui.HShop.fragments.FirstFragment;
import com.nk.milihui.HShop.fragments.ThirdFragment;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.GoodsUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.Rdrd_Sqlite3.ShopCartGoodsNum;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺页（extras: type, groundshopbean）：商品和商家两页，底部是购物车栏。
 * 店铺的商品先向服务器取到本地库，购物车是本地购物车里属于该店铺的商品。
 */
public class MainActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity implements AddWidget.OnAddClick {

    /**
     * Public static, so it can be reached without a reference to this activity; each init replaces
     * it with a fresh adapter bound to this activity.
     */
    public static CarAdapter carAdapter;
    private GroundShopBasicBean groundShopBasicBean;
    private ShopCarView shopCarView;
    /**
     * Set only by showPages; onResume treats it as the sign that the goods load has finished and
     * the pages exist.
     */
    private FirstFragment firstFragment;

    @Override
    public int getLayoutId() {
        return R.layout.shop_activity_main;
    }

    @Override
    public void init() {
        // Parsed first because every later step reads the shop id or owner from this bean.
        groundShopBasicBean = JsonUtils.fromJson(getIntent().getStringExtra("groundshopbean"), GroundShopBasicBean.class);
        shopCarView = findViewById(R.id.car_mainfl);
        shopCarView.setShopInfo(groundShopBasicBean);
        // Hands the cart bar the cart container's BottomSheetBehavior and the blackview overlay.
        shopCarView.setBehavior(BottomSheetBehavior.from(findViewById(R.id.car_container)), findViewById(R.id.blackview));
        // Starts empty; refreshCar fills it once this shop's goods are in the local store.
        carAdapter = new CarAdapter(new ArrayList<>(), this);
        RecyclerView carRecyclerView = findViewById(R.id.car_recyclerview);
        carRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        carRecyclerView.setAdapter(carAdapter);

        BroadcastReceiver goodsUpdate = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshCar();
            }
        };
        BroadcastManager.getInstance(this).register("goodsUpdate", goodsUpdate);
        BroadcastReceiver goodsDelete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The goods id travels under the extra key "String"; it is removed from both the
                // cart count table and the shop goods table before the cart is rebuilt.
                String goodsId = intent.getStringExtra("String");
                EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumDeleteData(goodsId);
                EnjoyshopApplication.getDatabaseService().ShopGoodsDeleteData(goodsId);
                refreshCar();
            }
        };
        BroadcastManager.getInstance(this).register("goodsDelete", goodsDelete);

        // Goods are fetched and stored before the tabs exist, so the goods tab reads a store that
        // already holds this shop's goods.
        TaskRequestInterface.getShopGoodsWithDate(groundShopBasicBean.getShopOwner(), 0, 1, 1000, groundShopBasicBean.getShopId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply containing "failback" counts as failure: nothing is stored, but the
                // pages still show whatever is already local.
                if (!result.contains("failback")) {
                    for (BaiChuangHuiGoods goods : JsonUtils.parseList(result, BaiChuangHuiGoods.class)) {
                        GoodsUtils.handGoodsFromServer(goods, new BaiChuangHuiGoodsSQL());
                    }
                }
                showPages();
            }

            @Override
            public void onError(String error) {
                // Errors also build the pages, so a failed fetch never leaves the page without
                // tabs.
                showPages();
            }
        });
    }

    private void showPages() {
        firstFragment = new FirstFragment(groundShopBasicBean);
        // Tab index 0 holds the goods and index 1 the shop details; titles line up with pages by
        // index.
        final Fragment[] pages = {firstFragment, new ThirdFragment(groundShopBasicBean)};
        final String[] titles = {"商品", "商家"};
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches onResume, and
        // the other waits until it is selected.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
        // First cart build, run after the fetch has stored this shop's goods.
        refreshCar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until showPages has run; after that, every return to the page rebuilds the cart
        // from the store, picking up counts changed elsewhere.
        if (firstFragment != null) {
            refreshCar();
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered by name so they stop calling into this activity once it
        // is gone.
        BroadcastManager.getInstance(this).unregister("goodsUpdate");
        BroadcastManager.getInstance(this).unregister("goodsDelete");
        super.onDestroy();
    }

    /**
     * 购物车栏：本地购物车里该店铺的商品和数量
     */
    public void refreshCar() {
        List<BaiChuangHuiGoodsSQL> list = new ArrayList<>();
        // Joins this shop's stored goods with the cart table by goods id. Only the first cart row
        // per id is read, and goods with no row or a count of 0 are left out of the cart.
        for (BaiChuangHuiGoodsSQL goods : EnjoyshopApplication.getDatabaseService().ShopGoodsGet(groundShopBasicBean.getShopId())) {
            List<ShopCartGoodsNum> lines = EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumGetSingle(goods.getGoodsId());
            if (!lines.isEmpty() && lines.get(0).getGoodsNum() > 0) {
                // selectCount carries the stored count into the goods, where the cart list and its
                // plus/minus widget read it.
                goods.setSelectCount(lines.get(0).getGoodsNum());
                list.add(goods);
            }
        }
        carAdapter.setList(list);
        updateAmount();
    }

    private void updateAmount() {
        // the cart bar finds its children on its first layout
        if (shopCarView.iv_shop_car == null) {
            // Retries after the next layout pass, and keeps posting itself until iv_shop_car has
            // been set.
            shopCarView.post(this::updateAmount);
            return;
        }
        BigDecimal amount = BigDecimal.ZERO;
        int count = 0;
        for (BaiChuangHuiGoodsSQL goods : carAdapter.getData()) {
            // BigDecimal keeps the sum free of binary rounding; for example, price 2.5 at count 3
            // adds exactly 7.5.
            amount = amount.add(BigDecimal.valueOf(goods.getGoodsNowprice()).multiply(BigDecimal.valueOf(goods.getSelectCount())));
            count += goods.getSelectCount();
        }
        // The badge shows total pieces, not lines: 2 of one goods and 3 of another show 5.
        shopCarView.showBadge(count);
        shopCarView.updateAmount(groundShopBasicBean, amount);
    }

    @Override
    public void onAddClick(View view, BaiChuangHuiGoodsSQL goods) {
        // AddWidget has already raised selectCount; the goods go to cartShopProvider, then the
        // list and total are redrawn.
        EnjoyshopApplication.cartShopProvider.put(goods);
        carAdapter.notifyDataSetChanged();
        updateAmount();
    }

    @Override
    public void onSubClick(BaiChuangHuiGoodsSQL goods) {
        // AddWidget has already lowered selectCount; at 0 the cart row is deleted and the goods
        // leave the cart list.
        if (goods.getSelectCount() == 0) {
            EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumDeleteData(goods.getGoodsId());
            carAdapter.remove(goods);
        } else {
            // Otherwise the existing cart row is rewritten with the new count; this reads the
            // first row for the id, which goods in the cart list have.
            ShopCartGoodsNum num = EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumGetSingle(goods.getGoodsId()).get(0);
            num.setGoodsNum(goods.getSelectCount());
            EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumUpdate(num);
            carAdapter.notifyDataSetChanged();
        }
        updateAmount();
    }
}
