/*
 * Keeps, in one process-wide instance, a splash ad with its splash view and the window decor view,
 * plus a flag saying whether the shrink ("click eye") mode is supported. setSplashInfo stores the
 * three references and clearSplashStaticData drops them. The animation method works only on the
 * views passed to it, not on the stored ones. It reports its start, with the duration, and its end
 * through AnimationCallBack.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏点眼管理：保存开屏广告及其视图，点眼时把开屏视图缩小移到右下角
 */
public class SplashClickEyeManager {
    /**
     * Duration of the shrink in milliseconds, also handed to animationStart so callers can time
     * matching animations.
     */
    private static final int ANIMATION_TIME = 300;
    /**
     * Created lazily in getInstance; stored views stay referenced by it until
     * clearSplashStaticData runs.
     */
    private static SplashClickEyeManager instance;

    private TTSplashAd mSplashAd;
    private View mSplashView;
    private View mDecorView;
    private boolean mIsSupportSplashClickEye = false;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mDecorView = decorView;
    }

    public void setSupportSplashClickEye(boolean isSupportSplashClickEye) {
        mIsSupportSplashClickEye = isSupportSplashClickEye;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    /**
     * Leaves the support flag as it is and drops only the ad and view references so they can be
     * collected.
     */
    public void clearSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
        mDecorView = null;
    }

    /** 把开屏视图缩到父布局右下角的三分之一大小 */
    public void startSplashClickEyeAnimation(View splashView, ViewGroup decorView, ViewGroup splashViewContainer,
                                            final AnimationCallBack callBack) {
        // The pivot is in splashView's own coordinates, so using the container's size puts it at
        // the bottom-right corner when the view fills the container; e.g. 1080x1920 gives pivot
        // (1080,1920) and a 360x640 result in that corner.
        splashView.setPivotX(splashViewContainer.getWidth());
        splashView.setPivotY(splashViewContainer.getHeight());
        // Runs before the animator starts, so the caller learns the duration before any frame is
        // drawn.
        callBack.animationStart(ANIMATION_TIME);
        splashView.animate().scaleX(1 / 3f).scaleY(1 / 3f).setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callBack.animationEnd();
                    }
                }).start();
    }
}
