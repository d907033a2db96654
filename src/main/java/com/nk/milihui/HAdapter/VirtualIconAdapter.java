/*
 * Shows a list of avatar images loaded from TextResourceBean URLs, with a selection mark on the
 * row whose list position equals chooseIndex. Tapping a row's mark records that position through
 * setChooseIndex, which redraws every row. Tapping elsewhere on the row passes its bean to an
 * optional OnHeadItemClick listener. ClickUtil.isFastClick guards both taps, so a repeat tap it
 * flags is ignored.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TextResourceBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class VirtualIconAdapter extends VirtualAdapter<TextResourceBean> {

    private Context mContext;
    /**
     * Starts at -1, which matches no list position, so no row is marked at first.
     */
    private int chooseIndex = -1;
    private OnHeadItemClick mOnHeadItemClick;

    public VirtualIconAdapter(LayoutHelper help, Context context) {
        super(help);
        this.mContext = context;
    }

    @Override
    public RecyclerAdapter.ViewHolder<TextResourceBean> onCreateViewHolder(View itemView, int type) {
        return new VirtualIconAdapter.VH(itemView);
    }

    @Override
    public int getViewType(int index) {
        return R.layout.recycler_head_portrait;
    }

    public class VH extends RecyclerAdapter.ViewHolder<TextResourceBean> {

        ImageView mIvHeadImage;
        ImageView mIvShowSelect;

        public VH(View itemView) {
            super(itemView);
            mIvHeadImage = itemView.findViewById(R.id.iv_portrait);
            mIvShowSelect = itemView.findViewById(R.id.iv_choose_select);
        }

        @Override
        public void onBind(TextResourceBean textResourceBeans) {
            GlideUtils.load(mContext, textResourceBeans.getTextimgurl(), mIvHeadImage);
            // Only the row at chooseIndex shows the selected image, so a recycled row drops the
            // mark of the row it showed before.
            mIvShowSelect.setBackgroundResource(getItemList().indexOf(textResourceBeans) == chooseIndex ? R.mipmap.nick_name_select : 0);

            // The position is looked up with indexOf at tap time instead of being stored at bind
            // time. List.indexOf compares with equals, so two equal beans both resolve to the
            // first one's position.
            mIvShowSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) return;

                    // Tapping the mark makes this row the chosen one and shows it with the selected
                    // image.
                    setChooseIndex(getItemList().indexOf(textResourceBeans));
                    // setChooseIndex already triggers a full rebind; these two lines also mark
                    // this view straight away.
                    mIvShowSelect.setVisibility(View.VISIBLE);
                    mIvShowSelect.setBackgroundResource(R.mipmap.nick_name_select);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) return;

                    if (mOnHeadItemClick != null) {
                        mOnHeadItemClick.onItemClick(textResourceBeans);
                    }
                }
            });
        }
    }


    /**
     * notifyDataSetChanged rebinds every visible row, so the row chosen before loses its mark.
     * Example: chooseIndex is 2 and row 5 is tapped; the index becomes 5, row 2 rebinds with
     * background 0, and row 5 rebinds with the selected image.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
        notifyDataSetChanged();
    }

    /**
     * Null is accepted; row taps are then ignored.
     */
    public void setOnHeadItemClick(OnHeadItemClick onHeadItemClick) {
        mOnHeadItemClick = onHeadItemClick;
    }

    public interface OnHeadItemClick {
        void onItemClick(TextResourceBean textResourceBean);
    }
}
