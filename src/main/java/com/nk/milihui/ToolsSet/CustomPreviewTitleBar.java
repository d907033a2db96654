/*
 * Subclasses PreviewTitleBar unchanged, with each constructor forwarding its arguments to the
 * matching superclass constructor.
 */
package com.nk.milihui.ToolsSet;

import android.content.Context;
import android.util.AttributeSet;

import com.nk.milihui.ToolsSet.selector.widget.PreviewTitleBar;

public class CustomPreviewTitleBar extends PreviewTitleBar {

    public CustomPreviewTitleBar(Context context) {
        super(context);
    }

    /**
     * Android's layout inflater calls this form when the view appears in an XML layout.
     */
    public CustomPreviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreviewTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
