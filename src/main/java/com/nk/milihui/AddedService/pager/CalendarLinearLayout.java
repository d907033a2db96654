/*
 * Reports to CalendarLayout whether the page inside the ViewPager at child index 1 is scrolled to
 * its top. It asks the current fragment of that pager, which must be a PagerFragment.
 */
package com.nk.milihui.AddedService.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.nk.calendarview.CalendarLayout;
import com.nk.milihui.AddedService.base.fragment.FragmentAdapter;

/**
 * explain：自定义跟随CalendarLayout 的LinearLayout
 **/

public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {
    /**
     * Set on the first isScrollToTop call that finds a ViewPager at child index 1. While it stays
     * null, isScrollToTop returns false.
     */
    private FragmentAdapter mAdapter;

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否滚动到头部
     */
    @Override
    public boolean isScrollToTop() {
        if(mAdapter == null && getChildCount() > 1 && getChildAt(1) instanceof ViewPager){
            mAdapter = (FragmentAdapter) ((ViewPager) getChildAt(1)).getAdapter();
        }
        // The cast requires the pager's current fragment to be a PagerFragment. The result is true
        // only when that fragment's list reports a vertical offset of zero.
        return mAdapter != null && ((PagerFragment)mAdapter.getCurFragment()).isScrollTop();
    }
}
