/*
 * Sizes the ViewPager to the height of the page at index current. onMeasure finds that page's
 * child from its position, measures it with unlimited height, then measures itself with exactly
 * that height. resetHeight stores the index and requests layout. Only resetHeight changes current,
 * so it must be called when the page changes.
 */
package com.nk.milihui.Rdrd_Mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度跟随当前页内容的ViewPager（可放在ScrollView里）
 */
public class ChildAutoHeightViewPager extends ViewPager {

    /**
     * Index of the page whose content sets the height; 0 until resetHeight is called.
     */
    private int current;

    public ChildAutoHeightViewPager(Context context) {
        super(context);
    }

    public ChildAutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the last measured height when no child matches, e.g. on the first pass when the
        // width is still 0 and findPageChild returns null.
        int height = getMeasuredHeight();
        View child = findPageChild(current);
        if (child != null) {
            // UNSPECIFIED lets the child report its full content height instead of being clipped
            // to the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private View findPageChild(int page) {
        // One page step in pixels: the content width plus the page margin.
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        if (pageWidth <= 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Decor children are not pages, and a child of width 0 has not been laid out yet, so
            // its position cannot be trusted.
            if (((LayoutParams) child.getLayoutParams()).isDecor || child.getWidth() == 0) {
                continue;
            }
            // Turns the child's left offset into a page index; e.g. step 1000 and left 2000 (no
            // padding) give page 2.
            if (Math.round((child.getLeft() - getPaddingLeft()) / (float) pageWidth) == page) {
                return child;
            }
        }
        return null;
    }

    /**
     * 按第current页内容的高度重新测量
     */
    public void resetHeight(int current) {
        this.current = current;
        requestLayout();
    }
}
