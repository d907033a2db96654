/*
 * Opens TaskDescNumDialog for "normal" tasks from the popup menu and stores it in
 * adapter.taskDescNumDialog so that the success callback can close it. The reply string decides
 * between a failure toast and a success toast. Every click that passes the fast-click check closes
 * the popup, whatever the task type.
 */
package com.nk.milihui.HAdapter;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.HDialog.TaskDescNumDialog;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

class ReduceTicketClickListener implements View.OnClickListener {
    final MoreMenuClickListener parent;
    final PopupWindow popupWindow;

    public ReduceTicketClickListener(MoreMenuClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click returns here, leaving the popup open.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // For any other task type no dialog is created; only the popup is closed below.
        if ("normal".equals(parent.adapter.mTaskType)) {
            parent.adapter.taskDescNumDialog = new TaskDescNumDialog("normal", parent.finalTcm, parent.adapter.mContext, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // A reply such as "Not enough##failback" toasts only "Not enough", and the
                    // dialog stays open.
                    if (s.trim().contains("failback")) {
                        String[] split = s.trim().split("##");
                        ToastUtils.showSafeToast(parent.adapter.mContext, split[0]);
                    } else {
                        ToastUtils.showSafeToast(parent.adapter.mContext, "减票成功");
                        if (parent.adapter.taskDescNumDialog != null) {
                            // Closes whichever dialog the adapter field holds when the reply
                            // arrives.
                            parent.adapter.taskDescNumDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors only toast, so the dialog remains on screen.
                    ToastUtils.showSafeToast(parent.adapter.mContext, "网络异常，请稍后重试");
                }
            });
            // mContext must be an AppCompatActivity to supply the FragmentManager.
            parent.adapter.taskDescNumDialog.show(((AppCompatActivity) parent.adapter.mContext).getSupportFragmentManager(), "");
        }
        popupWindow.dismiss(); // 关闭PopupWindow
    }
}
