/*
 * Bottom-sheet dialog where the user applies for a normal task, choosing a count through a text
 * field or minus/plus buttons and seeing the application time limit. The field's text watcher, the
 * buttons and the submit handler each parse the same field text, and each setText from a button
 * also fires the watcher. Submit accepts counts 1 to 9 and sends the version name, type, user
 * name, task id, count, credit point and nickname. Its reply decides the outcome: "success" passes
 * the count to the callback, "failback" shows a toast and keeps the dialog, and an error reports
 * "fail"; every case except "failback" closes the dialog.
 */
package com.nk.milihui.HDialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

/**
 * Class: 一般任务申请
 */

public class TaskSignUpDialog extends BaseBottomSheetDialog {
    private final String TAG = "TaskSignUpDialog ";
    private TextView tvTitle,ivPopupWindowClose,tvTasksignup,ivNumReduce,ivNumPlus,tvTaskusetime;
    private EditText task_nums_user;
    private TaskCenterMain task;
    /**
     * `mainType` is forwarded to the sign-up request; `entryWay` is stored.
     */
    private String mainType ,entryWay;
    private View view;
    /**
     * Receives the applied count as text on "success", or the literal "fail" on error.
     */
    private HzsResultCallback callback;

    public TaskSignUpDialog(TaskCenterMain task ,String mainType,String entryWay,HzsResultCallback callback) {
        this.task = task;
        this.mainType = mainType;
        this.entryWay = entryWay;
        this.callback = callback;
    }
    @Override
    public int getHeight() {
        // Screen height less 600 px; a 2000 px screen gives 1400.
        return ((getResources().getDisplayMetrics().heightPixels) - 600);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_tasksignup, container);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        task_nums_user = view.findViewById(R.id.task_nums_user);
        ivNumReduce = view.findViewById(R.id.ivNumReduce);
        ivNumPlus = view.findViewById(R.id.ivNumPlus);
        tvTaskusetime = view.findViewById(R.id.tvTaskusetime);
        tvTasksignup = view.findViewById(R.id.tvTasksignup);


        // Set before the watcher is attached, so opening the dialog shows no toast.
        task_nums_user.setText("1");
        tvTaskusetime.setText(EnjoyshopApplication.getTaskSignUpLimitMins() + "分钟");

        task_nums_user.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored so the user can clear and retype.
                if (!"".equals(task_nums_user.getText().toString())) {
                    int tasknum = Integer.parseInt(task_nums_user.getText().toString());
                    // Below 1 shows "0分钟"; above 9 only toasts and leaves the previous time text.
                    if (tasknum < 1) {
                        ToastUtils.showSafeToast(getActivity(), "申请个数不能为0");
                        tvTaskusetime.setText("0分钟");
                        return;
                    }
                    if (tasknum > 9) {
                        ToastUtils.showSafeToast(getActivity(), "申请数量过多，最多申请9单");
                        return;
                    }
                    // The limit text is the same for every valid count.
                    tvTaskusetime.setText(EnjoyshopApplication.getTaskSignUpLimitMins() + "分钟");
                }
            }
        });

        ivNumReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!"".equals(task_nums_user.getText().toString())) {
                    int tasknum = Integer.parseInt(task_nums_user.getText().toString());
                    // A value already below 1 is reset to "0"; otherwise the value drops by one,
                    // so 1 becomes 0 and the watcher then shows its zero toast.
                    if (tasknum < 1) {
                        task_nums_user.setText("0");
                        ToastUtils.showSafeToast(getActivity(), "申请个数不能为负数");
                        return;
                    }
                    tasknum = tasknum - 1;
                    task_nums_user.setText(String.valueOf(tasknum));
                }
            }
        });

        ivNumPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!"".equals(task_nums_user.getText().toString())) {
                    int tasknum = Integer.parseInt(task_nums_user.getText().toString());
                    // Clamps values above 9 back to "9"; 9 itself becomes 10, which the watcher
                    // flags, and the next press clamps it.
                    if (tasknum > 9) {
                        ToastUtils.showSafeToast(getActivity(), "申请个数不能超过9个");
                        task_nums_user.setText("9");
                        return;
                    }
                    tasknum = tasknum + 1;
                    task_nums_user.setText(String.valueOf(tasknum));
                }
            }
        });

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                getDialog().dismiss();
            }
        });

        tvTasksignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //报名申请
                String applyNum = task_nums_user.getText().toString();
                // Empty text does nothing, with no toast.
                if (!"".equals(applyNum)) {
                    int tasknum = Integer.parseInt(task_nums_user.getText().toString());
                    // Both bounds are checked again here because the buttons can leave 0 or 10 in
                    // the field.
                    if (tasknum < 1) {
                        task_nums_user.setText("0");
                        ToastUtils.showSafeToast(getActivity(), "申请个数不正确");
                        return;
                    }
                    if (tasknum > 9) {
                        ToastUtils.showSafeToast(getActivity(), "申请个数不能超过9个");
                        return;
                    }
                    //报名任务
                    tvTasksignup.setEnabled(false);
                    Sys_login sys_login = EnjoyshopApplication.getSysLogin();
                    // With no login these defaults are sent; otherwise the credit point and the
                    // nickname, passed as the mobile argument, come from the login.
                    String creditpoint = "100";
                    String mobileNum = "";
                    if (sys_login != null) {
                        creditpoint = String.valueOf(sys_login.getCreditpoint());
                        mobileNum = sys_login.getNickname();
                    }

                    TaskRequestInterface.normalTaskSignup(EnjoyshopApplication.versionName, mainType,
                            EnjoyshopApplication.getUsername2(), task.getMainId(), String.valueOf(tasknum),
                            creditpoint, mobileNum, new HzsResultCallback<String>() {
                                @Override
                                public void onError(String e) {
                                    tvTasksignup.setEnabled(true);
                                    // The error text is dropped; the callback always receives
                                    // "fail".
                                    callback.onError("fail");
                                    dismiss();
                                }

                                @Override
                                public void onSuccess(String result) {
                                    tvTasksignup.setEnabled(true);
                                    if (result.trim().contains("failback")) {
                                        // Only the part before the first "##" is shown, and the
                                        // dialog stays open for another try.
                                        String[] message = result.trim().split("##");
                                        ToastUtils.showSafeToast(getActivity(), message[0]);
                                        return;
                                    } else if ("success".equals(result.trim())) {
                                        callback.onSuccess(String.valueOf(tasknum));
                                    }
                                    dismiss();
                                }
                            });
                }
            }
        });
        return view;
    }
}
