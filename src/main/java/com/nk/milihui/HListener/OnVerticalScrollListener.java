/*
 * Sorts each scroll callback into at most one of four events, checked in a fixed order: the top
 * edge first, then the bottom edge, then the direction of dy. Subclasses override only the empty
 * hooks they need.
 */
package com.nk.milihui.HListener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns scroll events into: reached the top, reached the bottom, moved up, moved down.
 */
public class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // At the top edge this branch wins even when dy is nonzero; away from both edges, a dy of
        // 0 reports nothing.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }
}
