/*
 * Grid view that measures tall enough to show every item at once.
 */
package com.nk.milihui.HView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AllShowGridView extends GridView {

    public AllShowGridView(Context context) {
        super(context);
    }

    public AllShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 以最大可用高度测量, 让所有条目都显示出来
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in its low 30 bits, so shifting MAX_VALUE right by two stops
        // the size from spilling into the mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
