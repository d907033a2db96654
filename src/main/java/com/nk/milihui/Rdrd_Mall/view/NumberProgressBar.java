/*
 * Reads max, progress, colours, bar heights, text offset, text size and colour, and a
 * text-visibility flag from XML attributes, with density-scaled defaults. onMeasure takes the
 * parent's width and the height of the text or the thicker bar, plus padding. onDraw splits the
 * width into the reached bar, an "NN%" label and the unreached bar, in that order. setMax and
 * setProgress only store the value and redraw.
 */
package com.nk.milihui.Rdrd_Mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nk.milihui.R;

/**
 * 带百分比文字的水平进度条：已完成部分、百分比文字、未完成部分依次排开
 */
public class NumberProgressBar extends View {

    /**
     * Changed by setMax; a value of 0 or less draws as 0%.
     */
    private int max;
    private int progress;
    /**
     * Also the default text colour when no text colour attribute is given.
     */
    private final int reachedColor;
    private final int unreachedColor;
    private final float reachedBarHeight;
    private final float unreachedBarHeight;
    private final float textOffset;
    private final boolean textVisible;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar);
        max = a.getInt(R.styleable.NumberProgressBar_progress_max, 100);
        progress = a.getInt(R.styleable.NumberProgressBar_progress_current, 0);
        reachedColor = a.getColor(R.styleable.NumberProgressBar_progress_reached_color, 0xFFFF3D7F);
        unreachedColor = a.getColor(R.styleable.NumberProgressBar_progress_unreached_color, 0xFFCCCCCC);
        reachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, 1.5f * density);
        unreachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, 1f * density);
        textOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 3 * density);
        textPaint.setColor(a.getColor(R.styleable.NumberProgressBar_progress_text_color, reachedColor));
        textPaint.setTextSize(a.getDimension(R.styleable.NumberProgressBar_progress_text_size, 10 * density));
        // 0 显示百分比文字，1 不显示
        textVisible = a.getInt(R.styleable.NumberProgressBar_progress_istext_visibility, 0) == 0;
        // Called after the last read; the TypedArray must not be used after recycling.
        a.recycle();
        reachedPaint.setColor(reachedColor);
        unreachedPaint.setColor(unreachedColor);
    }

    public void setMax(int max) {
        this.max = max;
        // A redraw is enough because the measured height does not depend on max or progress.
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the larger of the text line height (descent minus ascent) and the thicker bar,
        // plus vertical padding, truncated to int.
        int height = (int) Math.max(textPaint.descent() - textPaint.ascent(), Math.max(reachedBarHeight, unreachedBarHeight))
                + getPaddingTop() + getPaddingBottom();
        // The width is taken from the spec as is, while resolveSize fits the wanted height within
        // the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Clamped to 0..1; e.g. progress 150 of max 100 gives 1, and max 0 gives 0 without
        // dividing.
        float fraction = max <= 0 ? 0 : Math.min(1f, Math.max(0f, progress / (float) max));
        // Truncates rather than rounds, so 0.996 shows "99%".
        String text = (int) (fraction * 100) + "%";
        float textWidth = textVisible ? textPaint.measureText(text) : 0;
        float offset = textVisible ? textOffset : 0;
        // Only the space left after the label and one gap is scaled; e.g. width 300, no padding,
        // text 30 and offset 9 at 0.5 put reachedEnd at 130.5.
        float reachedEnd = left + (right - left - textWidth - offset) * fraction;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - reachedBarHeight / 2, reachedEnd, centerY + reachedBarHeight / 2, reachedPaint);
        }
        // At 0% there is no leading gap, so the label starts at the left padding.
        float textStart = reachedEnd + (fraction > 0 ? offset : 0);
        if (textVisible) {
            canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // At 100%, textStart is right minus textWidth, so this lands at right plus offset and the
        // unreached bar is skipped; with the text hidden, both bars meet at reachedEnd.
        float unreachedStart = textStart + textWidth + offset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2, right, centerY + unreachedBarHeight / 2, unreachedPaint);
        }
    }
}
