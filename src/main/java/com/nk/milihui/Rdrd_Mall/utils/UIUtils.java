/*
 * Small helpers that read the screen size from display metrics, convert the width to dp and detach
 * a view from its parent.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度，单位dp
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // dp = px / density; e.g. 1080 px at density 3.0 gives 360 dp.
        return getScreenWidthInPx(context) / density;
    }

    /**
     * 把view从它的父布局中移除
     */
    public static void removeFromParent(View view) {
        // Null views, views with no parent and views whose parent is not a ViewGroup are left
        // alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
