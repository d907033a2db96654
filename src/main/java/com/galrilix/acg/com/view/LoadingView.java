/*
 * Spins whatever drawable the view holds, in place, once start is called; nothing here stops it,
 * so the rotation lasts until the view's animation is cleared.
 */
package com.galrilix.acg.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 加载中图标：start()后绕中心不停旋转（图标由布局的src给出）
 */
public class LoadingView extends AppCompatImageView {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Pivots at half the width and height; one turn per 1000 ms, linear, so repeats join
        // without easing.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }
}
