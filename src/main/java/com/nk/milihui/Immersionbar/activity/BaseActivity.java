package com.nk.milihui.Immersionbar.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Sets the layout that getLayoutId names, then runs initImmersionBar, initView, initData,
 * setListener and init in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Log prefix: the class name and a space. */
    protected final String mTag = getClass().getSimpleName() + " ";
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        initImmersionBar();
        initView();
        initData();
        setListener();
        init();
    }

    public abstract int getLayoutId();

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setListener() {
    }

    public void init() {
    }
}
