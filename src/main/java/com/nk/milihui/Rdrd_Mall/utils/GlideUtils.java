/*
 * Loads images into an ImageView through Glide, using the shared presets from ConstantUtils. Goods
 * images get cropped rounded corners, and portraits get rounded corners with a default picture.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;

public class GlideUtils {
    /**
     * 加载图片
     */
    public static void load(Context context,String url, ImageView imageView) {
        Glide.with(context).load(url).apply(ConstantUtils.optionscenterCrop).into(imageView);
    }
    public static void load(String url, ImageView imageView) {
        // Takes the Context from the view itself.
        load(imageView.getContext(), url, imageView);
    }
    /**
     * 加载头像
     */
    public static void portrait(Context context, String url, ImageView imageView) {
        // A null or empty URL loads the bundled default portrait instead, through the same
        // options.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.iv_default_portrait).apply(ConstantUtils.options).into(imageView);
        } else {
            Glide.with(context).load(url).apply(ConstantUtils.options).into(imageView);
        }
    }
}
