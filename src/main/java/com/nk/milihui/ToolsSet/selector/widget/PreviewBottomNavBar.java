package com.nk.milihui.ToolsSet.selector.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom bar of the picture selector's preview screen; it is the BottomNavBar.
 */
public class PreviewBottomNavBar extends BottomNavBar {
    public PreviewBottomNavBar(Context context) {
        super(context);
    }

    public PreviewBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewBottomNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
