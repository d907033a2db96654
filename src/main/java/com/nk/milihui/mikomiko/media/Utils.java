/*
 * Static helpers for converting dp to pixels and formatting millisecond durations as text.
 */
package com.nk.milihui.mikomiko.media;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {
    public static float dp2px(float dp) {
        // Uses system display metrics, so no Context is needed; for example, 10 dp at density 2.0
        // gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static String stringForTime(long time) {
        int seconds = (int) (time / 1000);
        // For example, 125000 ms becomes 125 s and "02:05"; minutes are not capped, so 3600000 ms
        // gives "60:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
