/*
 * Extends AppCompatImageView with only the two standard constructors, so it behaves as its
 * superclass and can be inflated from XML.
 */
package com.nk.milihui.Rdrd_Mall.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 列表里的图片
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
