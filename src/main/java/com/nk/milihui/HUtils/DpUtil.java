/*
 * Converts dp values to pixels with the screen density, read once from the application instance.
 */
package com.nk.milihui.HUtils;

import android.content.Context;

import com.nk.milihui.EnjoyshopApplication;

public class DpUtil {
    private static final float scale = EnjoyshopApplication.getApplicationInstance().getResources().getDisplayMetrics().density;

    public static int dp2px(int dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; density 2.75 and 10 dp give
        // 27.5 + 0.5, which truncates to 28.
        return (int) (scale * dpValue + 0.5f);
    }

    public static int dp2pxResource(Context context, int resourceId) {
        // The dimension resource is already in pixels, and the cast drops any fraction.
        return (int) context.getResources().getDimension(resourceId);
    }
}
