package com.nk.milihui.ToolsSet.selector.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar of the picture selector's preview screen; it is the TitleBar.
 */
public class PreviewTitleBar extends TitleBar {
    public PreviewTitleBar(Context context) {
        super(context);
    }

    public PreviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
