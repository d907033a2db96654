package com.nk.milihui.imagepicker.imagePreview.com.previewlibrary;

import com.nk.milihui.imagepicker.loader.ImageLoader;

/**
 * Holds the loader the preview draws its images with; the application sets it at start.
 */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader instance = new ZoomMediaLoader();
    private ImageLoader loader;

    public static ZoomMediaLoader getInstance() {
        return instance;
    }

    public void init(ImageLoader loader) {
        this.loader = loader;
    }

    public ImageLoader getLoader() {
        return loader;
    }
}
