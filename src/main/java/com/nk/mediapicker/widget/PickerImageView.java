/*
 * Image view that tracks its own selection flag and, while selected, paints a solid border over
 * the image in a resource color. Measurement forces the view square, with the height taken from
 * the width.
 */
package com.nk.mediapicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nk.mediapicker.R;

public class PickerImageView extends ImageView {

    public boolean selected;
    public Paint paint;
    public int borderSize = 1;

    public PickerImageView(Context context) {
        super(context);
        init();
    }

    public PickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors. It replaces the field default of 1 with the resource
     * border size, and the paint color also comes from resources.
     */
    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.picker_color));
        borderSize = getResources()
                .getDimensionPixelSize(R.dimen.picker_border_size);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            // Draws left, right, top and bottom strips, each borderSize thick; for a 100-pixel
            // view with a border of 4, the right strip spans x 96 to 100.
            canvas.drawRect(0, 0, borderSize, getHeight(), paint);
            canvas.drawRect(getWidth() - borderSize, 0, getWidth(), getHeight(), paint);
            canvas.drawRect(0, 0, getWidth(), borderSize, paint);
            canvas.drawRect(0, getHeight() - borderSize, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        setMeasuredDimension(w, w);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only a real change redraws, so repeated calls with the same value cost nothing.
        if (selected != this.selected) {
            this.selected = selected;
            invalidate();
        }
    }
}
