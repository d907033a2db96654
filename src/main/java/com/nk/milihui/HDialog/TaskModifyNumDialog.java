/*
 * Shows a bottom-sheet dialog for adding units to an existing "normal" task, previewing the cost,
 * checking it against the account balance and resubmitting the task. onCreateView binds the views
 * and fills them from the TaskCenterMain given to the constructor. It then attaches the text
 * watcher and click listeners and starts the balance request. The fields remainTaskNum,
 * originPrice and rechargepoint are written there or in the balance callback and read later by the
 * listeners. A successful submit calls RePushTask, whose result goes to the caller's callback.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class TaskModifyNumDialog extends BaseBottomSheetDialog {
    /**
     * The view fields are null until onCreateView binds them, so the listeners and callbacks below
     * rely on that method having run.
     */
    TextView ivPopupWindowClose;
    TextView tvTitle;
    TextView tvTaskName;
    TextView tvRemainTask;
    TextView tvOriginPrice;
    TextView tvNowPrice;
    TextView tvNowNum;
    EditText etAddNum;
    TextView rechargepoint_jf;
    TextView estimated_cost_jf;
    TextView tvSubmit;


    private View view;

    private final String TAG = "TaskModifyNumDialog ";
    private String taskType;
    private TaskCenterMain taskCenterMain;
    /**
     * The balance parsed from the balance response. It stays 0 until that request succeeds, so
     * until then any positive cost fails the balance check on submit.
     */
    private double rechargepoint = 0;
    private final Context mContext;
    private final HzsResultCallback mCallback;
    /**
     * Remaining units, computed as total minus completed. It and originPrice stay 0 unless
     * taskType is "normal".
     */
    private int remainTaskNum = 0;
    private double originPrice = 0;

    /**
     * Only stores the arguments; nothing is bound or requested until onCreateView runs.
     */
    public TaskModifyNumDialog(String taskType, TaskCenterMain taskCenterMain, Context ctx, HzsResultCallback callback) {
        super();
        this.taskType = taskType;
        this.taskCenterMain = taskCenterMain;
        this.mContext = ctx;
        this.mCallback = callback;
    }


    /**
     * 普通任务重推
     */
    private void RePushTask() {
        // Sends the main id, the typed count as it stands, and "0" in the third slot; the price
        // dialog sends "0" for the count and the price here instead. Submit was disabled before
        // this call, so both outcomes enable it again before forwarding to the caller.
        TaskRequestInterface.RePushTask(taskCenterMain.getMainId(), etAddNum.getText().toString(), "0", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                tvSubmit.setEnabled(true);
                mCallback.onSuccess(response);
            }

            @Override
            public void onError(String error) {
                tvSubmit.setEnabled(true);
                mCallback.onError(error);
            }
        });
    }

    @Override
    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The sheet height is the screen height minus 600 pixels, e.g. 2400 gives 1800.
        int screenHeight = dm.heightPixels - 600;
        return screenHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popupwindow_total_add, container);

        tvTitle = view.findViewById(R.id.tvTitle);
        ivPopupWindowClose = view.findViewById(R.id.iv_popupwindow_close);
        tvTaskName = view.findViewById(R.id.tv_taskName);
        tvRemainTask = view.findViewById(R.id.tv_remainTask);
        tvOriginPrice = view.findViewById(R.id.tv_originPrice);
        etAddNum = view.findViewById(R.id.et_addNum);
        rechargepoint_jf = view.findViewById(R.id.rechargepoint_jf);
        estimated_cost_jf = view.findViewById(R.id.estimated_cost_jf);
        tvNowPrice = view.findViewById(R.id.tv_nowPrice);
        tvNowNum = view.findViewById(R.id.tv_nowNum);
        tvSubmit = view.findViewById(R.id.tv_submit);


        tvTitle.setText("加量");
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        if ("normal".equals(taskType)) {
            tvTaskName.setText(taskCenterMain.getMainTitle());
            // For example, 100 total and 40 completed gives 60 remaining.
            remainTaskNum = taskCenterMain.getMainTasknum() - taskCenterMain.getMainTaskcomlpletednum();
            originPrice = taskCenterMain.getMainTaskunitprice();

            tvRemainTask.setText("余：" + String.valueOf(remainTaskNum));
            tvOriginPrice.setText(String.valueOf(originPrice));


            // The default addition is 1, so the new total starts at remaining + 1, e.g. 61 for 60
            // remaining.
            etAddNum.setText(String.valueOf(1));

            tvNowPrice.setText("" + originPrice);
            tvNowNum.setText("" + (remainTaskNum + 1));
        }

        int num = Integer.parseInt(etAddNum.getText().toString());
        // The second term is multiplied by 0, so the cost is only added units × unit price, e.g. 1
        // × 0.5 = 0.5. That value is then divided by ConstantUtils.num1 and rounded half-up to two
        // places. new BigDecimal(double) takes the exact binary value, so rounding applies to that
        // expansion.
        double allPrice = num * originPrice + remainTaskNum * 0;
        BigDecimal bigDecimal = new BigDecimal(allPrice);
        String totalPrice = bigDecimal.divide(ConstantUtils.num1,2, BigDecimal.ROUND_HALF_UP).toString();
        estimated_cost_jf.setText("使用："+totalPrice+" 元");


        // Repeats the estimate on every edit and updates the new total. Empty text only shows a
        // toast and leaves the last shown values in place.
        etAddNum.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if("".equals(etAddNum.getText().toString())){
                    ToastUtils.showSafeToast(mContext, "请填写追加活动数量");
                }else{
                    int num = Integer.parseInt(etAddNum.getText().toString());
                    double allPrice = num * originPrice + remainTaskNum * 0;
                    BigDecimal bigDecimal = new BigDecimal(allPrice);
                    String totalPrice = bigDecimal.divide(ConstantUtils.num1,2, BigDecimal.ROUND_HALF_UP).toString();
                    estimated_cost_jf.setText("使用："+totalPrice+" 元");

                    tvNowNum.setText("" + (remainTaskNum + num));
                }



            }
        });


        TaskRequestInterface.requestRechargePoint(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // A response containing "failback" is ignored, which leaves rechargepoint at 0.
                if (response.trim().contains("failback")) {
                    return;
                }

                rechargepoint = Double.valueOf(response.trim());
                rechargepoint_jf.setText("可用：" + NumUtils.decimalPointExchangeString(response.trim()));
            }

            @Override
            public void onError(String error) {
                // A failed balance request disables submit, and nothing in this dialog enables it
                // again.
                tvSubmit.setEnabled(false);
                ToastUtils.showSafeToast(mContext, "获取账户余额失败，请稍后重试");
            }

        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if("".equals(etAddNum.getText().toString())){
                    ToastUtils.showSafeToast(mContext, "请填写追加活动数量");
                    return;
                }

                // The cost is recomputed from the current text rather than read from the shown
                // estimate. It is compared against the unrounded balance.
                int num = Integer.parseInt(etAddNum.getText().toString());
                double allPrice2 = num * originPrice + remainTaskNum * 0;

                if (allPrice2 > rechargepoint) {
                    ToastUtils.showSafeToast(mContext, "充值账户金额不足，提交失败!");
                    return;
                } else {

                    // Submit is disabled before the request so repeated taps cannot send it twice;
                    // RePushTask's callbacks enable it again. If taskType is not "normal", no
                    // request is sent and the button stays disabled.
                    tvSubmit.setEnabled(false);

                    if ("normal".equals(taskType)) {
                        RePushTask();
                    }
                }
            }
        });


        return view;
    }

}
