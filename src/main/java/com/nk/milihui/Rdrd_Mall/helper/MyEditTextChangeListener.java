/*
 * Extending this lets an anonymous listener override only the one TextWatcher callback it needs;
 * the others do nothing.
 */
package com.nk.milihui.Rdrd_Mall.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher的空实现，子类只需覆盖afterTextChanged等用到的方法
 */
public class MyEditTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
