package com.nk.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The calendar's container; the content below the calendar tells it whether it is scrolled to its top. */
public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CalendarScrollView {
        boolean isScrollToTop();
    }
}
