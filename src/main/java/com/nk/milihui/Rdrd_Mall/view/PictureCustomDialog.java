package com.nk.milihui.Rdrd_Mall.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing the given layout; callers find its views and show it.
 */
public class PictureCustomDialog extends Dialog {
    public PictureCustomDialog(Context context, int layout) {
        super(context);
        setContentView(layout);
    }
}
