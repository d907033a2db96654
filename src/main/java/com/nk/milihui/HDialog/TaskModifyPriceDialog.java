/*
 * Shows a bottom-sheet dialog for raising the per-unit price of an existing "normal" task. It
 * previews the extra cost for the remaining units, checks that cost against the account balance
 * and resubmits the task. onCreateView binds the views and fills them from the TaskCenterMain
 * passed in. It attaches the price watcher and starts two requests: one for the balance and one
 * for a bidding-ranking list shown as tags. The fields remainTaskNum, originPrice, rechargepoint
 * and rechargepointError are shared between those callbacks and the submit listener. A successful
 * submit calls RePushTask, whose result is forwarded to the caller's callback.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMainModel;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class TaskModifyPriceDialog extends BaseBottomSheetDialog {

    TextView ivPopupWindowClose;
    TextView tvTitle;
    TextView tvTaskName;
    TextView tvRemainTask;
    TextView tvOriginPrice;
    TextView tvNowPrice;
    TextView tvNowNum;
    EditText etAddPrice;
    TextView rechargepoint_jf;
    TextView estimated_cost_jf;
    TextView tvSubmit;

    // 竞价榜单
    LinearLayout bidding_ranking;
    TagFlowLayout mSingleTagFlowLayout;

    private View view;

    private final String TAG = "TaskModifyPriceDialog ";
    private String taskType = "";
    private TaskCenterMain taskCenterMain = null;
    private double rechargepoint = 0;
    /**
     * Set when the balance request fails. Submit checks it before the balance comparison and
     * refuses to proceed, rather than disabling the button.
     */
    private boolean rechargepointError = false;
    private final Context mContext;
    private final HzsResultCallback mCallback;
    private int remainTaskNum = 0;
    private double originPrice = 0;
    private TaskCenterMainModel tcmm = null;
    StringTagAdapter mStringTagAdapter1;
    /**
     * Ranking entries shown as tags. They are appended in the ranking callback and never cleared.
     */
    private List<String> strings = new ArrayList<String>();


    /**
     * 普通任务重推
     */
    private void RePushTask() {
        // Sends the main id, "0" in the count slot and the typed extra price. Both outcomes enable
        // submit again, because it was disabled just before this call.
        TaskRequestInterface.RePushTask(taskCenterMain.getMainId(), "0", etAddPrice.getText().toString(), new HzsResultCallback<String>() {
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

    public TaskModifyPriceDialog(String taskType, TaskCenterMain taskCenterMain, Context ctx, HzsResultCallback callback) {
        super();
        this.taskType = taskType;
        this.taskCenterMain = taskCenterMain;
        this.mContext = ctx;
        this.mCallback = callback;
    }

    @Override
    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The sheet height is the screen height minus 600 pixels.
        int screenHeight = dm.heightPixels - 600;
        return screenHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popupwindow_price_add, container);

        tvTitle = view.findViewById(R.id.tvTitle);
        ivPopupWindowClose = view.findViewById(R.id.iv_popupwindow_close);
        tvTaskName = view.findViewById(R.id.tv_taskName);
        tvRemainTask = view.findViewById(R.id.tv_remainTask);
        tvOriginPrice = view.findViewById(R.id.tv_originPrice);
        etAddPrice = view.findViewById(R.id.et_addPrice);
        rechargepoint_jf = view.findViewById(R.id.rechargepoint_jf);
        estimated_cost_jf = view.findViewById(R.id.estimated_cost_jf);
        tvNowPrice = view.findViewById(R.id.tv_nowPrice);
        tvNowNum = view.findViewById(R.id.tv_nowNum);
        tvSubmit = view.findViewById(R.id.tv_submit);

        bidding_ranking = view.findViewById(R.id.bidding_ranking);
        mSingleTagFlowLayout = view.findViewById(R.id.id_flowlayout);



        tvTitle.setText("加价");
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
            remainTaskNum = taskCenterMain.getMainTasknum() - taskCenterMain.getMainTaskcomlpletednum();
            originPrice = taskCenterMain.getMainTaskunitprice();

            tvRemainTask.setText("余：" + String.valueOf(remainTaskNum));
            tvOriginPrice.setText(String.valueOf(originPrice));


            // The default raise is 0.01 per unit. The new unit price shows original + 0.01,
            // formatted by NumUtils.decimalPointExchange. The unit count stays at the remaining
            // number, since raising the price adds no units.
            etAddPrice.setText(String.valueOf(0.01));

            tvNowPrice.setText("" + NumUtils.decimalPointExchange(originPrice + 0.01));
            tvNowNum.setText("" + remainTaskNum);
        }

        double unitPrice = Double.valueOf(etAddPrice.getText().toString());
        // The first term is multiplied by 0, so the cost is remaining units × the added price. For
        // example, 60 remaining × 0.01 gives 0.6 before the division by ConstantUtils.num1 and
        // half-up rounding to two places.
        double allPrice = 0 * (originPrice + unitPrice) + remainTaskNum * unitPrice;
        BigDecimal bigDecimal = new BigDecimal(allPrice);
        String totalPrice = bigDecimal.divide(ConstantUtils.num1,2, BigDecimal.ROUND_HALF_UP).toString();
        estimated_cost_jf.setText("使用："+totalPrice+" 元");


        etAddPrice.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // "" and "." are rejected first because Double.valueOf cannot parse them. Text
                // such as "1." or ".5" passes and parses.
                if("".equals(etAddPrice.getText().toString()) || ".".equals(etAddPrice.getText().toString())){
                    ToastUtils.showSafeToast(mContext, "请填写追加活动单价");
                }else{
                    double unitPrice = Double.valueOf(etAddPrice.getText().toString());
                    double allPrice = 0 * (originPrice + unitPrice) + remainTaskNum * unitPrice;
                    BigDecimal bigDecimal = new BigDecimal(allPrice);
                    String totalPrice = bigDecimal.divide(ConstantUtils.num1,2, BigDecimal.ROUND_HALF_UP).toString();
                    estimated_cost_jf.setText("使用："+totalPrice+" 元");

                    // Only the new unit price is refreshed here; the unit count does not change
                    // with the price.
                    tvNowPrice.setText("" + NumUtils.decimalPointExchange(originPrice + unitPrice));
                }
            }
        });


        TaskRequestInterface.requestRechargePoint(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // A "failback" response leaves rechargepoint at 0 without setting the error flag.
                if (response.trim().contains("failback")) {
                    return;
                }

                rechargepoint = Double.valueOf(response.trim());
                rechargepoint_jf.setText("可用：" + NumUtils.decimalPointExchangeString(response.trim()));
            }

            @Override
            public void onError(String error) {
                LogUtils.d("requestRechargePoint:" + error);
                // Unlike the count dialog, submit stays enabled. The flag makes each later tap
                // show the failure message instead.
                rechargepointError = true;
                ToastUtils.showSafeToast(mContext, "获取账户余额失败，请稍后重试");
            }

        });


        // 竞价排名
        TaskRequestInterface.requestNormalTaskModel(taskCenterMain.getMainType(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("requestNormalTaskModel:" + response);
                // A "failback" response hides the ranking section; on success it is shown.
                if (response.trim().contains("failback")) {
                    bidding_ranking.setVisibility(View.GONE);
                    return;
                }
                bidding_ranking.setVisibility(View.VISIBLE);

                tcmm = JsonUtils.fromJson(response, TaskCenterMainModel.class);
                // The bidding field is split on "#", and each piece becomes one tag. A new adapter
                // is then built over the accumulated list.
                String[] s = tcmm.getMainBidding().split("#");
                for (int i = 0; i < s.length; i++) {
                    strings.add(s[i]);
                }
                mStringTagAdapter1 = new StringTagAdapter(mContext, strings);
                mSingleTagFlowLayout.setAdapter(mStringTagAdapter1);
            }

            @Override
            public void onError(String error) {
                // Any request failure hides the ranking section; the price dialog works without
                // it.
                bidding_ranking.setVisibility(View.GONE);
            }

        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if("".equals(etAddPrice.getText().toString()) || ".".equals(etAddPrice.getText().toString())){
                    ToastUtils.showSafeToast(mContext, "请填写追加活动单价");
                    return;
                }

                double unitPrice2 = Double.valueOf(etAddPrice.getText().toString());
                // The cost is recomputed from the current text, using the same remaining ×
                // added-price rule as the preview.
                double allPrice2 = 0 * (originPrice + unitPrice2) + remainTaskNum * unitPrice2;

                // rechargepoint is 0 until the balance request succeeds. Submitting while it is
                // still loading fails with the insufficient-funds message.
                if (rechargepointError) {
                    ToastUtils.showSafeToast(mContext, "获取账户余额失败，请稍后重试");
                    return;
                }
                if (allPrice2 > rechargepoint) {
                    ToastUtils.showSafeToast(mContext, "充值账户金额不足，提交失败!");
                    return;
                } else {
                    // Submit is disabled until RePushTask's callbacks enable it again. It stays
                    // disabled if taskType is not "normal", since no request is sent then.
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
