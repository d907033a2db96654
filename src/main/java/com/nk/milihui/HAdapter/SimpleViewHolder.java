package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a SimpleRecyclerAdapter: refreshView shows the item, and taps and long presses go to
 * the adapter's listeners with the item and its position.
 */
public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {
    private T mData;

    public SimpleViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (adapter != null && adapter.mOnItemClickListener != null) {
                adapter.mOnItemClickListener.onItemClick(mData, getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (adapter != null && adapter.mOnItemLongClickListener != null) {
                adapter.mOnItemLongClickListener.onItemLongClick(mData, getAdapterPosition());
                return true;
            }
            return false;
        });
    }

    void setData(T data) {
        mData = data;
        refreshView(data);
    }

    public abstract void refreshView(T data);

    public Context getContext() {
        return itemView.getContext();
    }
}
