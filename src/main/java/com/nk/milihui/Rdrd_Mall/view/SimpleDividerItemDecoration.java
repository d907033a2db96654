/*
 * getItemOffsets makes RecyclerView leave a dividerHeight gap under each item. onDraw fills the
 * gap under each attached child by setting the drawable's bounds to that strip and drawing it. The
 * drawable and height are fixed when the decoration is built.
 */
package com.nk.milihui.Rdrd_Mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves dividerHeight pixels below every item and draws the divider drawable there, inside
 * the parent's left and right padding.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int dividerHeight;

    public SimpleDividerItemDecoration(Context context, Drawable divider, int dividerHeight) {
        this.divider = divider;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Applies to every item, the last included, so a divider also follows the final row; the
        // other offsets stay 0.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so dividers are drawn just for rows that are on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // One drawable serves all rows; only its bounds change before each draw, and onDraw
            // paints beneath the item views.
            divider.setBounds(left, view.getBottom(), right, view.getBottom() + dividerHeight);
            divider.draw(c);
        }
    }
}
