/*
 * A plain Dialog on the given context that adds nothing to the platform class.
 */
package com.nk.milihui.fywechat.widget;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
