package com.nk.milihui.fywechat.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a content view in a focusable popup that a tap outside closes.
 */
public class PopupWindowUtils {

    private static PopupWindow makePopupWindow(View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /** Shows the popup at (x, y) from the gravity corner of parent's window. */
    public static PopupWindow getPopupWindowAtLocation(View contentView, View parent, int gravity, int x, int y) {
        PopupWindow popupWindow = makePopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return popupWindow;
    }

    /** Shows the popup below anchor, or above it when the screen has no room below. */
    public static PopupWindow getPopupWindowAsDropDownParentAuto(View contentView, int width, int height, View anchor, Activity activity) {
        PopupWindow popupWindow = makePopupWindow(contentView, width, height);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        if (location[1] + anchor.getHeight() + contentView.getMeasuredHeight() > screenHeight) {
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - contentView.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(anchor);
        }
        return popupWindow;
    }
}
