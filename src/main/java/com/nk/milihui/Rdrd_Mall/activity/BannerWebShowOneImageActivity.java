/*
 * Shows a banner's web page full screen in a WebView. initView reads the banner into a BannerBean;
 * it arrives as JSON in the intent extra "activity". init then loads that bean's image URL with
 * JavaScript and wide-viewport fitting turned on, so init relies on initView having run first.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BannerBean;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.util.LogUtils;

import com.nk.milihui.HUtils.JsonUtils;

public class BannerWebShowOneImageActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    EnjoyshopToolBar mToolBar;
    private final String TAG = "BannerWebShowOneImageActivity ";
    /**
     * Starts as an empty bean so the field is never null; initView replaces it with the parsed
     * one.
     */
    private BannerBean banner =new BannerBean();

    /**
     * Needs banner to be parsed first, since the title comes from its name.
     */
    private void initToolbar() {
        mToolBar.setTitle(banner.getName());
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void init() {
        LogUtils.d(TAG+"init start detail:"+banner.getImgUrl());
        // Hides the status bar so the page fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WebView webView = findViewById(R.id.bannerwebview);
        webView.getSettings().setJavaScriptEnabled(true); // 可用JS
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(banner.getImgUrl()); // 设置 网页地址
        webView.getSettings().setUseWideViewPort(true); // 支持viewport
        webView.getSettings().setLoadWithOverviewMode(true); // 设置页面自适应屏幕大小
        LogUtils.d(TAG+"init end");
    }

    @Override
    public void initView() {
        mToolBar = findViewById(R.id.enjoyshop_toolbar);
        Bundle bundle = getIntent().getExtras();
        // When the key is absent, the literal "defaltvalue" is passed to the JSON parser instead.
        String  bannerbeaninstring = bundle.getString("activity", "defaltvalue");
        banner = JsonUtils.fromJson(bannerbeaninstring,BannerBean.class);
        LogUtils.d("url:"+banner.getImgUrl());
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.rdrd_activity_bannerwebshowoneimage;
    }
    @Override
    public  void onDestroy() {
        super.onDestroy();
    }
}
