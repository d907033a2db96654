/*
 * Hands every touch this layout receives to one GestureDetector and maps its gestures to three
 * optional listeners: confirmed single tap, double tap and long press. A single tap is reported
 * only once the double-tap timeout passes without a second tap, so a double tap never also toggles
 * play. Listeners may be null and are read when each gesture fires.
 */
package com.nk.milihui.rdrdtiktop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 视频上层的手势区：单击暂停/播放，双击点赞，长按
 */
public class LikeView extends RelativeLayout {

    private final GestureDetector gestureDetector;
    private OnPlayPauseListener onPlayPauseListener;
    private OnLikeListener onLikeListener;
    private OnLongClickListener onLongClickListener;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN is required; returning false would keep the rest of the
                // gesture from arriving, and nothing would be detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPlayPauseListener != null) {
                    onPlayPauseListener.onPlayOrPause();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onLikeListener != null) {
                    onLikeListener.onLikeListener();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClickListener();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child consumed reach here.
        return gestureDetector.onTouchEvent(event);
    }

    public void setOnPlayPauseListener(OnPlayPauseListener onPlayPauseListener) {
        this.onPlayPauseListener = onPlayPauseListener;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    /**
     * Overloads rather than overrides View.setOnLongClickListener, because the parameter is this
     * class's own interface.
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public interface OnPlayPauseListener {
        void onPlayOrPause();
    }

    public interface OnLikeListener {
        void onLikeListener();
    }

    public interface OnLongClickListener {
        void onLongClickListener();
    }
}
