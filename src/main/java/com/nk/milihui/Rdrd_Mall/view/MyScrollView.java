/*
 * Tells one optional OnScrollListener about each scroll-position change and each touch down and
 * up. All events still go through ScrollView's own handling, so with no listener set it is a plain
 * ScrollView.
 */
package com.nk.milihui.Rdrd_Mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 能把滚动位置变化和手指按下/抬起告诉OnScrollListener的ScrollView
 */
public class MyScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so ScrollView's state reflects the new offset before the listener sees
        // it; t is the new vertical offset and oldt the previous one.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollchanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Only ACTION_DOWN and ACTION_UP are forwarded; a cancelled gesture produces
            // onTouchDown with no matching onTouchUp.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                onScrollListener.onTouchDown();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                onScrollListener.onTouchUp();
            }
        }
        // The listener only observes; the event is always passed on and its result returned
        // unchanged.
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        void onScrollchanged(int l, int t, int oldl, int oldt);

        void onTouchUp();

        void onTouchDown();
    }
}
