// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): wheels for year, month, day, hour,
// minute and second, each the framework's NumberPicker; the picked moment is kept inside the range set.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatimeWheelLayout extends LinearLayout {
    private final NumberPicker year, month, day, hour, minute, second;
    private Calendar start, end;

    public DatimeWheelLayout(Context context) {
        this(context, null);
    }

    public DatimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        year = wheel(1900, 2100);
        month = wheel(1, 12);
        day = wheel(1, 31);
        hour = wheel(0, 23);
        minute = wheel(0, 59);
        second = wheel(0, 59);
        setRange(Calendar.getInstance(), null);
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    // 0 year-month-day, 1 year-month, 2 month-day, -1 no date wheels.
    public void setDateMode(int dateMode) {
        year.setVisibility(dateMode == 0 || dateMode == 1 ? VISIBLE : GONE);
        month.setVisibility(dateMode == -1 ? GONE : VISIBLE);
        day.setVisibility(dateMode == 0 || dateMode == 2 ? VISIBLE : GONE);
    }

    // 0 and 2 hour-minute, 1 and 3 hour-minute-second, -1 no time wheels.
    public void setTimeMode(int timeMode) {
        // The library's time modes 2 and 3 are 12-hour with an AM/PM wheel; here the hour wheel
        // stays 0-23 and there is no AM/PM wheel.
        hour.setVisibility(timeMode == -1 ? GONE : VISIBLE);
        minute.setVisibility(timeMode == -1 ? GONE : VISIBLE);
        second.setVisibility(timeMode == 1 || timeMode == 3 ? VISIBLE : GONE);
    }

    public void setRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        // Only the year wheel is bounded here, while the library also narrows the month and day
        // wheels at the range ends and fits the day wheel to the month's length; this stub keeps
        // the result in range only when getSelected reads it.
        year.setMinValue(start.get(Calendar.YEAR));
        if (end != null) year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(start.get(Calendar.YEAR));
        month.setValue(start.get(Calendar.MONTH) + 1);
        day.setValue(start.get(Calendar.DAY_OF_MONTH));
        hour.setValue(start.get(Calendar.HOUR_OF_DAY));
        minute.setValue(start.get(Calendar.MINUTE));
        second.setValue(start.get(Calendar.SECOND));
    }

    public void setDateLabel(String yearLabel, String monthLabel, String dayLabel) {
        year.setFormatter(value -> value + yearLabel);
        month.setFormatter(value -> value + monthLabel);
        day.setFormatter(value -> value + dayLabel);
    }

    public void setTimeLabel(String hourLabel, String minuteLabel, String secondLabel) {
        hour.setFormatter(value -> value + hourLabel);
        minute.setFormatter(value -> value + minuteLabel);
        second.setFormatter(value -> value + secondLabel);
    }

    // The moment on the wheels (a day past the month's end is its last day; a hidden second wheel counts 0),
    // moved into the range.
    public Calendar getSelected() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue(),
                second.getVisibility() == VISIBLE ? second.getValue() : 0);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (picked.before(start)) return (Calendar) start.clone();
        if (end != null && picked.after(end)) return (Calendar) end.clone();
        return picked;
    }
}
