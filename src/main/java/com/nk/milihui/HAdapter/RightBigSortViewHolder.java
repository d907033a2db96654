/*
 * Binds a header row of the sort list, setting the title text from the item's name field.
 */
package com.nk.milihui.HAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.SortItem;

public class RightBigSortViewHolder extends SimpleViewHolder<SortItem> {

    TextView tvTitle;
    TextView tvDetail;

    public RightBigSortViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        // Both views come from the mall_item_sort_big layout that the adapters inflate for
        // viewType 0.
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDetail = itemView.findViewById(R.id.tv_detail);
    }

    @Override
    public void refreshView(SortItem data) {
        tvTitle.setText(data.name);
    }
}
