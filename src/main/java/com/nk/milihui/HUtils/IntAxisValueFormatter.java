/*
 * Formats chart axis values as integers by truncating toward zero: 3.9 shows "3".
 */
package com.nk.milihui.HUtils;

import com.github.mikephil.charting.components.AxisBase;

public class IntAxisValueFormatter{
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int)value);
    }
}
