package com.nk.milihui.ToolsSet.selector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The picture selector's bottom bar. A subclass puts its views in through inflateLayout (the bar
 * itself has none) and may hand them this bar as their click listener.
 */
public class BottomNavBar extends RelativeLayout implements View.OnClickListener {
    public BottomNavBar(Context context) {
        this(context, null);
    }

    public BottomNavBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    public void inflateLayout() {
    }

    @Override
    public void onClick(View v) {
        // No screen of the program listens to the bar's buttons.
    }
}
