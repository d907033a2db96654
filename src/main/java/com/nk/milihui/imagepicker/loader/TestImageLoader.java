package com.nk.milihui.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The preview's loader (ZoomMediaLoader): draws the picture with Glide, fitted to the view.
 */
public class TestImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide keeps and trims its own memory cache.
    }
}
