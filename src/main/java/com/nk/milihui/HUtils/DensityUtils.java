/*
 * Returns dp as unrounded float pixels; for example, 10dp at density 2.75 gives 27.5.
 */
package com.nk.milihui.HUtils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp 转 px
 */
public class DensityUtils {

    public static float dpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
