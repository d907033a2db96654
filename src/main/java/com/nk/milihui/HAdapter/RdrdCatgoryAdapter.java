/*
 * Binds campaign entries to a category list, showing each title and using each item's id as the
 * row's background resource.
 */
package com.nk.milihui.HAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;

import java.util.List;

public class RdrdCatgoryAdapter extends BaseMultiItemQuickAdapter<HomeCampaignBean, BaseViewHolder> {

    public RdrdCatgoryAdapter(List<HomeCampaignBean> data) {
        super(data);

        // Types 0 and 1 share one layout, so both kinds of item look the same.
        addItemType(0, R.layout.rdrd_catgory_list_item);
        addItemType(1, R.layout.rdrd_catgory_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeCampaignBean item) {
        helper.setText(R.id.tvRdrdCatgory,item.getTitle());
        helper.setBackgroundResource(R.id.itemLayout,item.getId());
    }
}
