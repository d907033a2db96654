/*
 * Specializes BottomNavBar by inflating its own layout resource, and its three constructors only
 * forward to the superclass.
 */
package com.nk.milihui.ToolsSet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nk.milihui.R;
import com.nk.milihui.ToolsSet.selector.widget.BottomNavBar;

/**
 * The class is concrete but declares no onClick, so the View.OnClickListener method must come from
 * BottomNavBar.
 */
public class CustomBottomNavBar extends BottomNavBar implements View.OnClickListener {

    /**
     * Passing this as the root attaches the layout's views directly as children of this bar
     * instead of the base layout.
     */
    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.layout_custom_bottom_navbar, this);
    }

    public CustomBottomNavBar(Context context) {
        super(context);
    }

    public CustomBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBottomNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
