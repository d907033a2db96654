/*
 * Two-pane goods list for one shop. setAddClick asks the server for the shop's categories; on
 * success, showGoods orders the locally stored goods by those categories and sets both adapters.
 * The adapters are created only after the reply, so foodAdapter and typeAdapter stay null until
 * then, and remain null if the reply fails or contains "failback". Clicking a category scrolls the
 * right-hand list to that category's first goods.
 */
package com.nk.milihui.HShop.Views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HShop.adapters.FoodAdapter;
import com.nk.milihui.HShop.adapters.TypeAdapter;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺页的商品列表：左边分类（recycler1），右边按分类排好的商品（recycler2）。
 * 商品取自本地库里该店铺的商品，分类向服务器取；点左边的分类，右边滚到该分类的第一件商品。
 */
public class ListContainer extends LinearLayout {

    /**
     * Public, and null until showGoods has run.
     */
    public FoodAdapter foodAdapter;
    public TypeAdapter typeAdapter;
    private final RecyclerView recyclerView1;
    private final RecyclerView recyclerView2;

    public ListContainer(Context context) {
        this(context, null);
    }

    public ListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so both recyclers can be found right after.
        LayoutInflater.from(context).inflate(R.layout.shop_view_listcontainer, this);
        recyclerView1 = findViewById(R.id.recycler1);
        recyclerView2 = findViewById(R.id.recycler2);
        recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 加载店铺shopBean的分类和商品。onAddClick是购物车加减的回调（由店铺页实现）
     */
    public void setAddClick(AddWidget.OnAddClick onAddClick, final GroundShopBasicBean shopBean) {
        TaskRequestInterface.getCategoryData(shopBean.getShopOwner(), "1", shopBean.getShopId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply containing "failback" leaves both lists without adapters; onError does
                // the same by doing nothing.
                if (result.trim().contains("failback")) {
                    return;
                }
                List<GroundShopCategory> categoryList = JsonUtils.parseList(result.trim(), GroundShopCategory.class);
                // Goods come from the local store, so the list shows what the shop page saved for
                // this shop id.
                showGoods(categoryList, EnjoyshopApplication.getDatabaseService().ShopGoodsGet(shopBean.getShopId()));
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 商品按分类的先后排好，FoodAdapter在分类变化处显示分类标题
     */
    private void showGoods(final List<GroundShopCategory> categoryList, List<BaiChuangHuiGoodsSQL> goodsList) {
        final List<BaiChuangHuiGoodsSQL> sorted = new ArrayList<>();
        // The outer loop follows the server's category order, and within a category goods keep
        // their stored order. Goods whose second category matches no category are dropped. For
        // example, categories A and B with goods a1, b1, a2 give a1, a2, b1.
        for (GroundShopCategory category : categoryList) {
            for (BaiChuangHuiGoodsSQL goods : goodsList) {
                if (TextUtils.equals(goods.getGoodsSecondcategory(), category.getCategoryId())) {
                    sorted.add(goods);
                }
            }
        }
        foodAdapter = new FoodAdapter(sorted, categoryList);
        recyclerView2.setAdapter(foodAdapter);
        typeAdapter = new TypeAdapter(categoryList);
        recyclerView1.setAdapter(typeAdapter);
        // A linear search for the first goods of the clicked category; since sorted is grouped by
        // category, that is where the group starts. A category with no goods finds no match and
        // the list does not move.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            String categoryId = categoryList.get(position).getCategoryId();
            for (int i = 0; i < sorted.size(); i++) {
                // Offset 0 puts the match at the top edge rather than merely into view, and the
                // break stops at the first match.
                if (TextUtils.equals(sorted.get(i).getGoodsSecondcategory(), categoryId)) {
                    ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });
    }
}
