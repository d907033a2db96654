/*
 * Binds one SortBean to a row of the left category list.
 */
package com.nk.milihui.Rdrd_Mall.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nk.milihui.HAdapter.SimpleRecyclerAdapter;
import com.nk.milihui.HAdapter.SimpleViewHolder;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.SortBean;

/**
 * A row of the left category menu: the category's name, the selected row set apart.
 */
public class LeftViewHolder extends SimpleViewHolder<SortBean> {

    TextView tvName;

    public LeftViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<SortBean> adapter) {
        super(itemView, adapter);
        // Looked up once per holder and reused when the holder is recycled.
        tvName = itemView.findViewById(R.id.tvName);
    }

    @Override
    public void refreshView(SortBean data) {
        tvName.setText(data.bigSortName);
        // Both branches set the color because holders are recycled. Otherwise a row that was once
        // selected would stay white for whatever category it shows next.
        itemView.setBackgroundColor(data.isSelected ? Color.WHITE : Color.parseColor("#F5F5F5"));
    }
}
