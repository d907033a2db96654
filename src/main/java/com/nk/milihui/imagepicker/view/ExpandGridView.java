/*
 * Passes both constructors straight through to AllShowGridView and adds no behaviour of its own.
 */
package com.nk.milihui.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nk.milihui.HView.AllShowGridView;

/**
 * 展开显示全部条目的GridView，同AllShowGridView
 */
public class ExpandGridView extends AllShowGridView {

    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
