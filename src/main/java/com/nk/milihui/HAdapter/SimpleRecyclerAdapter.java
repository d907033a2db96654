/*
 * Rows are bound from mListData: onBindViewHolder passes the item at a position to the holder's
 * setData, and getItemCount reads the list's size. The two listener fields have package access so
 * that SimpleViewHolder can read them when a row is tapped. Because they are read at tap time, a
 * listener set after rows are bound still takes effect.
 */
package com.nk.milihui.HAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list set by reference with setListData. Each row's holder reports taps and long
 * presses to the listeners set here.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {
    protected List<T> mListData;
    OnItemClickListener<T> mOnItemClickListener;
    OnItemLongClickListener<T> mOnItemLongClickListener;

    /**
     * The list is stored as given, with no refresh. The caller must call a notify method after
     * setting or changing it.
     */
    public void setListData(List<T> listData) {
        mListData = listData;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder<T> holder, int position) {
        // setData keeps the item in the holder, so a later tap reports this item.
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // setListData must run before the RecyclerView asks for the count, because size() is
        // called on the field.
        return mListData.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T data, int position);
    }
}
