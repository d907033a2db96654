/*
 * Opens TaskModifyPriceDialog for "normal" tasks from the popup menu; "long" tasks get a
 * not-supported toast instead. The dialog is stored on the adapter so that the success callback
 * can dismiss it later. The callback treats a server reply containing "failback" as a failure
 * message.
 */
package com.nk.milihui.HAdapter;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.HDialog.TaskModifyPriceDialog;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

class ModifyPriceClickListener implements View.OnClickListener {
    final MoreMenuClickListener parent;
    final PopupWindow popupWindow;

    public ModifyPriceClickListener(MoreMenuClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click returns here without closing the popup.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if ("normal".equals(parent.adapter.mTaskType)) {
            // The callback reads adapter.goodsModifyPriceDialog when the reply arrives, so if a
            // newer dialog has been assigned to that field by then, the newer one is dismissed.
            parent.adapter.goodsModifyPriceDialog = new TaskModifyPriceDialog("normal", parent.finalTcm, parent.adapter.mContext, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // A failure reply such as " Price too low##failback " is trimmed and split on
                    // "##" into ["Price too low", "failback"]. Only the first part is toasted, and
                    // the dialog stays open.
                    if (s.trim().contains("failback")) {
                        String[] split = s.trim().split("##");
                        ToastUtils.showSafeToast(parent.adapter.mContext, split[0]);
                    } else {
                        ToastUtils.showSafeToast(parent.adapter.mContext, "修改成功");
                        if (parent.adapter.goodsModifyPriceDialog != null) {
                            parent.adapter.goodsModifyPriceDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                }
            });
            // mContext must be an AppCompatActivity to reach its support FragmentManager; the
            // dialog is shown with an empty tag.
            parent.adapter.goodsModifyPriceDialog.show(((AppCompatActivity) parent.adapter.mContext).getSupportFragmentManager(), "");
        } else if ("long".equals(parent.adapter.mTaskType)) {
            // A type that is neither "normal" nor "long" does nothing except close the popup.
            ToastUtils.showSafeToast(parent.adapter.mContext, "暂不支持");
        }
        popupWindow.dismiss(); // 关闭PopupWindow
    }
}
