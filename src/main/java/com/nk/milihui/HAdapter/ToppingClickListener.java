/*
 * Lets the user pin a task to the top using their remaining top count. A click first requires that
 * the end time has not passed and that the use flag is "y", then rejects tasks whose creation
 * value is 3. It then asks CommuniCationFun for fresh Sys_login data and shows a confirm dialog
 * quoting EnjoyshopApplication.getSysLogin().getTopNums(). Confirming checks the count again and
 * sends the task as JSON to normalTaskToppingLongTime in mode "nums"; success shows a toast and
 * then a notice dialog that cannot be cancelled.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.nk.milihui.HUtils.JsonUtils;

class ToppingClickListener implements View.OnClickListener {
    final MoreMenuClickListener parent;
    final PopupWindow popupWindow;

    public ToppingClickListener(MoreMenuClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click returns here with the popup still open.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Both checks must pass. With an end time one second ahead, now minus end is -1000, which
        // is at most 0; then a flag of "y" continues. A flag other than "y", or an end time
        // already passed, falls to the toast at the bottom.
        if (System.currentTimeMillis() - parent.finalTcm.getMainEndtime().getTime() <= 0 && "y".equals(parent.finalTcm.getMainIsuse())) {
            // A creation value of 3 toasts and returns early without dismissing the popup.
            if (3 == parent.finalTcm.getMainCreatdep()) {
                ToastUtils.showSafeToast(parent.adapter.mContext, "长期活动无法永久置顶");
                return;
            }
            // On a non-failback reply, the stored Sys_login is replaced by the parsed JSON;
            // failback replies and errors leave the existing object in place.
            CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (s.trim().contains("failback")) {
                    } else {
                        EnjoyshopApplication.setSysLogin((Sys_login) JsonUtils.fromJson(s.trim(), Sys_login.class));
                    }
                }

                @Override
                public void onError(String message) {
                }
            });
            // The dialog is built right after the refresh request is issued and reads
            // getSysLogin() at this point, which must be non-null or building the message throws.
            new AlertDialog.Builder(parent.adapter.mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("增值服务").setMessage("置顶次数剩余：" + EnjoyshopApplication.getSysLogin().getTopNums() + "\n相同类目仅展示价格前10活动")
                    .setPositiveButton("立即置顶", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The count is read again when the user confirms; a value of 0 or less
                            // is refused locally and no request is sent.
                            if (EnjoyshopApplication.getSysLogin().getTopNums() < 1) {
                                ToastUtils.showSafeToast(parent.adapter.mContext, "置顶次数不足");
                            } else {
                                TaskRequestInterface.normalTaskToppingLongTime("nums", JsonUtils.toJson(parent.finalTcm), new HzsResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // A failure reply such as "Limit reached##failback" toasts
                                        // only "Limit reached".
                                        if (s.trim().contains("failback")) {
                                            String[] split = s.trim().split("##");
                                            ToastUtils.showSafeToast(parent.adapter.mContext, split[0]);
                                        } else {
                                            ToastUtils.showSafeToast(parent.adapter.mContext, "置顶成功");
                                            // After the success toast, a second notice dialog
                                            // confirms the pin.
                                            final Dialog materialDialog = new AlertDialog.Builder(parent.adapter.mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                                    .setTitle("提示").setMessage("已置顶")
                                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).create();
                                            materialDialog.show();
                                            // Setting this after show() still applies: back
                                            // presses and outside taps no longer dismiss the
                                            // notice, so only its button does, through
                                            // AlertDialog's automatic dismiss on button press.
                                            materialDialog.setCancelable(false);
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        // Network errors only toast; the top count is not touched
                                        // here.
                                        ToastUtils.showSafeToast(parent.adapter.mContext, "网络异常，请稍后重试");
                                    }
                                });
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // The empty cancel listener relies on AlertDialog dismissing itself when a button
                // is pressed.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
            // The popup closes as soon as the confirm dialog is shown, before the user chooses.
            popupWindow.dismiss(); // 关闭PopupWindow
        } else {
            // Reached when the end time has passed or the use flag is not "y"; the popup stays
            // open in this case.
            ToastUtils.showSafeToast(parent.adapter.mContext, "当前活动已截止，无法置顶");
        }
    }
}
