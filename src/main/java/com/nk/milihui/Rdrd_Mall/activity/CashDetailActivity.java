/*
 * Shows a tabbed record screen whose pages depend on the "title" extra: "资金明细" gives three record
 * fragments behind visible tabs, and "我的预约" gives one fragment with the tab strip hidden. init
 * reads the extra and sets the toolbar. It then builds the pages at once, or first asks the user
 * to watch a full-screen ad. The prompt appears when the remote switch is "y" and more than ten
 * minutes have passed since an ad was last shown. On the ad path, loadInterstitialFullAd creates
 * the listeners and requests the ad; the load listener then shows the ad and builds the pages, or
 * only builds them on error. onAdShow stores the time that gates the next prompt.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Fragment.GoldCoinRecordFragment;
import com.nk.milihui.Fragment.RechargeRecordFragment;
import com.nk.milihui.Fragment.WithDrawRecordFragment;
import com.nk.milihui.Fragment.YuYueMeFragment;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.app.base.BaseApp;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class CashDetailActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG = "CashDetailActivity ";

    EnjoyshopToolBar mToolBar;
    /**
     * Replaced in init by the intent's "title" extra. Any value other than the two handled titles
     * leaves fragmentChange with empty page and title lists.
     */
    private String title="";

    /**
     * Looks up the toolbar, pager and tab strip that initToolbar and fragmentChange later use, so
     * these views must be found before init runs either of them.
     */
    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        viewPager=findViewById(R.id.viewPager);
        tabTitle=findViewById(R.id.tab_title);
    }

    ViewPager viewPager;
    XTabLayout tabTitle;
    /**
     * Parallel to titleList: the title at index i labels the fragment at index i when both are
     * handed to FragmentAdapter.
     */
    private List<Fragment> fragmentList; //Fragment列表
    private List<String> titleList;
    private FragmentAdapter fragmentAdapter;
    private WithDrawRecordFragment tudiFragment;
    private RechargeRecordFragment tusunFragment;
    private GoldCoinRecordFragment goldCoinRecordFragment;
    private YuYueMeFragment yuYueFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_detail;
    }

    /**
     * Rebuilds both lists from scratch on each call. It is reached either directly from init or
     * from the ad load listener, on success or error, so the records appear whether or not an ad
     * plays.
     */
    private void fragmentChange(){
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        if ("资金明细".equals(title)){
            tabTitle.setVisibility(View.VISIBLE);
            tudiFragment = new WithDrawRecordFragment();
            tusunFragment = new RechargeRecordFragment();
            goldCoinRecordFragment = new GoldCoinRecordFragment();
            fragmentList.add(tudiFragment);
            fragmentList.add(tusunFragment);
            fragmentList.add(goldCoinRecordFragment);
            titleList.add("提现账户");
            titleList.add("充值账户");
            titleList.add("金币账户");
            tabTitle.addTab(tabTitle.newTab().setText("提现账户"));
            tabTitle.addTab(tabTitle.newTab().setText("充值账户"));
            tabTitle.addTab(tabTitle.newTab().setText("金币账户"));
        }else if ("我的预约".equals(title)){
            tabTitle.setVisibility(View.GONE);
            yuYueFragment = new YuYueMeFragment();
            fragmentList.add(yuYueFragment);
            titleList.add("我的预约");
            tabTitle.addTab(tabTitle.newTab().setText("我的预约"));
        }
        // The adapter is built from the finished lists, and the pager is set before
        // setupWithViewPager so the tab strip can bind to a populated pager.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        viewPager.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(viewPager);
        // Selects the first tab so the first page in the list is the one shown on entry.
        tabTitle.getTabAt(0).select();
    }

    @Override
    public void init() {
        super.init();
        // The launching intent is expected to carry extras with a "title" string. It picks both
        // the toolbar text and the page set.
        Bundle bundle=getIntent().getExtras();
        title = bundle.getString("title");
        initToolbar();

        // Last ad-shown time in milliseconds, or 0 when none was recorded, so on a first visit the
        // elapsed-time test below always passes.
        long currentTime = PreferencesUtils.getLong(CashDetailActivity.this,"chapingvideowatch",0L);

        // 10 * 60 * 1000 = 600000 ms. If the stored time is 1000000 and now is 1500000, the gap
        // 500000 is not greater, so no prompt appears and the pages are built directly.
        if ("y".equals(EnjoyshopApplication.loginManageBean.getAPP_CASH_DETAIL_RECORD_AD()) && System.currentTimeMillis() - currentTime > 10 * 60 *1000) {
            // Choosing "查看" starts the ad load, which builds the pages from its listener. Choosing
            // "取消" finishes the activity without building them.
            Dialog dialog = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示")
                    .setMessage("观看插屏广告后查看记录")
                    .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtils.d("loadInterstitialFullAd load ad start");
                            loadInterstitialFullAd();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create();
            dialog.show();
            // Back presses and outside taps cannot dismiss the dialog, so the user must pick one
            // of the two buttons rather than stay on a screen with no pages.
            dialog.setCancelable(false);
        } else {
            fragmentChange();

        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(CashDetailActivity.this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.transparent_default)
                .statusBarColor(R.color.transparent_default)
                .init();
    }

    private void initToolbar() {
        mToolBar.setTitle(title);
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Created by initListeners, which loadInterstitialFullAd calls before the request, so these
     * listeners exist before the SDK can deliver a callback.
     */
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    private void initListeners() {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                LogUtils.d("InterstitialFull onError code = " + errorCode + " msg = "+ message);
                // A failed load still builds the pages, so the ad never blocks the records.
                fragmentChange();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.d("InterstitialFull onFullScreenVideoLoaded");
                // The ad is stored before showInterstitialFullAd, whose null check reads this
                // field. The pages are then built behind the playing ad.
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd();
                fragmentChange();
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");
                // Only stores the cached ad; showing and building the pages happen in the load
                // callback.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The timestamp is written when the ad is actually shown, not when it loads. init
                // compares against this value for the ten-minute gate.
                PreferencesUtils.putLong(CashDetailActivity.this,"chapingvideowatch",System.currentTimeMillis());
                LogUtils.d("InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                LogUtils.d("InterstitialFull onAdClose");
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("InterstitialFull onSkippedVideo");
            }
        };
    }

    /**
     * Requests a vertical full-screen ad for the slot id in HttpContants.mChaPingId, using the ad
     * manager's native loader on the application context.
     */
    private void loadInterstitialFullAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(HttpContants.mChaPingId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        TTAdNative ttAdNative = TTAdManagerHolderNew.get().createAdNative(BaseApp.getContext());

        initListeners();
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    private void showInterstitialFullAd() {
        // With no ad stored, the method logs a notice and shows nothing.
        if (mTTFullScreenVideoAd == null) {
            LogUtils.d("请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing, so onAdShow fires and records the
        // show time.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }
}
