/*
 * Binds HomeCampaignBean items into item_iconfont_home_rec_header. Types 0 and 1 are both
 * registered to that one layout, so either type renders the same, and convert writes each item's
 * title and id into two text views.
 */
package com.nk.milihui.HAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;

import java.util.List;

public class IconFontRecycleAdapter extends BaseMultiItemQuickAdapter<HomeCampaignBean, BaseViewHolder> {
    public IconFontRecycleAdapter(List<HomeCampaignBean> data) {
        super(data);
        addItemType(0, R.layout.item_iconfont_home_rec_header);
        addItemType(1, R.layout.item_iconfont_home_rec_header);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeCampaignBean item) {
        helper.setText(R.id.txt_shop, item.getTitle());
        helper.setText(R.id.img_txt_shop, item.getId());
    }
}
