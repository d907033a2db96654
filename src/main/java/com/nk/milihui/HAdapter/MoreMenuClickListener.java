/*
 * Handles taps on a task row's more button. After dropping rapid repeat taps and requiring a
 * logged-in user, it inflates an options layout into a popup anchored to the tapped view and wires
 * each option. The browse, edit, delete, stop, sign-in and sign-out options only close the popup.
 * The two sponsorship options check finalIsuse: for "y" they open a confirmation dialog, otherwise
 * they show a toast, and then they close the popup. Confirming a cancellation sends the task's
 * main type, the username and the main id through TaskRequestInterface, and the reply is shown as
 * a toast.
 */
package com.nk.milihui.HAdapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.PopupWindowUtils;

/**
 * One instance is built per row with that row's adapter, view holder, task and two string values.
 * The adapter's mContext is used for inflation, toasts and dialogs, so it must be an
 * AppCompatActivity.
 */
class MoreMenuClickListener implements View.OnClickListener {
    final PushTaskManageAdapter adapter;
    final PushTaskManageAdapter.ViewHolder mViewHolder;
    final TaskCenterMain finalTcm;
    final String finalPassword;
    final String finalIsuse;

    MoreMenuClickListener(PushTaskManageAdapter adapter, PushTaskManageAdapter.ViewHolder mViewHolder,
            TaskCenterMain finalTcm, String finalPassword, String finalIsuse) {
        this.adapter = adapter;
        this.mViewHolder = mViewHolder;
        this.finalTcm = finalTcm;
        this.finalPassword = finalPassword;
        this.finalIsuse = finalIsuse;
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil reports a fast click, the tap is dropped before any popup is built.
        if (ClickUtil.isFastClick()) {
            return;
        }

        // Without a logged-in user a toast asks the user to log in, and no popup is inflated.
        if (EnjoyshopApplication.getApplicationInstance().user() == null){
            ToastUtils.showSafeToast(adapter.mContext,"请登录后操作");
            return;
        }

        View view = View.inflate(adapter.mContext, R.layout.item_option_task_push, null);
        int[] location = new int[2];
        mViewHolder.tvMore.getLocationOnScreen(location);
        // The popup wraps its content and is anchored to the tapped view v; the cast throws if the
        // adapter's Context is not an AppCompatActivity.
        PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAsDropDownParentAuto(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, v, (AppCompatActivity) adapter.mContext);

        //浏览
        view.findViewById(R.id.ll_report_task_browse).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //编辑
        view.findViewById(R.id.ll_report_task_edit).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //删除
        view.findViewById(R.id.ll_report_task_delete).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //停止
        view.findViewById(R.id.ll_report_task_stop).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //签到
        view.findViewById(R.id.ll_report_task_sign).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //签退
        view.findViewById(R.id.ll_report_task_sign_out).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //发起赞助
        view.findViewById(R.id.ll_report_task_sponsorship).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Each sponsorship option repeats the fast-click check itself, so a quick tap here
                // returns before the popup is closed.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Only a task whose finalIsuse is exactly "y" gets the dialog; "y".equals sends a
                // null value to the toast branch instead of throwing.
                if ("y".equals(finalIsuse)){
                    AlertDialog dialog = new AlertDialog.Builder(adapter.mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("赞助后，活动仅在APP端永久置顶，小程序端无法展示，参与人可能需观看广告获取报名资格")
                            .setPositiveButton("赞助", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                        // Confirming sponsorship only closes the dialog; this
                                        // button sends no request.
                                        dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                }else {
                    ToastUtils.showSafeToast(adapter.mContext,"仅进行中的活动可发起赞助");
                }
                // The popup is dismissed after either the dialog or the toast is shown, so the
                // dialog stays on screen by itself.
                popupWindow.dismiss();
            }
        });
        //取消赞助
        view.findViewById(R.id.ll_report_task_cancel_sponsorship).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if ("y".equals(finalIsuse)){
                    AlertDialog dialog = new AlertDialog.Builder(adapter.mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("取消后活动正常展示")
                            .setPositiveButton("取消赞助", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The main type, username and main id identify the task to
                                    // un-sponsor. The result reaches the user only through this
                                    // callback's toasts, and dialog.dismiss below does not read
                                    // it.
                                    TaskRequestInterface.normalTaskUnSupport(finalTcm.getMainType(), EnjoyshopApplication.getUsername2(), finalTcm.getMainId(), new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String message) {
                                            ToastUtils.showSafeToast(adapter.mContext,"网络异常");
                                        }

                                        @Override
                                        public void onSuccess(String returnStr) {
                                            // A reply containing "failback" is treated as an
                                            // error, and the text before the first "##" is shown;
                                            // for example, "Not active##failback" shows "Not
                                            // active". Any other reply counts as success.
                                            if (returnStr.trim().contains("failback")){
                                                String[] split = returnStr.trim().split("##");
                                                ToastUtils.showSafeToast(adapter.mContext,split[0]);
                                            }else {
                                                ToastUtils.showSafeToast(adapter.mContext,"取消赞助成功");
                                            }
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                }else {
                    ToastUtils.showSafeToast(adapter.mContext,"仅进行中的活动可取消赞助");
                }
                popupWindow.dismiss();
            }
        });
    }
}
