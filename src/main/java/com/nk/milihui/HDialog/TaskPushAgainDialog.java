/*
 * Bottom-sheet dialog that republishes a task-centre task: it shows the task's title and unit
 * price, takes a count, and shows an estimated cost equal to unit price times count. Opening it
 * starts a balance request whose reply fills `rechargepoint`, which the submit handler reads
 * later. Submit checks the cost against that balance and asks for confirmation. It then blanks the
 * task's id, writes the new count into the same `TaskCenterMain` object, and posts it as JSON.
 * Only the "normal" task type fills the fields and sends the request; the outcome goes to the
 * constructor's callback.
 */
package com.nk.milihui.HDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.math.BigDecimal;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Class: 任务中心 重新发布
 */
public class TaskPushAgainDialog extends BaseBottomSheetDialog {
    private final String TAG = "TaskModifyNumDialog ";
    TextView tvTitle, ivPopupWindowClose, tvTaskName, tvOriginPrice,
            rechargepoint_jf, estimated_cost_jf, tvNowPrice, tvSubmit;
    EditText etAddNum;
    /**
     * Stays 0.0 until the balance request succeeds, so submitting before then rejects any positive
     * cost.
     */
    private double rechargepoint = 0.0;
    private int remainTaskNum = 0;
    /**
     * Unit price, filled only for the "normal" type; otherwise it stays 0.0 and every estimate is
     * 0.00.
     */
    private double originPrice = 0.0;
    private String taskType;
    private TaskCenterMain taskCenterMain;
    private View view;
    private final HzsResultCallback mCallback;
    private final Context mContext;

    /**
     * Only stores arguments; views exist after `onCreateView`, so no field may be touched here.
     */
    public TaskPushAgainDialog(String taskType, TaskCenterMain taskCenterMain,
                               Context context, HzsResultCallback callback) {
        this.taskType = taskType;
        this.taskCenterMain = taskCenterMain;
        this.mContext = context;
        this.mCallback = callback;

    }

    @Override
    public int getHeight() {
        // Sheet height in pixels is the screen height less 400; for example, a 2000 px screen
        // gives 1600.
        return ((getResources().getDisplayMetrics().heightPixels) - 400);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_taskpushagain, container);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        tvTaskName = view.findViewById(R.id.tvTaskName);
        tvOriginPrice = view.findViewById(R.id.tvOriginPrice);
        etAddNum = view.findViewById(R.id.etAddNum);
        rechargepoint_jf = view.findViewById(R.id.rechargepoint_jf);
        estimated_cost_jf = view.findViewById(R.id.estimated_cost_jf);
        tvNowPrice = view.findViewById(R.id.tvNowPrice);
        tvSubmit = view.findViewById(R.id.tvSubmit);

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        // For any other type the count field keeps the layout's own text and both price and
        // remaining count stay zero.
        if ("normal".equals(taskType)) {
            tvTaskName.setText(taskCenterMain.getMainTitle());
            remainTaskNum = taskCenterMain.getMainTasknum() - taskCenterMain.getMainTaskcomlpletednum();
            originPrice = taskCenterMain.getMainTaskunitprice();
            tvOriginPrice.setText(String.valueOf(originPrice));
            etAddNum.setText("" + 1);
            tvNowPrice.setText("" + originPrice);
        }
        // Reads the "1" set just above; the initial estimate depends on this text being digits.
        int taskNum = Integer.parseInt(etAddNum.getText().toString());

        // The zero terms cancel, so this equals `originPrice` × `taskNum`; for example, 2.5 × 3 =
        // 7.5.
        double mustPrice = 0 + remainTaskNum * 0 + (originPrice + 0) * taskNum;
        // The double becomes a `BigDecimal`, is divided by `ConstantUtils.num1`, and is rounded to
        // 2 places with rounding mode 4, which `BigDecimal` defines as half-up.
        String mNum = (new BigDecimal(mustPrice).divide(ConstantUtils.num1, 2, 4)).toString();
        estimated_cost_jf.setText("使用：" + mNum + " 元");

        etAddNum.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field lands here; returning early keeps `parseInt` from seeing ""
                // and leaves the previous estimate shown.
                if ("".equals(etAddNum.getText().toString())) {
                    ToastUtils.showSafeToast(mContext, "请填写追加活动数量");
                    return;
                }
                int taskNum = Integer.parseInt(etAddNum.getText().toString());
                double mustPrice = 0 + remainTaskNum * 0 + (originPrice + 0) * taskNum;
                String mNum = (new BigDecimal(mustPrice).divide(ConstantUtils.num1, 2, 4)).toString();
                estimated_cost_jf.setText("使用：" + mNum + " 元");
            }
        });

        // The reply is asynchronous and may arrive after the user has typed or pressed submit.
        TaskRequestInterface.requestRechargePoint(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {
                ToastUtils.showSafeToast(mContext, "获取可用金额失败");
            }

            @Override
            public void onSuccess(String result) {
                // A "failback" reply leaves the balance at 0.0 and its label unset.
                if (result.trim().contains("failback")) {
                    return;
                }
                // The raw number is stored for the submit check, while the label uses `NumUtils`'
                // formatted string.
                rechargepoint = Double.valueOf(result.trim());
                rechargepoint_jf.setText("可用：" + NumUtils.decimalPointExchangeString(result.trim()));
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if ("".equals(etAddNum.getText().toString())) {
                    ToastUtils.showSafeToast(mContext, "请填写发布活动数量");
                    return;
                }

                int addNum = Integer.parseInt(etAddNum.getText().toString());
                double mustPrice = 0 + remainTaskNum * 0 + (originPrice + 0) * addNum;
                // Exact `BigDecimal` product against the balance; for example, price 2.5 × count 4
                // = 10.0 exceeds a balance of 9.99, so a toast appears and nothing is sent.
                if (BigDecimal.valueOf(originPrice).multiply(BigDecimal.valueOf(addNum)).compareTo(BigDecimal.valueOf(rechargepoint)) > 0) {
                    ToastUtils.showSafeToast(mContext, "充值账户金额不足");
                    return;
                }

                Dialog dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage("是否发布相同任务")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Mutates the caller's object in place, so the caller's copy also
                                // loses its id and gets the new count before it is serialized.
                                taskCenterMain.setMainId("");
                                taskCenterMain.setMainTasknum(addNum);
                                // Re-enabled only in `RePushTask`'s callbacks; for a non-"normal"
                                // type nothing re-enables it.
                                tvSubmit.setEnabled(false);
                                if ("normal".equals(taskType)) {
                                    RePushTask();
                                }

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create();
                dialog.show();
                // Applied after `show()`, so back or outside taps cannot close the confirmation
                // and the user must press a button.
                dialog.setCancelable(false);
            }
        });
        return view;
    }

    /**
     * 发布活动
     */
    private void RePushTask() {
        // Sends the mutated task as JSON; both outcomes re-enable submit and pass the raw result
        // on unchanged, and this dialog stays open either way.
        TaskRequestInterface.pushTaskAgain(JsonUtils.toJson(taskCenterMain), new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {
                tvSubmit.setEnabled(true);
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String result) {
                tvSubmit.setEnabled(true);
                mCallback.onSuccess(result);
            }
        });
    }
}
