// Stand-in for the com.king.app AppUpdater library's AppDialog (not served): shows one dialog at a time with the
// caller's view, and closes it.
package com.king.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class AppDialog {
    public static final AppDialog INSTANCE = new AppDialog();
    private Dialog dialog;

    public void show(Context context, View contentView) {
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
