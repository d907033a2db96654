package com.galrilix.acg.com.view.recycler;

import android.content.res.Resources;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * A RecyclerAdapter laid out by the LayoutHelper given to it, or by the one a subclass makes in
 * onCreateLayoutHelper.
 */
public abstract class VirtualAdapter<T> extends RecyclerAdapter<T> {
    private LayoutHelper layoutHelper;

    public VirtualAdapter() {
    }

    public VirtualAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /** dp to pixels, truncated. */
    public static int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density);
    }
}
