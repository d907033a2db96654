/*
 * Subclasses PreviewBottomNavBar without changing behavior: each constructor passes its arguments
 * straight to the matching superclass constructor.
 */
package com.nk.milihui.ToolsSet;

import android.content.Context;
import android.util.AttributeSet;

import com.nk.milihui.ToolsSet.selector.widget.PreviewBottomNavBar;

public class CustomPreviewBottomNavBar extends PreviewBottomNavBar {

    public CustomPreviewBottomNavBar(Context context) {
        super(context);
    }

    /**
     * Android's layout inflater calls this Context and AttributeSet form when the view is declared
     * in XML.
     */
    public CustomPreviewBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreviewBottomNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
