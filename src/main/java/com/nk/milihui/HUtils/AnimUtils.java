/*
 * Static factories for Android view animations: rotate, scale, fade and translate. Each one builds
 * the animation, sets its duration and returns it without starting it, so the caller attaches and
 * starts it on a view. Rotation and scaling pivot on the centre of the animated view. The scale
 * and translate factories also add a decelerate interpolator, and all but rotation accept a start
 * offset that delays the beginning.
 */
package com.nk.milihui.HUtils;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {
    /**
     * The pivot is half the view's own width and height, so the view spins around its centre.
     */
    public static RotateAnimation rotateAnim(long Duration,int start ,float end){
        RotateAnimation animation = new RotateAnimation(start, end,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(Duration);//设置动画持续时间
        return animation;
    }
    public static ScaleAnimation scaleAnim(long Duration,float startScale,float endScale,long StartOffset){
        // The same start and end factors apply to both X and Y, so the aspect ratio is kept while
        // it grows or shrinks around the centre.
        ScaleAnimation animation = new ScaleAnimation(startScale,endScale,startScale,endScale,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        animation.setStartOffset(StartOffset);
        animation.setInterpolator(new DecelerateInterpolator());//设置减速插值器
        animation.setDuration(Duration);//设置动画持续时间
        return animation;
    }
    public static AlphaAnimation alphaAnim(float start,float end,long Duration,long StartOffset){
        AlphaAnimation animation = new AlphaAnimation(start,end);
        animation.setDuration(Duration);
        animation.setStartOffset(StartOffset);
        return animation;
    }

    public static TranslateAnimation translationAnim(long Duration, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long StartOffset){
        // The four-argument constructor treats the deltas as absolute pixels, not fractions of the
        // view or parent size.
        TranslateAnimation animation = new TranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta);
        animation.setDuration(Duration);
        animation.setInterpolator(new DecelerateInterpolator());//设置减速插值器
        animation.setStartOffset(StartOffset);
        return animation;
    }
}
