/*
 * Adds a title bar above each row that begins a group. titleOf asks the GroupRecyclerAdapter for
 * the group starting at the row's adapter position, getItemOffsets reserves the bar's height above
 * that row, and onDraw paints the bar and its text into the reserved gap. Both passes use the same
 * 36 dp height, so the drawn bar fills exactly the space the offset made.
 */
package com.nk.milihui.AddedService.group;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws each group's title on a bar above the group's first row of a GroupRecyclerAdapter. */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration() {
        mBackground.setColor(0xFFF5F5F5);
        mText.setColor(Color.DKGRAY);
    }

    private Object titleOf(RecyclerView parent, View child) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // With any other adapter, or a row without an adapter position, no title is drawn and no
        // space is reserved.
        if (!(adapter instanceof GroupRecyclerAdapter) || position == RecyclerView.NO_POSITION) return null;
        return ((GroupRecyclerAdapter<?, ?>) adapter).getGroupTitleStartingAt(position);
    }

    private int height(RecyclerView parent) {
        return (int) (36 * parent.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (titleOf(parent, view) != null) outRect.top = height(parent);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int h = height(parent);
        // Text is 40% of the bar height; at density 2.0 the bar is 72 px and the text 28.8 px.
        mText.setTextSize(h * 0.4f);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Object title = titleOf(parent, child);
            if (title == null) continue;
            c.drawRect(parent.getPaddingLeft(), child.getTop() - h, parent.getWidth() - parent.getPaddingRight(), child.getTop(), mBackground);
            // The baseline sits 35% of the height above the row's top, and the text starts 40% of
            // the height in from the left padding.
            c.drawText(String.valueOf(title), parent.getPaddingLeft() + h * 0.4f, child.getTop() - h * 0.35f, mText);
        }
    }
}
