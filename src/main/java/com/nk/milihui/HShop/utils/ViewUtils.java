/*
 * Converts dp and sp into whole pixels using the display density; adding 0.5 before truncating
 * rounds to the nearest pixel, so 3dp at density 1.5 gives 5.
 */
package com.nk.milihui.HShop.utils;

import android.content.Context;

public class ViewUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity also includes the user's font size setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
