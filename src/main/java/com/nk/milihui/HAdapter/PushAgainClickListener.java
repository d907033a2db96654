/*
 * Republishes a task through TaskPushAgainDialog when the task's main end time has not passed;
 * otherwise it shows a toast. The dialog is stored on the adapter so that its success callback can
 * dismiss it. Unlike the other menu listeners here, this one closes the popup only after showing
 * the dialog, so the expired branch leaves the popup open.
 */
package com.nk.milihui.HAdapter;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.HDialog.TaskPushAgainDialog;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

class PushAgainClickListener implements View.OnClickListener {
    final MoreMenuClickListener parent;
    final PopupWindow popupWindow;

    public PushAgainClickListener(MoreMenuClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // A positive difference means the end time has passed. With now = 1000 ms and end = 1000
        // ms the difference is 0, so the dialog still opens.
        if (System.currentTimeMillis() - parent.finalTcm.getMainEndtime().getTime() > 0) {
            ToastUtils.showSafeToast(parent.adapter.mContext, "当前活动已超过截止时间，无法再次发布");
        } else {
            // The mode is always "normal" here, because adapter.mTaskType is not checked in this
            // listener.
            parent.adapter.taskPushAgainDialog = new TaskPushAgainDialog("normal", parent.finalTcm, parent.adapter.mContext, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // A reply like "Expired##failback" toasts only "Expired" and keeps the dialog
                    // open; any other reply counts as success.
                    if (s.trim().contains("failback")) {
                        String[] split = s.trim().split("##");
                        ToastUtils.showSafeToast(parent.adapter.mContext, split[0]);
                    } else {
                        ToastUtils.showSafeToast(parent.adapter.mContext, "发布成功");
                        if (parent.adapter.taskPushAgainDialog != null) {
                            // The dialog is looked up through the adapter field when the reply
                            // arrives, not captured when it is created.
                            parent.adapter.taskPushAgainDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Network errors only toast, so the dialog stays open.
                    ToastUtils.showSafeToast(parent.adapter.mContext, "网络异常，请稍后重试");
                }
            });
            parent.adapter.taskPushAgainDialog.show(((AppCompatActivity) parent.adapter.mContext).getSupportFragmentManager(), "");
            // The popup is closed only on this branch.
            popupWindow.dismiss(); // 关闭PopupWindow
        }
    }
}
