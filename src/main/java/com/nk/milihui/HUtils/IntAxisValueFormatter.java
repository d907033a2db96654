package com.nk.milihui.HUtils;

import unnamed.ChartAxis;

public class IntAxisValueFormatter{
    public String getFormattedValue(float value, ChartAxis axis) {
        // The cast truncates toward zero: 2.9 shows "2", and -2.9 shows "-2".
        return String.valueOf((int)value);
    }
}
