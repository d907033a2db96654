package com.galrilix.acg.com.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items, each shown through the layout that getViewType names and bound by its
 * ViewHolder. It is a vlayout sub-adapter, so a DelegateAdapter can hold it.
 */
public abstract class RecyclerAdapter<T> extends DelegateAdapter.Adapter<RecyclerAdapter.ViewHolder<T>> {
    protected final List<T> mDataList = new ArrayList<>();
    /**
     * The layouts met so far; a view type is an index here. DelegateAdapter packs the sub view
     * type and the adapter index into one int, which a layout id is too large for.
     */
    private final List<Integer> mLayoutIds = new ArrayList<>();

    /** The layout resource of the item at position. */
    public abstract int getViewType(int position);

    public abstract ViewHolder<T> onCreateViewHolder(View itemView, int viewType);

    @Override
    public int getItemViewType(int position) {
        int layoutId = getViewType(position);
        int type = mLayoutIds.indexOf(layoutId);
        if (type < 0) {
            mLayoutIds.add(layoutId);
            type = mLayoutIds.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = mLayoutIds.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return onCreateViewHolder(itemView, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        holder.onBind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getItemList() {
        return mDataList;
    }

    public void add(T data) {
        mDataList.add(data);
        notifyItemInserted(mDataList.size() - 1);
    }

    public void add(T data, int position) {
        mDataList.add(position, data);
        notifyItemInserted(position);
    }

    public void add(Collection<T> dataList) {
        int start = mDataList.size();
        mDataList.addAll(dataList);
        notifyItemRangeInserted(start, dataList.size());
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(T data);
    }
}
