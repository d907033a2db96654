package com.nk.milihui.fywechat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lists its rows vertically.
 */
public class LQRRecyclerView extends RecyclerView {

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void moveToPosition(int position) {
        scrollToPosition(position);
    }

    /** An empty list's callers pass -1: nothing to scroll to. */
    public void smoothMoveToPosition(int position) {
        if (position >= 0) smoothScrollToPosition(position);
    }
}
