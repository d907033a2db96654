// Stand-in for youth banner 1.x's ImageLoader (the served banner 2.2.3 has no loader package): the
// loader a banner hands each image to, as the callers' GlideImageLoader subclasses override it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
