/*
 * Shows the parent task's password in an alert dialog opened from the popup menu, then closes the
 * popup. The copy button puts the text on the system clipboard, stores it in
 * EnjoyshopApplication.copiedPassword, toasts and closes the dialog. The cancel button only closes
 * the dialog. An empty password shows a toast instead of the dialog.
 */
package com.nk.milihui.HAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.util.LogUtils;

class CopyPasswordClickListener implements View.OnClickListener {
    final MoreMenuClickListener parent;
    final PopupWindow popupWindow;

    public CopyPasswordClickListener(MoreMenuClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtil reports as too fast returns here, leaving the popup open.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Only the exact empty string counts as missing here; any other value, including null,
        // opens the dialog with that value as its message.
        if (!"".equals(parent.finalPassword)) {
            new AlertDialog.Builder(parent.adapter.mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("口令").setMessage(parent.finalPassword)
                    .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtils.d("15");
                            // The clipboard comes from the adapter's context, so that context must
                            // still be valid when the copy button is pressed.
                            ClipboardManager cmb = (ClipboardManager) parent.adapter.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The password goes to the system clipboard and is also kept in
                            // EnjoyshopApplication.copiedPassword.
                            cmb.setPrimaryClip(ClipData.newPlainText("Label", parent.finalPassword));
                            EnjoyshopApplication.copiedPassword = parent.finalPassword;
                            ToastUtils.showSafeToast(parent.adapter.mContext, "已复制");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            // The empty-password branch shows only this toast, and the popup is still dismissed
            // below.
            ToastUtils.showSafeToast(parent.adapter.mContext, "未检测到有效口令");
        }
        // The popup closes in both branches as soon as the dialog or toast is shown; the dialog's
        // buttons act later on their own.
        popupWindow.dismiss();
    }
}
