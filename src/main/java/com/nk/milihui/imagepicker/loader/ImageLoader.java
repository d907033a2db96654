package com.nk.milihui.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Draws an image path or url into an ImageView. The picker grid and the preview load every
 * picture through the one the application sets.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
