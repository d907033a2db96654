package com.nk.milihui.ToolsSet.selector.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nk.milihui.R;

/**
 * The picture selector's title bar. It inflates its layout (inflateLayout, which a subclass may
 * replace), finds the cancel text (id picker_tv_cancel) and styles itself; a tap on cancel closes
 * the screen that holds the bar.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {
    protected TextView tvCancel;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
        tvCancel = findViewById(R.id.picker_tv_cancel);
        setTitleBarStyle();
    }

    public void inflateLayout() {
        inflate(getContext(), R.layout.picker_title_bar, this);
    }

    public void setTitleBarStyle() {
        if (tvCancel != null) {
            tvCancel.setOnClickListener(this);
        }
    }

    public TextView getTitleCancelView() {
        return tvCancel;
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
