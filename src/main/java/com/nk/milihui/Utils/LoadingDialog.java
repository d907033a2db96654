/*
 * Keeps one shared progress dialog that touches outside it cannot dismiss, with a settable
 * message. The first getInstance call fixes both the Context the Dialog is bound to and whether
 * back cancels it; later calls return that same object whatever they pass, until setInstanceNull
 * clears it so the next call builds a new one.
 */
package com.nk.milihui.Utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.nk.milihui.R;

public class LoadingDialog {
    public static LoadingDialog instance;
    private final Dialog loadingDialog;
    private final TextView textView;
    private final String TAG = "LoadingDialog ";

    /**
     * 获取单例引用
     */
    public static LoadingDialog getInstance(Context context) {
        // Locking on the class keeps two threads from each creating a dialog.
        synchronized (LoadingDialog.class) {
            if (instance == null) {
                instance = new LoadingDialog(context);
            }
        }
        return instance;
    }

    /**
     * Returns null if no overload taking a Context has run yet.
     */
    public static LoadingDialog getInstance() {
        return instance;
    }

    public static void setInstanceNull() {
        instance = null;
    }

    public LoadingDialog(Context context) {
        loadingDialog = new Dialog(context, R.style.LoadingDialog);
        loadingDialog.setContentView(R.layout.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // textView comes from the inflated progress_dialog layout, so setContentView must run
        // first.
        textView = loadingDialog.findViewById(R.id.tv_load_dialog);
    }

    /**
     * 获取单例引用，可以设置返回键是否退出
     */
    public static LoadingDialog getInstance(Context context, boolean canback) {
        synchronized (LoadingDialog.class) {
            if (instance == null) {
                instance = new LoadingDialog(context, canback);
            }
        }
        return instance;
    }

    public LoadingDialog(Context context, boolean canback) {
        loadingDialog = new Dialog(context, R.style.LoadingDialog);
        loadingDialog.setContentView(R.layout.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(canback);
        textView = loadingDialog.findViewById(R.id.tv_load_dialog);
    }

    public void dialogShow() {
        loadingDialog.show();
    }

    public void dismiss() {
        loadingDialog.dismiss();
    }

    public void setMessage(String message) {
        textView.setText(message);
    }
}
