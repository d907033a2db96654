package com.galrilix.acg.com.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that tells its listener when a scroll down reaches the end of the list.
 */
public class RecyclerV extends RecyclerView {
    private OnMoreLoadListener listener;

    public RecyclerV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnMoreLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (listener != null && dy > 0 && !canScrollVertically(1)) {
            listener.onMoreLoad();
        }
    }

    public interface OnMoreLoadListener {
        void onMoreLoad();
    }
}
