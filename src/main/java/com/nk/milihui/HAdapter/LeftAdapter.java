/*
 * Keeps exactly one highlighted entry in a menu of SortBean rows, each drawn by a LeftViewHolder
 * that holds a reference back to this adapter.
 */
package com.nk.milihui.HAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.adapter.LeftViewHolder;
import com.nk.milihui.Rdrd_Mall.bean.SortBean;

public class LeftAdapter extends SimpleRecyclerAdapter<SortBean> {

    /** 当前选中位置 */
    private int mSelectedPosition;

    /**
     * Clears the old row's flag, sets the new one and redraws only those two rows. The same
     * position ends up selected. mSelectedPosition starts at 0, so the list must not be empty.
     */
    public void setSelectedPosition(int selectedPosition) {
        mListData.get(mSelectedPosition).isSelected = false;
        notifyItemChanged(mSelectedPosition);

        mListData.get(selectedPosition).isSelected = true;
        notifyItemChanged(selectedPosition);

        mSelectedPosition = selectedPosition;
    }

    @Override
    public SimpleViewHolder<SortBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_menu, parent, false), this);
    }
}
