// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; an outside ad service): the ad loader it hands out.
// Every request fails on the main thread with code 20001, "no ad", through the listener it was given.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class NoAdNative implements TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad";
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        main.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }
}
