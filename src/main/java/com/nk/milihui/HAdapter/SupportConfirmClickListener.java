/*
 * Confirm button of the support dialog. It sends a support request built from the parent task's
 * main type and id plus EnjoyshopApplication.getUsername2(), and reports the result with a toast.
 * The context is reached through owner.parent.adapter.
 */
package com.nk.milihui.HAdapter;

import android.content.DialogInterface;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

class SupportConfirmClickListener implements DialogInterface.OnClickListener {
    final SupportClickListener owner;

    public SupportConfirmClickListener(SupportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskRequestInterface.normalTaskSupport(owner.parent.finalTcm.getMainType(), EnjoyshopApplication.getUsername2(), owner.parent.finalTcm.getMainId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A reply containing "failback" is split on "##" and its first part is toasted;
                // any other reply toasts success.
                if (s.trim().contains("failback")) {
                    String[] split = s.trim().split("##");
                    ToastUtils.showSafeToast(owner.parent.adapter.mContext, split[0]);
                } else {
                    ToastUtils.showSafeToast(owner.parent.adapter.mContext, "赞助成功");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showSafeToast(owner.parent.adapter.mContext, "网络异常");
            }
        });
        // The dialog is dismissed right after the request is issued, without waiting for the
        // reply.
        dialog.dismiss();
    }
}
