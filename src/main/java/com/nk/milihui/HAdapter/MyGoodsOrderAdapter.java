/*
 * Shows an order's goods as item_order_goods rows, loading one picture per item, and totals the
 * order. The constructor's list goes to the base adapter and is also kept in mDatas, so
 * getTotalPrice reads the same items the rows show.
 */
package com.nk.milihui.HAdapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsShopCartLocal;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;

import java.util.List;

public class MyGoodsOrderAdapter extends BaseQuickAdapter<BaiChuangHuiGoodsShopCartLocal, BaseViewHolder> {

    private List<BaiChuangHuiGoodsShopCartLocal> mDatas;

    public MyGoodsOrderAdapter(List<BaiChuangHuiGoodsShopCartLocal> datas) {
        super(R.layout.item_order_goods, datas);
        mDatas = datas;
    }

    /**
     * Returns true only when the list is non-null and holds at least one
     * item.
     */
    private boolean hasData() {
        if (mDatas != null && mDatas.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Sums count times current price over every item, with no checked filter. For example, count 2
     * at 3.5 plus count 1 at 4 gives 11. A null or empty list gives 0.
     */
    public float getTotalPrice() {
        if (!hasData()) {
            return 0;
        }
        float priceStr = 0;
        for (BaiChuangHuiGoodsShopCartLocal local : mDatas) {

            priceStr += local.getCount() * local.getGoodsNowprice();
        }

        return priceStr;
    }

    @Override
    public void convert(BaseViewHolder helper, BaiChuangHuiGoodsShopCartLocal item) {

        /*
        * 商品图片
        * */
        String[] strs = item.getGoodsTitleimgurl().split("#");
        // The image field may hold several URLs joined by '#'. Only the first is loaded, and a
        // value with no '#' is used whole.
        GlideUtils.load(EnjoyshopApplication.appContext, strs[0], helper.<ImageView>getView(R.id.goods_submit_iv_icon));

    }
}
