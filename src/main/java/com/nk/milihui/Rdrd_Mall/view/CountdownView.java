/*
 * Draws a fixed 40dp round button holding a filled circle, a white arc that grows clockwise from
 * the top, and the text "跳过". startCountDown runs a 5-second linear animator from 0 to 1; each
 * update stores the value in progress and redraws. The animator's start and end are passed on to
 * the CountdownListener. Detaching from the window pauses a running animator and reports onPause.
 */
package com.nk.milihui.Rdrd_Mall.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 开屏广告的"跳过"按钮：圆形，外圈进度在5秒内走完，走完时回调onEnd
 */
public class CountdownView extends View {

    /**
     * Time in milliseconds for the arc to close into a full circle.
     */
    private static final long COUNTDOWN_TIME = 5000;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Diameter in pixels, 40dp; e.g. 120 px at density 3.0. Used for both measuring and drawing.
     */
    private final int size;
    /**
     * Fraction of the circle swept, from 0 to 1, set by each animator update.
     */
    private float progress;
    private ValueAnimator animator;
    private CountdownListener listener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (40 * density);
        bgPaint.setColor(0x66000000);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks read the listener field when they fire, so a listener set after this call
     * still gets later events.
     */
    public void startCountDown() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(COUNTDOWN_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For an ofFloat animator the animated value is a boxed Float.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // Animator also calls onAnimationEnd after a cancel, so onEnd fires whether
                    // the countdown finished or was cancelled.
                    listener.onEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * 离开窗口时暂停倒计时
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing keeps the current progress; a stopped or never-started animator is left as is
        // and no onPause is sent.
        if (animator != null && animator.isRunning()) {
            animator.pause();
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and padding, so the view is always size by size.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // half is both the centre and the radius, so the background circle fills the square.
        float half = size / 2f;
        float stroke = arcPaint.getStrokeWidth();
        canvas.drawCircle(half, half, half, bgPaint);
        // The stroke is centred on the path, so insetting by the full stroke width keeps it inside
        // the view; e.g. a 6 px stroke in 120 px draws its path from 6 to 114.
        arcRect.set(stroke, stroke, size - stroke, size - stroke);
        // -90 degrees is the top; the sweep is 360*progress, e.g. 0.25 gives 90 degrees, ending at
        // the right.
        canvas.drawArc(arcRect, -90, 360 * progress, false, arcPaint);
        // ascent is negative and descent positive, so subtracting their half-sum centres the text
        // vertically on the middle.
        canvas.drawText("跳过", half, half - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    public interface CountdownListener {
        void onStart();

        void onEnd();

        void onPause();
    }
}
