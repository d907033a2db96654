package com.nk.milihui.fywechat.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that a BaseFragmentPresenter works for.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
}
