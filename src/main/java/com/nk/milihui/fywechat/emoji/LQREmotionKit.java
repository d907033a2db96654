/*
 * Static registry that init fills and the getters read. Until init runs, both getters return null.
 */
package com.nk.milihui.fywechat.emoji;

import android.content.Context;
import android.widget.ImageView;

/**
 * Emotion kit: keeps the application context and the loader that shows emotion images.
 */
public class LQREmotionKit {

    public interface IImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    private static Context mContext;
    private static IImageLoader mImageLoader;

    public static void init(Context context, IImageLoader imageLoader) {
        // Only the application context is kept, so an activity passed here is not held past its
        // life.
        mContext = context.getApplicationContext();
        mImageLoader = imageLoader;
    }

    public static Context getContext() {
        return mContext;
    }

    public static IImageLoader getImageLoader() {
        return mImageLoader;
    }
}
