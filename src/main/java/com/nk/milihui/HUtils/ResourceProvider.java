/*
 * Eagerly built singleton. It resolves color and drawable ids through ContextCompat against the
 * context UIUtils returns, so callers need not hold a context themselves.
 */
package com.nk.milihui.HUtils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.nk.milihui.fywechat.util.UIUtils;

/**
 * 取应用的颜色、图片资源，上下文取自UIUtils
 */
public class ResourceProvider {

    private static final ResourceProvider instance = new ResourceProvider();

    public static ResourceProvider getInstance() {
        return instance;
    }

    public int getColor(int id) {
        return ContextCompat.getColor(UIUtils.getContext(), id);
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(UIUtils.getContext(), id);
    }
}
