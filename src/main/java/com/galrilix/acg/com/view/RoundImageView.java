/*
 * An image view whose drawing is clipped to a rounded rectangle the size of the view, with images
 * loaded from a string source through Glide in three scale modes. The corner radius is fixed once
 * in the constructor, while onDraw rebuilds the clip path from the current width and height on
 * every draw and then lets the base class draw inside it.
 */
package com.galrilix.acg.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 圆角图片：绘制时按圆角裁剪；setSrc*用Glide加载网址
 */
public class RoundImageView extends AppCompatImageView {

    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Six dp in pixels; at density 3.0 the radius is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw is what cuts the image's corners; drawing first would leave
        // them square.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setSrc(String src) {
        Glide.with(getContext()).load(src).centerInside().into(this);
    }

    public void setSrccenterCrop(String src) {
        Glide.with(getContext()).load(src).centerCrop().into(this);
    }

    /**
     * 拉伸铺满，不保持比例
     */
    public void setSrcFitXY(String src) {
        setScaleType(ScaleType.FIT_XY);
        Glide.with(getContext()).load(src).dontTransform().into(this);
    }
}
