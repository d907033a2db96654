/*
 * Displays a web page whose url, and optionally its title, arrive as intent extras. init finds the
 * ProgressWebView and reads the extras, finishing the activity when there are none, the url is
 * empty, or reading throws. initView then configures the WebSettings, installs MyWebViewClient and
 * loads the url. The client keeps every followed link inside this view and sets isLoading as pages
 * start and finish. Back presses step through page history before closing, and onDestroy tears the
 * view down.
 */
package com.nk.milihui.fywechat.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nk.milihui.R;
import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.base.BasePresenter;
import com.nk.milihui.fywechat.widget.ProgressWebView;

import com.gyf.immersionbar.ImmersionBar;

public class WebViewActivity extends BaseActivity {

    private Intent mIntent;

    private boolean isLoading = false;

    private String mUrl;
    private String mTitle;
    private Bundle mExtras;

    public ProgressWebView mWebView;

    @Override
    public int provideContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // The view is looked up here, before initView reads its settings.
        mWebView = findViewById(R.id.webview);

        try {
            mIntent = getIntent();
            mExtras = mIntent.getExtras();

            if (mExtras == null) {
                finish();
                return;
            }

            mUrl = mExtras.getString("url");

            if (TextUtils.isEmpty(mUrl)) {
                finish();
                return;
            }

            mTitle = mExtras.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // 沉浸式状态栏设置
        ImmersionBar.with(this).titleBar(R.id.view_status_bar).statusBarColor(R.color.base_bg_color).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.base_bg_color).init();
    }



    @Override
    public void initView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size to 8 above the logical minimum; for example, a logical
        // minimum of 8 gives 16.
        webSettings.setMinimumFontSize(webSettings.getMinimumLogicalFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(mUrl);

        // Uses the title extra when present; otherwise it uses whatever title the WebView reports
        // at this point.
        setToolbarTitle(TextUtils.isEmpty(mTitle) ? mWebView.getTitle() : mTitle);
    }

    @Override
    public void initListener() {

    }

    private void initToolbar() {

    }

    @Override
    public void onBackPressed() {
        isLoading = false;

        // Walks back through the page history first and finishes only when there is nothing left
        // to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            // Child views are removed before destroy, and the field is then nulled so that a
            // repeated onDestroy skips this block.
            mWebView.removeAllViews();

            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mWebView = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity, and the item is still passed on to the
        // base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same view; returning true tells the WebView the load
            // has already been handled.
            mWebView.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isLoading = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isLoading = true;
        }
    }
}
