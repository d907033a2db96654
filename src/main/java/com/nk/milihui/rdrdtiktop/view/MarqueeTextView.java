/*
 * Only isFocused is overridden; TextView runs a marquee only while it counts as focused, so an
 * ellipsize marquee scrolls here without taking real focus.
 */
package com.nk.milihui.rdrdtiktop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字：总是当作有焦点，没有获得焦点时也滚动
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
