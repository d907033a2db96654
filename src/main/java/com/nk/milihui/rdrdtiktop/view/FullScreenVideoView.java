/*
 * A VideoView whose measuring ignores the video's own size and aspect ratio and takes the space
 * its parent offers. getDefaultSize with a minimum of 0 returns the spec size for EXACTLY and
 * AT_MOST, and 0 when the spec is unspecified.
 */
package com.nk.milihui.rdrdtiktop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    private final String TAG = "FullScreenVideoView ";

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
