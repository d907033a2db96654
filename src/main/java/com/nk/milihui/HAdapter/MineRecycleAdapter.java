/*
 * Shows HomeCampaignBean items as rows with a title and a rounded image set from the item's image
 * URL. BaseMultiItemQuickAdapter picks each row's layout by item type, and convert fills the row.
 */
package com.nk.milihui.HAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.List;

public class MineRecycleAdapter extends BaseMultiItemQuickAdapter<HomeCampaignBean, BaseViewHolder> {
    public MineRecycleAdapter(List<HomeCampaignBean> data) {
        super(data);
        // Types 0 and 1 map to the same layout, so both kinds of item render identically.
        addItemType(0, R.layout.item_task_mine_ii);
        addItemType(1, R.layout.item_task_mine_ii);
    }

    @Override
    public void convert(BaseViewHolder helper, final HomeCampaignBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RoundImageView roundImageView = helper.getView(R.id.iv_head);
        roundImageView.setSrc(item.getImgurl());
    }
}
