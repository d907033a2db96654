/*
 * Shows a circular image loaded by Glide from a string source and scaled to fit inside the view;
 * the constructors only pass through to the circle view.
 */
package com.galrilix.acg.com.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarView extends CircleImageView {
    public AvatarView(Context context) {
        super(context);
    }

    public void setSrc(String src) {
        Glide.with(getContext()).load(src).centerInside().into(this);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
