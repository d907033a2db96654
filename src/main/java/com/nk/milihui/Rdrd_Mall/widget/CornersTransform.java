/*
 * A Glide BitmapTransformation that rounds the corners by radius pixels through
 * TransformationUtils.roundedCorners. equals, hashCode and updateDiskCacheKey all depend on ID and
 * radius. Glide therefore treats instances with the same radius as one transformation in its
 * memory and disk caches, and different radii as distinct.
 */
package com.nk.milihui.Rdrd_Mall.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide图片变换：把图片切成圆角，radius为圆角半径（px）
 */
public class CornersTransform extends BitmapTransformation {

    /**
     * Part of the cache key, so changing it makes earlier disk-cache entries unreachable.
     */
    private static final String ID = "com.nk.milihui.Rdrd_Mall.widget.CornersTransform";

    private final int radius;

    public CornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the bitmap keeps the size it arrives with.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornersTransform && ((CornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Matches equals: instances with equal radius give equal hashes.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Written as UTF-8 bytes so the key is the same on every device.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
