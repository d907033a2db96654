/*
 * onCreateViewHolder inflates the view type as a layout id, wraps it in a holder and sets the
 * click and long-click handlers once per holder. onBindViewHolder hands each row's item to
 * convert. The data list is the caller's own, so addLastItem and any outside change alter the same
 * list; after changing it from outside, call notifyDataSetChangedWrapper.
 */
package com.nk.milihui.fywechat.ui.lqradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list held by reference. A view type is the layout resource of its rows: the one
 * given to the constructor, unless a subclass overrides getItemViewType. Rows are filled by
 * convert; taps and long presses go to the listeners.
 */
public abstract class LQRAdapterForRecyclerView<T> extends RecyclerView.Adapter<LQRViewHolderForRecyclerView> {
    protected Context mContext;
    protected List<T> mData;
    /**
     * Stays 0 when the two-argument constructor is used, so a subclass built that way must
     * override getItemViewType, because layout id 0 cannot be inflated.
     */
    private int mDefaultLayoutId;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public LQRAdapterForRecyclerView(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public LQRAdapterForRecyclerView(Context context, List<T> data, int defaultLayoutId) {
        this(context, data);
        mDefaultLayoutId = defaultLayoutId;
    }

    public abstract void convert(LQRViewHolderForRecyclerView helper, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return mDefaultLayoutId;
    }

    @NonNull
    @Override
    public LQRViewHolderForRecyclerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        LQRViewHolderForRecyclerView holder = new LQRViewHolderForRecyclerView(itemView);
        // The position is read at tap time with getAdapterPosition, not captured at creation, so a
        // recycled holder reports the row it now shows.
        itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, parent, v, holder.getAdapterPosition());
            }
        });
        // Returns false when no listener is set, so the long press is not consumed.
        itemView.setOnLongClickListener(v -> mOnItemLongClickListener != null
                && mOnItemLongClickListener.onItemLongClick(holder, parent, v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LQRViewHolderForRecyclerView holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void notifyDataSetChangedWrapper() {
        notifyDataSetChanged();
    }

    public void addLastItem(T item) {
        mData.add(item);
        // Index of the new last element: a list of 3 grows to 4 and index 3 is reported as
        // inserted.
        notifyItemInserted(mData.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * The holder arrives as the LQRViewHolder interface, so a listener reaches row views
         * through getView without casting.
         */
        void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
    }
}
