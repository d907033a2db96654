/*
 * Shows a splash ad that was loaded before this activity started and stored in
 * EnjoyshopApplication.currentSplashAd, then hands over to FragmentThreeActivity. init finds the
 * containers, resets the display flags in getExtraInfo and calls loadSplashAd. loadSplashAd puts
 * the ad's view in the full-size or half-size container, replaces the SDK countdown with a
 * CountdownView and attaches the two static listeners. Every exit path (countdown end, button tap,
 * SDK skip or time-over, or coming back after onStop) calls a goToMainActivity variant that starts
 * the main screen, empties the ad container and finishes. When click-eye is on and supported, that
 * jump is left to SplashClickEyeListener, with SplashClickEyeManager's singleton holding the
 * shared state.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.SplashClickEyeManager;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.CountdownView;
import com.nk.milihui.fywechat.util.LogUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 开屏广告Activity
 */
public class ADSplashActivity extends BaseActivity {
    private static final String TAG = "ADSplashActivity";
    private static final int AD_TIME_OUT = 3000;

    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    private LinearLayout mSplashHalfSizeLayout;
    private FrameLayout mSplashSplashContainer;
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * Chooses in loadSplashAd between the half-size layout and the full-size container.
     */
    private boolean mIsHalfSize = false;
    /**
     * When true and the manager reports click-eye support, both goToMainActivity methods leave the
     * jump to the click-eye animation callbacks.
     */
    private boolean mIsSplashClickEye = false;

    /**
     * Set in onStop, so the next onResume, for example after an ad tap opened another screen, goes
     * straight to the main screen instead of showing the splash again.
     */
    private boolean mForceGoMain; //是否强制跳转到主页面

    private SplashClickEyeManager mSplashClickEyeManager;
    private SplashClickEyeListener mSplashClickEyeListener;

    @Override
    public int getContentResourseId() {
        return R.layout.activity_adsplash;
    }

    @Override
    public void init() {
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = findViewById(R.id.splash_container_half_size);

        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolderNew.get().createAdNative(this);
        // Must run before loadSplashAd, which reads the three flags when it builds its listeners.
        getExtraInfo();
        //load广告
        loadSplashAd();
    }

    @Override
    public void onResume() {
        // Checked before super.onResume, so a splash that has been stopped once is finished on
        // return rather than shown again.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * Resets all three flags to false; with a null intent it returns early and the fields keep
     * their initial false values.
     */
    private void getExtraInfo() {
        if (getIntent() == null) {
            return;
        }
        mIsExpress = false;
        mIsHalfSize = false;
        mIsSplashClickEye = false;
    }

    private void loadSplashAd() {
        // The listener copies mIsSplashClickEye and the container now, so later changes to those
        // fields do not reach it.
        SplashAdInteractionListener adInteractionListener =
                new SplashAdInteractionListener(this, mIsSplashClickEye, mSplashContainer);

        // No ad is requested here; no loaded ad, a null view, a missing container or a finishing
        // activity sends the user straight to the main screen.
        if (EnjoyshopApplication.currentSplashAd == null) {
            goToMainActivity();
            return;
        }
        // A null view is handled in each branch below by going to the main screen.
        View splashView = EnjoyshopApplication.currentSplashAd.getSplashView();
        // Registers the click-eye listener and hands the ad, its view and the window's decor view
        // to the manager singleton; it does nothing if the ad or the view is null.
        initSplashClickEyeData((TTSplashAd) EnjoyshopApplication.currentSplashAd, splashView);
        // Half-size mode shows the ad in mSplashSplashContainer inside mSplashHalfSizeLayout and
        // hides the full-size container; the other branch does the reverse.
        if (mIsHalfSize) {
            if (splashView != null && mSplashSplashContainer != null && !isFinishing()) {
                mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
                mSplashSplashContainer.setVisibility(View.VISIBLE);
                if (mSplashContainer != null) {
                    mSplashContainer.setVisibility(View.GONE);
                }
                // Emptied first so that a view left from an earlier call does not stay under the
                // new ad.
                mSplashSplashContainer.removeAllViews();
                //把图片广告放到splashContainer中
                mSplashSplashContainer.addView(splashView);
                //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
                useCustomCountdownButton(true, (TTSplashAd) EnjoyshopApplication.currentSplashAd);
            } else {
                //直接跳到主页面
                goToMainActivity();
            }
        } else {
            if (splashView != null && mSplashContainer != null && !isFinishing()) {
                LogUtils.d(TAG, "loadSplashAd onSplashAdLoad 1:");
                mSplashContainer.setVisibility(View.VISIBLE);
                if (mSplashHalfSizeLayout != null) {
                    mSplashHalfSizeLayout.setVisibility(View.GONE);
                }
                // Emptied first for the same reason as in the half-size branch.
                mSplashContainer.removeAllViews();
                //把图片广告放到splashContainer中
                mSplashContainer.addView(splashView);
                //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
                useCustomCountdownButton(true, (TTSplashAd) EnjoyshopApplication.currentSplashAd);
            } else {
                LogUtils.d(TAG, "loadSplashAd onSplashAdLoad 2:");
                //直接跳到主页面
                goToMainActivity();
            }
        }
        ((TTSplashAd) EnjoyshopApplication.currentSplashAd).setSplashInteractionListener(adInteractionListener);

        // The download listener is attached only for ads whose interaction type is an app
        // download; in it hasShow turns true on the first progress callback and the other
        // callbacks are empty.
        if (((TTSplashAd) EnjoyshopApplication.currentSplashAd).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ((TTSplashAd) EnjoyshopApplication.currentSplashAd).setDownloadListener(new TTAppDownloadListener() {
                boolean hasShow = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!hasShow) {
                        hasShow = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    private void initSplashClickEyeData(TTSplashAd splashAd, View splashView) {
        if (splashAd == null || splashView == null) {
            return;
        }
        //step3:添加splashClickEye监听
        mSplashClickEyeListener = new SplashClickEyeListener(this, splashAd, mSplashContainer, mIsSplashClickEye);
        splashAd.setSplashClickEyeListener(mSplashClickEyeListener);
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        mSplashClickEyeManager.setSplashInfo(splashAd, splashView, getWindow().getDecorView());
    }

    private void goToMainActivity() {
        // Read once here; the value was stored by SplashClickEyeListener.isSupportSplashClickEye
        // when the SDK reported it.
        boolean isSupport = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
        LogUtils.d(TAG + "goToMainActivity " + "isSupport:" + isSupport);
        // With click-eye on and supported, nothing happens here and
        // SplashClickEyeListener.onSplashClickEyeAnimationFinish finishes the activity later;
        // unsupported material shows a toast and clears the manager's static data, then falls
        // through to the normal jump.
        if (mIsSplashClickEye) {
            if (isSupport) {
                //有效点击广告的话，一定会执行splashClickEyeAnimationFinish后才回来
                return;
            } else {
                showToast("物料不支持点眼，直接返回到主界面");
                SplashClickEyeManager.getInstance().clearSplashStaticData();
            }
        }
        Intent intent = new Intent(ADSplashActivity.this, FragmentThreeActivity.class);
        startActivity(intent);
        // Empties the container so the ad's views are detached before the activity finishes.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void showToast(final String msg) {
        ToastUtils.showSafeToast(this, msg);
    }

    /**
     * Acts only when isAllowCutomCountDown is true, which both callers pass. It turns off the
     * SDK's own countdown and skip button and overlays a CountdownView in the top-end corner, 20
     * pixels from each edge, whose tap and whose end both start click-eye and then leave.
     */
    private void useCustomCountdownButton(boolean isAllowCutomCountDown, final TTSplashAd ad) {
        if (isAllowCutomCountDown) {
            //设置不开启开屏广告倒计时功能以及不显示跳过按钮
            ad.setNotAllowSdkCountdown();

            final CountdownView button = new CountdownView(this);
            FrameLayout.LayoutParams layoutParams
                    = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            layoutParams.topMargin = 20;
            layoutParams.rightMargin = 20;
            button.setLayoutParams(layoutParams);
            button.startCountDown();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fast repeat tap is ignored so that goToMainActivity does not run twice.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // startClickEye is called before leaving, in the same order as in onEnd below.
                    ad.startClickEye();
                    //结束当前页面
                    goToMainActivity();
                }
            });
            button.setCountdownListener(new CountdownView.CountdownListener() {
                /**
                 * 当结束的时候调用
                 */
                @Override
                public void onEnd() {
                    ad.startClickEye();
                    goToMainActivity();
                }

                /**
                 * 当开始的时候调用
                 */
                @Override
                public void onStart() {

                }

                /**
                 * 暂停的时候调用
                 */
                @Override
                public void onPause() {

                }

            });

            if (mSplashContainer != null) {
                mSplashContainer.addView(button);
            }
        }
    }


    /**
     * 开屏展示广告交互监听
     */
    public static class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {

        private boolean mIsSplashClickEye;
        private ViewGroup mSplashContainer;
        /**
         * Weak, so the listener, which stays registered on the ad held in the application's static
         * field, does not keep a finished activity in memory.
         */
        public WeakReference<Activity> mContextRef;

        public SplashAdInteractionListener(final Activity context, boolean isSplashClickEye, ViewGroup splashContainer) {
            mContextRef = new WeakReference<>(context);
            this.mIsSplashClickEye = isSplashClickEye;
            this.mSplashContainer = splashContainer;
        }

        @Override
        public void onAdClicked(View view, int type) {
        }

        @Override
        public void onAdShow(View view, int type) {
        }

        @Override
        public void onAdSkip() {
            // Skip and time-over both take the same route to the main screen.
            goToMainActivity(mIsSplashClickEye, mSplashContainer);
        }

        /**
         * Ignores a null context or an empty message.
         */
        private void showToast(Context context, String msg) {
            if (context == null || TextUtils.isEmpty(msg)) {
                return;
            }
            ToastUtils.showSafeToast(context, msg);
        }

        /**
         * 广告倒计时结束回调
         */
        @Override
        public void onAdTimeOver() {
            goToMainActivity(mIsSplashClickEye, mSplashContainer);
        }


        /**
         * Works like the activity's goToMainActivity, but through the weak reference, and returns
         * if the activity is gone. With click-eye on and supported it does nothing and leaves the
         * jump to the click-eye animation. Otherwise it clears the manager's static data first,
         * then starts the main screen, empties the container and finishes.
         */
        private void goToMainActivity(boolean isFromSplashClickEye, ViewGroup splashContainer) {
            if (mContextRef.get() == null) {
                return;
            }

            //如果没有成功拿到点眼素材，那么此处还是跳到主界面
            boolean isSupport = SplashClickEyeManager.getInstance().isSupportSplashClickEye();

            if (isFromSplashClickEye && isSupport) {
                //直接在ClickEyeAnimationFinish函数里面去跳转
            } else {
                SplashClickEyeManager.getInstance().clearSplashStaticData();
                Intent intent = new Intent(mContextRef.get(), FragmentThreeActivity.class);
                mContextRef.get().startActivity(intent);
                //把放置开屏广告的viewGroup清空一下
                if (splashContainer != null) {
                    splashContainer.removeAllViews();
                }
                mContextRef.get().finish();
            }
        }

    }

    /**
     * Receives the SDK's click-eye callbacks. It records in the manager whether the ad supports
     * click-eye and animates the ad container into the activity's content root when the animation
     * starts. When the animation ends, it finishes the activity if click-eye was requested and is
     * supported.
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {

        /**
         * A SoftReference lets the activity be collected under memory pressure; both uses check
         * get() for null first.
         */
        private SoftReference<Activity> mActivity;
        private TTSplashAd mSplashAd;
        private View mSplashContainer;
        private boolean mIsFromSplashClickEye = false;

        public SplashClickEyeListener(Activity activity, TTSplashAd ad, View splashContainer, boolean isFromSplashClickEye) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = ad;
            mSplashContainer = splashContainer;
            mIsFromSplashClickEye = isFromSplashClickEye;
        }

        /**
         * splash点眼动画开始的回调
         */
        @Override
        public void onSplashClickEyeAnimationStart() {
            // The animation runs only when the activity asked for click-eye.
            if (mIsFromSplashClickEye) {
                startSplashAnimationStart();
            }
        }

        /**
         * splash点眼动画完成的回调
         */
        @Override
        public void onSplashClickEyeAnimationFinish() {
            // The activity is finished only for requested and supported click-eye, but the
            // manager's static data is cleared in every case.
            boolean isSupport = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
            if (mIsFromSplashClickEye && isSupport) {
                finishActivity();
            }
            SplashClickEyeManager.getInstance().clearSplashStaticData();
        }

        /**
         * @param isSupportSplashClickEye 当前的开屏广告是否支持点眼
         * @return 始终返回false
         */
        @Override
        public boolean isSupportSplashClickEye(boolean isSupportSplashClickEye) {
            //记录开屏广告是否支持点眼
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(isSupportSplashClickEye);
            return false;
        }

        private void startSplashAnimationStart() {
            // Returns early if the activity, the ad or the container is gone.
            if (mActivity.get() == null || mSplashAd == null || mSplashContainer == null) {
                return;
            }
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            //一个是mSplashContainer，一个是当前Activity的根布局
            ViewGroup contentVg = (ViewGroup) mActivity.get().findViewById(android.R.id.content);
            // The same content root is passed for both ViewGroup arguments after the ad container.
            splashClickEyeManager.startSplashClickEyeAnimation(mSplashContainer, contentVg, contentVg,
                    new SplashClickEyeManager.AnimationCallBack() {
                        @Override
                        public void animationStart(int animationTime) {
                        }

                        @Override
                        public void animationEnd() {
                            //开屏点眼view动画结束了，回调到这里
                            if (mSplashAd != null) {
                                // 通知sdk动画执行完毕
                                mSplashAd.splashClickEyeAnimationFinish();
                            }
                        }
                    });

        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }
    }

}
