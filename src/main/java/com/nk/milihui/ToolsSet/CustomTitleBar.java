/*
 * Customizes TitleBar by inflating its own title bar layout and returning the inherited tvCancel
 * view as the cancel view. Styling and click handling stay with the superclass.
 */
package com.nk.milihui.ToolsSet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nk.milihui.R;
import com.nk.milihui.ToolsSet.selector.widget.TitleBar;

/**
 * No onClick is declared here, so the View.OnClickListener method must be inherited from TitleBar.
 */
public class CustomTitleBar extends TitleBar implements View.OnClickListener {
    /**
     * Only delegates to the superclass, so styling behaves as if it were not overridden.
     */
    @Override
    public void setTitleBarStyle() {
        super.setTitleBarStyle();
    }

    @Override
    public void inflateLayout() {
        // Attaches the custom layout's views as children of this bar in place of the base layout.
        inflate(getContext(), R.layout.layout_title_bar_custom, this);
    }

    /**
     * Returns the inherited tvCancel field instead of looking a view up here.
     */
    @Override
    public TextView getTitleCancelView() {
        return tvCancel;
    }

    public CustomTitleBar(Context context){
        super(context);
    };

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
