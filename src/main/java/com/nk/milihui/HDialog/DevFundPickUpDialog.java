/*
 * Shows a bottom sheet for withdrawing from a community's development fund. onCreateView binds the
 * views, starts init, and wires the close and withdraw buttons. init fetches the current user's
 * data and then, on the UI thread, fills in the fund, the user's current points and an amount
 * prefilled with the whole fund. The withdraw button checks the typed amount and asks for
 * confirmation in an AlertDialog. Only after confirmation does it call ConvertPoint, which sends
 * the request and passes the outcome to the callback given to the constructor.
 */
package com.nk.milihui.HDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * @decrption:社区发展基金提取dialog
 */
public class DevFundPickUpDialog extends BaseBottomSheetDialog {

    private final String TAG = "DevFundPickUpDialog ";
    private View view;
    private AlertDialog dialog;

    private TextView tvTitle;
    private TextView tvFundCashoutpoint;
    private TextView tvCashOutpoint;
    private EditText etConvertpoint;
    private TextView btnIntegralConvert;
    private TextView ivPopupWindowClose;
    /**
     * Starts as an empty object, so it is not null before init's response arrives; a successful
     * response replaces it.
     */
    private Sys_login sysLogin= new Sys_login();
    /**
     * Supplies the fund balance that is shown and checked against, and the ground id sent with the
     * withdrawal.
     */
    private GroundBean groundBean;
    /**
     * Receives the withdrawal result; nothing in this class dismisses the sheet after a
     * withdrawal.
     */
    private HzsResultCallback mCallback;

    public DevFundPickUpDialog(GroundBean groundBean, HzsResultCallback callback) {
        this.groundBean = groundBean;
        this.mCallback = callback;
    }

    /**
     * 提取社区发展基金
     */
    private void ConvertPoint(double convertIntegral) {
        // Sends the current username, the confirmed amount and this ground's id; the response is
        // passed on to the caller, not interpreted here.
        TaskRequestInterface.groundDevFundPickUp(EnjoyshopApplication.getUsername2(), convertIntegral,groundBean.getGroundId(),new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                mCallback.onSuccess(msg.trim());
            }

            @Override
            public void onError(String msg) {
                // The server's error text is dropped, and the caller always gets the fixed string
                // "err".
                mCallback.onError("err");
            }
        });
    }

    private void init() {
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // A response containing "failback" counts as a failure and leaves every field at
                // its layout default; onError below likewise changes nothing.
                if (msg.trim().contains("failback")) {
                    return;
                }
                sysLogin = JsonUtils.fromJson(msg, Sys_login.class);
                // The response can arrive after the sheet is detached, when getActivity returns
                // null; in that case the views are left alone.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // View updates go through runOnUiThread so they run on the main thread, whatever
                // thread delivers the response.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvFundCashoutpoint.setText(String.valueOf(groundBean.getGroundFund()));
                        tvCashOutpoint.setText(NumUtils.decimalPointExchange(sysLogin.getCurrentpoint().doubleValue()) + "");
                        // The amount field starts at the full fund, so pressing withdraw without
                        // editing requests the whole balance.
                        etConvertpoint.setText(NumUtils.decimalPointExchange(groundBean.getGroundFund()) + "");
                    }
                });
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public int getHeight() {
        // The sheet height is the screen height less 600 pixels; for example, a 2400 px screen
        // gives an 1800 px sheet.
        return this.getResources().getDisplayMetrics().heightPixels - 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dev_fund_pickup_pop_dialog_item, container);
        tvTitle = view.findViewById(R.id.tv_title);
        //用户当前积分
        tvCashOutpoint = view.findViewById(R.id.tv_cash_outpoint);
        //社区发展基金数
        tvFundCashoutpoint = view.findViewById(R.id.tv_fund_cashoutpoint);
        etConvertpoint = view.findViewById(R.id.et_convertpoint);
        btnIntegralConvert = view.findViewById(R.id.btn_integral_convert);

        ivPopupWindowClose = view.findViewById(R.id.iv_popupWindow_close);
        // Called after the views are bound, because init's callback writes into them.
        init();

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as too quick are ignored, both here and on the
                // withdraw button.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                getDialog().dismiss();

            }
        });

        btnIntegralConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                String convertIntegral = etConvertpoint.getText().toString();
                if ("".equals(convertIntegral) || convertIntegral == null) {
                    ToastUtils.showSafeToast(getContext(), "请重新输入待兑换金额");
                    return;
                }
                // Only the upper bound against the fund is checked here. Text that does not parse
                // as a number is rejected.
                double amount;
                try {
                    amount = Double.valueOf(convertIntegral);
                } catch (NumberFormatException e) {
                    ToastUtils.showSafeToast(getContext(), "请重新输入待兑换金额");
                    return;
                }
                // With a fund of 100, "120" is refused with the toast, while "100" or "35.5" goes
                // on to confirmation.
                if (amount>groundBean.getGroundFund()) {
                    ToastUtils.showSafeToast(getContext(), "请重新输入待兑换金额");
                    return;
                }
                dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("确认提取社区发展基金吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The text is parsed again here; it already passed the same parse
                                // above, so this gives the checked amount.
                                ConvertPoint(Double.valueOf(convertIntegral));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .create();
                dialog.show();
                // Once the confirmation is non-cancelable, the back key or a tap outside cannot
                // close it, so the user must choose confirm or cancel.
                dialog.setCancelable(false);
            }
        });
        return view;
    }

}
