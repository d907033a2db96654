/*
 * Picks a row layout for the right-hand sort list from each SortItem's viewType: 0 gives a big
 * header row, and any other value gives a small item row bound by RightSmallSortViewHolder.
 */
package com.nk.milihui.HAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.SortItem;

public class RightAdapter  extends SimpleRecyclerAdapter<SortItem> {
    @Override
    public int getItemViewType(int position) {
        // mListData comes from SimpleRecyclerAdapter; the item's viewType field is returned as is.
        return mListData.get(position).viewType;
    }

    @Override
    public SimpleViewHolder<SortItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RightBigSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_sort_big, parent, false), this);
        }
        return new RightSmallSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_right_trade_item, parent, false), this);
    }
}
