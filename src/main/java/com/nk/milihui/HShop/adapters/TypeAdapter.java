/*
 * Left-hand category list of the shop page: BaseQuickAdapter inflates shop_item_type for each row,
 * and convert fills tv_type with the category name.
 */
package com.nk.milihui.HShop.adapters;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.R;

import java.util.List;

/**
 * 店铺页左边的分类列表，每行一个分类名。
 */
public class TypeAdapter extends BaseQuickAdapter<GroundShopCategory, BaseViewHolder> {

    public TypeAdapter(List<GroundShopCategory> data) {
        super(R.layout.shop_item_type, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroundShopCategory item) {
        // Row clicks are not handled here; ListContainer wires them with setOnItemClickListener.
        helper.setText(R.id.tv_type, item.getCategoryName());
    }
}
