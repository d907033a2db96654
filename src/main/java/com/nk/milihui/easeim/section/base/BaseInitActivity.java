/*
 * Gives screens one fixed set-up order inside onCreate, so subclasses override only the steps they
 * need.
 */
package com.nk.milihui.easeim.section.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout that getLayoutId names, then runs initIntent, initView, initListener and
 * initData in that order.
 */
public abstract class BaseInitActivity extends AppCompatActivity {
    public AppCompatActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so all of them can use mContext.
        mContext = this;
        setContentView(getLayoutId());
        // Extras are read before initView so views can be filled from them, and listeners are
        // attached before initData starts loading.
        initIntent(getIntent());
        initView(savedInstanceState);
        initListener();
        initData();
    }

    public abstract int getLayoutId();

    public void initIntent(Intent intent) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // Does nothing when no view has focus, since there is then no window token to pass.
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
