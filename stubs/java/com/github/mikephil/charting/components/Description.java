// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served): the chart's description label, kept and not drawn.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
