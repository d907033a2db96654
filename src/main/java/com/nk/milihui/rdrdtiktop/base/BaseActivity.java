package com.nk.milihui.rdrdtiktop.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Sets the layout that setLayoutId names, then runs init.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        init();
    }

    public abstract int setLayoutId();

    public abstract void init();

    /** Lays the activity out under a transparent status bar. */
    public void setFullScreen() {
        ImmersionBar.with(this).init();
    }
}
