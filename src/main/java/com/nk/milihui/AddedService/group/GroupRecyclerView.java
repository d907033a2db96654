/*
 * A RecyclerView that refreshes its current adapter itself; notifyDataSetChanged does nothing
 * while no adapter is set.
 */
package com.nk.milihui.AddedService.group;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView of a GroupRecyclerAdapter. */
public class GroupRecyclerView extends RecyclerView {
    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataSetChanged() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }
}
