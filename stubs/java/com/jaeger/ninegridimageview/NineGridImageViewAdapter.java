// Stand-in for the com.jaeger NineGridImageView library (not served): the adapter that shows one item's image in
// an ImageView of a nine-grid (e.g. a group's member avatars).
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);
}
