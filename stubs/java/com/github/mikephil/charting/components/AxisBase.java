// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served): an axis's settings, kept and not drawn.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private Typeface typeface;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private ValueFormatter valueFormatter;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setLabelCount(int count, boolean force) {
        // Stored as given, while MPAndroidChart clamps the count to 2-25.
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
