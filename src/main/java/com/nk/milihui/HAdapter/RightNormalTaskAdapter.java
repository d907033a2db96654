/*
 * Same header and row split as the sort list adapter, with viewType 0 giving a big header row.
 * Every other item becomes a task card inflated from mall_task_main_msg_time_top21 and bound by
 * RightSmallSortNormalTaskViewHolder.
 */
package com.nk.milihui.HAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.SortItem;

public class RightNormalTaskAdapter  extends SimpleRecyclerAdapter<SortItem> {
    @Override
    public int getItemViewType(int position) {
        return mListData.get(position).viewType;
    }

    @Override
    public SimpleViewHolder<SortItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RightBigSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_sort_big, parent, false), this);
        }
        // Any viewType other than 0 falls through to the task card, so values other than 0 and 1
        // are treated as cards too.
        return new RightSmallSortNormalTaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_task_main_msg_time_top21, parent, false), this);
    }
}
