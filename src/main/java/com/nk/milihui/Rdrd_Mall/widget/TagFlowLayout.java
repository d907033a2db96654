/*
 * Lays out children in rows from left to right, starting a new row when the next child, margins
 * included, would pass the right padding edge. onMeasure and onLayout apply the same wrapping
 * rule, so the rows that are measured match the rows that are placed, and both skip GONE children.
 * The constructor reads the tag mode, selection limit, highlight flag and item colours and
 * drawables once into final fields, which the getters expose. setAdapter leaves the binding to the
 * adapter's bind.
 */
package com.nk.milihui.Rdrd_Mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nk.milihui.HAdapter.TagAdapter;
import com.nk.milihui.R;

/**
 * 流式标签布局：子view从左到右排，排满一行换行。
 * 标签由TagAdapter提供；tfl_mode决定点选方式（0只显示，1单选，2多选），
 * tfl_*Drawable/tfl_*TextColor是标签未选中/选中时的背景和文字颜色。
 */
public class TagFlowLayout extends ViewGroup {

    public static final int MODE_DISPLAY = 0;
    public static final int MODE_SINGLE_SELECT = 1;
    public static final int MODE_MULTI_SELECT = 2;

    private final int mode;
    private final int maxSelection;
    private final boolean showHighlight;
    private final int itemDefaultDrawable;
    private final int itemSelectDrawable;
    private final int itemDefaultTextColor;
    private final int itemSelectTextColor;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Missing attributes fall back to single select mode, no selection limit, highlighting on,
        // resource id 0 for both drawables, and the two fixed colours.
        mode = a.getInt(R.styleable.TagFlowLayout_tfl_mode, MODE_SINGLE_SELECT);
        maxSelection = a.getInt(R.styleable.TagFlowLayout_tfl_maxSelectionCount, 0);
        showHighlight = a.getBoolean(R.styleable.TagFlowLayout_tfl_showHighlight, true);
        itemDefaultDrawable = a.getResourceId(R.styleable.TagFlowLayout_tfl_defaultDrawable, 0);
        itemSelectDrawable = a.getResourceId(R.styleable.TagFlowLayout_tfl_selectDrawable, 0);
        itemDefaultTextColor = a.getColor(R.styleable.TagFlowLayout_tfl_defaultTextColor, 0xFF666666);
        itemSelectTextColor = a.getColor(R.styleable.TagFlowLayout_tfl_selectTextColor, 0xFF2196F3);
        a.recycle();
    }

    public void setAdapter(TagAdapter<?, ?> adapter) {
        adapter.bind(this);
    }

    public int getMode() {
        return mode;
    }

    /**
     * 多选时最多选几个，0表示不限
     */
    public int getMaxSelection() {
        return maxSelection;
    }

    public boolean isShowHighlight() {
        return showHighlight;
    }

    public int getItemDefaultDrawable() {
        return itemDefaultDrawable;
    }

    public int getItemSelectDrawable() {
        return itemSelectDrawable;
    }

    public int getItemDefaultTextColor() {
        return itemDefaultTextColor;
    }

    public int getItemSelectTextColor() {
        return itemSelectTextColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test lets a child wider than the row still take a row of its own
            // instead of leaving an empty row. Example: with maxWidth 300 and three children 120
            // wide, the third makes 360 > 300, so row one ends at 240 and the third child starts
            // row two.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which the loop never closes. usedWidth is the widest row, and
        // resolveSize bounds both sizes by the parent's spec.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        usedWidth += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in local coordinates, since r - l is this view's width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same wrap test as in onMeasure; x > getPaddingLeft() means the row already holds
            // a child.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The child's margins offset its bounds inside a slot that is w wide.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children declared in XML carry their layout_margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // measureChildWithMargins and the casts above need MarginLayoutParams; returning false
        // here makes addView convert any other params through generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
