// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; an outside ad service): the splash ad's shrink-to-corner ("click eye") animation.
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();

    boolean isSupportSplashClickEye(boolean isSupport);
}
