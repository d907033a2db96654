/*
 * Bottom-sheet dialog that converts part of the user's recharge balance into cash-out balance. On
 * creation it loads the current user's data to learn the recharge balance, and it closes itself if
 * that load fails. The convert button checks the typed amount against that balance and shows the
 * resulting cash-out figure in a confirmation alert. On confirm, it sends the full typed amount
 * for the stored username. The username survives recreation through the saved instance state,
 * which is why a no-argument constructor exists alongside the one that takes the user.
 */
package com.nk.milihui.HDialog;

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

import com.nk.milihui.R;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.nk.milihui.HUtils.JsonUtils;

public class RechargePointToCashOutPointDialog extends BaseBottomSheetDialog {
    private final String TAG="RechargePointToCashOutPointDialog ";
    private View view;
    private TextView tvTitle;
    private TextView ivPopupWindowClose;
    private EditText etConvertpoint;
    private TextView btnIntegralConvert;
    private String username;
    /**
     * Null until the user-data request succeeds; while it is null, the convert button refuses
     * every amount.
     */
    private com.nk.milihui.Rdrd_Mall.bean.Sys_login sl=null;
    /**
     * Holds the latest confirmation alert; each valid tap replaces it with a new one.
     */
    private AlertDialog dialog = null;
    /**
     * Used when the framework recreates the fragment; username is then restored from the saved
     * state in onCreateView.
     */
    public RechargePointToCashOutPointDialog() {
    }
    public RechargePointToCashOutPointDialog(String user) {
        username=user;

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreateView, which uses the same key.
        outState.putString("username", username);
    }
    /**
     * Receives the full entered amount; the reduced cash-out figure shown in the confirmation is
     * not passed along.
     */
    private void ConvertPoint(double point) {
            TaskRequestInterface.convertPointRechargeToCashOut(username, point, new HzsResultCallback<String>() {
                @Override
                public void onError(String s) {
                    ToastUtils.showSafeToast(getContext(), "网络异常，请稍后重试");
                }
                @Override
                public void onSuccess(String s) {
                    // A reply containing failback shows the text before its first ##. Only an
                    // exact success reply, after trimming, shows the success toast and closes the
                    // sheet; any other reply is ignored.
                    if (s.trim().contains("failback")) {
                        String[] s_1 = s.trim().split("##");
                        ToastUtils.showSafeToast(getContext(), s_1[0]);
                    } else if("success".equals(s.trim())){
                        ToastUtils.showSafeToast(getContext(), "兑换成功");
                        // getDialog is checked because the asynchronous reply can arrive when the
                        // sheet no longer has a dialog.
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                    }
                }
            });
    }
    /**
     * The balance is loaded for EnjoyshopApplication.getUsername2(), not for the username field
     * that the conversion request uses.
     */
    private void init(){
        //更新充值余额
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String s) {
                // Without the balance the sheet cannot validate any amount, so both network errors
                // and failback replies close it.
                dismiss();
            }
            @Override
            public void onSuccess(String s) {
                if (s.trim().contains("failback")) {
                    RechargePointToCashOutPointDialog.this.dismiss();
                } else {
                    sl = JsonUtils.fromJson(s, Sys_login.class);
                }
            }
        });
    }

    @Override
    public int getHeight() {
        return getResources().getDisplayMetrics().heightPixels - 200;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the username only when the constructor left it null, which is the case after
        // recreation.
        if (username == null && savedInstanceState != null) {
            username = savedInstanceState.getString("username");
        }
        view = inflater.inflate(R.layout.layout_recharge_point_to_cashout_point_popup_window, container);
        tvTitle=view.findViewById(R.id.tv_title);
        etConvertpoint=view.findViewById(R.id.et_convertpoint);
        btnIntegralConvert=view.findViewById(R.id.btn_integral_convert);
        ivPopupWindowClose=view.findViewById(R.id.iv_PopupWindow_close);
       // Started before the listeners are attached; until its reply arrives sl is null, and every
       // conversion is rejected.
       init();
       ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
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
                final String convertIntegral = etConvertpoint.getText().toString();
                // Empty input stops here with a prompt; non-numeric input is caught by the parse
                // below.
                if ("".equals(convertIntegral)||convertIntegral==null) {
                    ToastUtils.showSafeToast(getContext(), "请输入待兑换金额");
                } else {
                    double convertValue;
                    try {
                        convertValue = Double.parseDouble(convertIntegral);
                    } catch (NumberFormatException e) {
                        ToastUtils.showSafeToast(getContext(), "兑换金额异常");
                        return;
                    }
                    // Amounts above the recharge balance are rejected, and an amount equal to the
                    // balance passes because only greater-than fails. Both sides go through
                    // NumUtils before the comparison.
                    if (sl == null || NumUtils.decimalPointExchangeString(convertIntegral) > NumUtils.decimalPointExchange(sl.getRechargepoint())) {
                        ToastUtils.showSafeToast(getContext(), "兑换金额异常");
                    } else {
                        // 兑换后可提现金额按九折计算
                        String point = String.valueOf(NumUtils.decimalPointExchange(convertValue * 0.90));

                        String mMessage="";
                        // The message shows both figures; for example, entering 50 gives point
                        // from 50 * 0.90 = 45, passed through NumUtils before display.
                        mMessage="是否将"+convertIntegral+"充值金额兑换为"+String.valueOf(point)+"提现金额？";
                        dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage(mMessage)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        // The typed string is parsed again here instead of reusing
                                        // convertValue; both parses yield the same number, which
                                        // is the undiscounted amount.
                                        ConvertPoint(Double.valueOf(convertIntegral));
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                }).create();
                        dialog.show();
                        // Set after showing, so only the alert's two buttons close it.
                        dialog.setCancelable(false);
                    }
                }
            }
        });
        return view;

    }


}
