/*
 * Redraws the target into a small reused bitmap on each of its own draws, then paints that bitmap
 * scaled back up over itself, lined up by window position.
 */
package com.nk.milihui.easeim.section.ground.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nk.milihui.R;

/**
 * 毛玻璃：把setBlurredView给出的view（通常在本view下层）按downsampleFactor缩小后再放大画出来，
 * 得到模糊效果，再盖一层overlayColor；四个角可按属性切圆角。模糊程度只由downsampleFactor决定。
 */
public class BlurringView extends View {

    private final int downsampleFactor;
    private final int overlayColor;
    private final float[] radii;
    /**
     * Bitmap filtering smooths the scaled-up pixels; without it the result would look blocky
     * rather than blurred.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private View blurredView;
    private Bitmap bitmap;
    /**
     * True only while blurredView draws into the small bitmap.
     */
    private boolean drawing;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        downsampleFactor = Math.max(1, a.getInt(R.styleable.PxBlurringView_downsampleFactor, 8));
        overlayColor = a.getColor(R.styleable.PxBlurringView_overlayColor, 0);
        float tl = a.getDimension(R.styleable.PxBlurringView_top_left_radius, 0);
        float tr = a.getDimension(R.styleable.PxBlurringView_top_right_radius, 0);
        float br = a.getDimension(R.styleable.PxBlurringView_bottom_right_radius, 0);
        float bl = a.getDimension(R.styleable.PxBlurringView_bottom_left_radius, 0);
        // Path.addRoundRect reads x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left.
        radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
        a.recycle();
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 被模糊的view包含本view时，画它会再次进到这里，跳过这次嵌套
        if (blurredView == null || drawing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A 1080x600 target with factor 8 gives a 135x75 bitmap; each side is at least 1 so a tiny
        // target still works.
        int w = Math.max(1, blurredView.getWidth() / downsampleFactor);
        int h = Math.max(1, blurredView.getHeight() / downsampleFactor);
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // The bitmap is reused while its size holds, so the last frame's pixels are cleared first.
        bitmap.eraseColor(0);
        Canvas small = new Canvas(bitmap);
        small.scale(1f / downsampleFactor, 1f / downsampleFactor);
        drawing = true;
        blurredView.draw(small);
        drawing = false;

        canvas.save();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        int[] mine = new int[2];
        int[] other = new int[2];
        getLocationInWindow(mine);
        blurredView.getLocationInWindow(other);
        // Moves the image by the offset between the two views: with the target at y 0 and this
        // view at y 400, it shifts up by 400 so the part under this view shows.
        canvas.translate(other[0] - mine[0], other[1] - mine[1]);
        // Scaling up by the factor undoes the 1/factor used when drawing small.
        canvas.scale(downsampleFactor, downsampleFactor);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
        // The overlay gets its own clip so the tint keeps the rounded corners; the default color 0
        // is transparent, so there is no tint then.
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawColor(overlayColor);
        canvas.restore();
    }
}
