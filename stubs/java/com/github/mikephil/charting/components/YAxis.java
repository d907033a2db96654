// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served): a y axis's settings, kept and not drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;
    private Float axisMinimum;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
