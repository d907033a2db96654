/*
 * Subclasses supply the presenter and the layout. The presenter is attached before setContentView,
 * so it is ready when the init hooks run, and it is detached in onDestroy after super.
 */
package com.nk.milihui.fywechat.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * MVP activity: createPresenter may return null. onCreate sets provideContentViewId, then runs
 * initImmersionBar, init, initView and initListener in that order.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Unchecked cast: each subclass must itself implement V, or the presenter's getView
            // result will not be a V.
            mPresenter.attachView((V) this);
        }
        setContentView(provideContentViewId());
        initImmersionBar();
        init();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public abstract T createPresenter();

    public abstract int provideContentViewId();

    public void init() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initImmersionBar() {
        // Runs after setContentView; a subclass that needs a different status bar overrides this.
        ImmersionBar.with(this).init();
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }
}
