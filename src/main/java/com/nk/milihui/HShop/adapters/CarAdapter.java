/*
 * Binds cart entries to the shop_item_car layout, showing each product's name and line total. Each
 * row's AddWidget receives the item together with the add/remove callback that all rows share.
 */
package com.nk.milihui.HShop.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.HShop.Views.AddWidget;
import com.nk.milihui.HShop.utils.ViewUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;

import java.math.BigDecimal;
import java.util.List;

public class CarAdapter extends BaseQuickAdapter<BaiChuangHuiGoodsSQL, BaseViewHolder> {

    private final AddWidget.OnAddClick onAddClick;

    public CarAdapter(@Nullable List<BaiChuangHuiGoodsSQL> data, AddWidget.OnAddClick onAddClick) {
        super(R.layout.shop_item_car, data);
        this.onAddClick = onAddClick;
    }

    /**
     * 市场价格的文本格式
     *
     * @param currentContext 当前context
     * @param strPrice       价格
     * @return SpannableString
     */
    public SpannableString getStrPrice(Context currentContext, double strPrice) {
        // String.valueOf renders whole numbers with a trailing .0, so 12 becomes "¥12.0". The span
        // covers only index 0, so only the currency sign is drawn at 11sp.
        String priceStr = String.valueOf(strPrice);
        SpannableString valueStr = new SpannableString("¥" + priceStr);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ViewUtils.sp2px(currentContext, 11));
        valueStr.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return valueStr;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaiChuangHuiGoodsSQL item) {
        // The line total multiplies the unit price by the selected count through BigDecimal, so
        // decimal inputs keep their printed value. For example, 0.1 × 3 gives 0.3 rather than the
        // double product 0.30000000000000004.
        helper
                .setText(R.id.tv_name, item.getGoodsName())
                .setText(R.id.tv_price,
                        getStrPrice(getContext(),
                                BigDecimal.valueOf(item.getGoodsNowprice()).multiply(BigDecimal.valueOf(item.getSelectCount())).doubleValue()));
        AddWidget addWidget = helper.getView(R.id.addWidget);
        addWidget.setData(onAddClick, item);
    }
}
