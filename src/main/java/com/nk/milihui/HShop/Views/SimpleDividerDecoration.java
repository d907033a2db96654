/*
 * Draws a one-pixel gray line between consecutive RecyclerView rows. getItemOffsets reserves the
 * space beneath each row, and onDraw paints into that space across the list's width inside its
 * horizontal padding.
 */
package com.nk.milihui.HShop.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.nk.milihui.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels. Both the reserved offset and the drawn rectangle use it, so the
     * gap and the line stay the same height.
     */
    private final int dividerHeight = 1;

    private final Paint dividerPaint;

    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.divider_gray));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child gets this bottom gap, including the last, even though onDraw leaves the last
        // gap unpainted.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // No divider below the last child
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
        }
    }
}
