/*
 * Reserves the gap in getItemOffsets and paints it in onDraw. Both use dividerHeight, so the
 * painted line exactly fills the reserved space under each child.
 */
package com.nk.milihui.Rdrd_Mall.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves 1px below every item and paints a light grey line there, inside the parent's left and
 * right padding.
 */
public class DividerItemDecortion extends RecyclerView.ItemDecoration {
    private final int dividerHeight = 1;
    private final Paint dividerPaint = new Paint();

    public DividerItemDecortion() {
        dividerPaint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is set, so the last item gets a divider as well.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the content area; e.g. width 1080 with 16 padding on each side draws from
        // x 16 to 1064.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // Drawn before the children, at each child's current bottom, so it follows rows as
            // they scroll.
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
        }
    }
}
