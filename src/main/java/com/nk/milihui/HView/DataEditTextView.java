/*
 * An AppCompatEditText with nothing added. The two constructors cover creation in code and
 * inflation from XML.
 */
package com.nk.milihui.HView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 资料填写用的输入框
 */
public class DataEditTextView extends AppCompatEditText {

    public DataEditTextView(Context context) {
        super(context);
    }

    public DataEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
