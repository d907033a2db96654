package com.nk.milihui.fywechat.ui.lqradapter;

import android.view.View;

/**
 * Access to the views of one row by id; the setters return the holder so calls can be chained.
 */
public interface LQRViewHolder {
    <T extends View> T getView(int viewId);

    LQRViewHolder setText(int viewId, String text);

    LQRViewHolder setViewVisibility(int viewId, int visibility);

    /** colorRes is a colour resource. */
    LQRViewHolder setBackgroundColor(int viewId, int colorRes);
}
