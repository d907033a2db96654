/*
 * Lets the user enter a red-packet amount and message on a bottom sheet, validates it against
 * balances fetched for the logged-in user, and after a confirmation dialog returns the entry as
 * JSON through a callback. onCreateView inflates the extraction layout, wires the close button,
 * the amount watcher and the send button, and starts the user-data request. When that request
 * returns it fills sl and the balance labels. Until then, pressing send only shows a please-wait
 * toast. The title passed to the constructor controls the height, the balance shown and the
 * balance compared against.
 */
package com.nk.milihui.HDialog;

import android.app.Activity;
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
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.TransferPointLocal;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.nk.milihui.HUtils.JsonUtils;

public class SendPointDialog extends BaseBottomSheetDialog {

    private final String TAG="SendPointDialog ";
    private Context mContext;
    /**
     * Server user data; stays null until a successful reply, and the send handler uses it for the
     * balance and credit checks.
     */
    private Sys_login sl=null;
    private View view;
    /**
     * Compared with the three red-packet titles in getHeight, in the label update and in the send
     * checks; any other title skips the balance step.
     */
    private String mTitle;
    /**
     * Called only after every check has passed and the user has pressed the confirm button.
     */
    private HzsResultCallback mCallback;

    private TextView tvTitle;
    private TextView ivPopupWindowClose;
    private TextView tvName;
    private TextView tvPoint;
    private TextView tvUseName;
    private TextView tvUsePoint;
    private EditText etSendPoint;
    private EditText etRedContent;
    private TextView tvSendRedPacket;
    private TextView btnIntegralConvert;

    /**
     * The context is kept for the toasts and for building the confirmation dialog.
     */
    public SendPointDialog(String title,Context mContext,HzsResultCallback callback) {
        mTitle=title;
        this.mContext=mContext;
        mCallback=callback;

    }

    @Override
    public int getHeight() {
        if("充值红包".equals(mTitle)||"提现红包".equals(mTitle)||"金币红包".equals(mTitle)) {
            return getResources().getDisplayMetrics().heightPixels -200;
        }else{
            return getResources().getDisplayMetrics().heightPixels -600;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(com.nk.milihui.R.layout.dialog_hzs_redpacket_extraction, container);
        ivPopupWindowClose = view.findViewById(com.nk.milihui.R.id.iv_PopupWindow_close);
        tvTitle = view.findViewById(com.nk.milihui.R.id.tv_title);
        tvName = view.findViewById(com.nk.milihui.R.id.tvName);
        tvPoint = view.findViewById(com.nk.milihui.R.id.tvPoint);
        tvUseName = view.findViewById(com.nk.milihui.R.id.tvUseName);
        tvUsePoint = view.findViewById(com.nk.milihui.R.id.tvUsePoint);
        etSendPoint = view.findViewById(com.nk.milihui.R.id.etSendPoint);;
        etRedContent = view.findViewById(com.nk.milihui.R.id.etRedContent);;
        tvSendRedPacket = view.findViewById(com.nk.milihui.R.id.tvSendRedPacket);;

        tvTitle.setText(mTitle);


        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps, as judged by ClickUtil.isFastClick, do nothing.
                if (ClickUtil.isFastClick()) {
                    return ;
                }
                getDialog().dismiss();
            }
        });


        // Runs in the background; until it answers, the labels keep their layout text and sl is
        // null. A failed request leaves it that way.
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any reply that contains "failback" is taken as a failure and ignored.
                if (result.trim().contains("failback")) {
                    return;
                }
                // Assigned before checking the activity, so the send checks still work if the
                // labels cannot be updated.
                sl = JsonUtils.fromJson(result, Sys_login.class);

                // Null once the fragment is detached, for example after the sheet was closed
                // before the reply arrived.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Labels are set on the main thread because the reply may come on another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Recharge and withdrawal titles show their balances through
                        // NumUtils.decimalPointExchange, and the gold title shows the raw gold
                        // count. The estimated use starts at 0 each time.
                        if("充值红包".equals(mTitle)){
                            tvName.setText("充值金额");
                            tvPoint.setText(NumUtils.decimalPointExchange(sl.getRechargepoint().doubleValue()) + "");
                            tvUseName.setText("预计消耗");
                            tvUsePoint.setText("0");
                        }else if("提现红包".equals(mTitle)){
                            tvName.setText("提现金额");
                            tvPoint.setText(NumUtils.decimalPointExchange(sl.getCurrentpoint().doubleValue()) + "");
                            tvUseName.setText("预计消耗");
                            tvUsePoint.setText("0");
                        }else if("金币红包".equals(mTitle)){
                            tvName.setText("金币红包");
                            tvPoint.setText(sl.getGoldNums() + "");
                            tvUseName.setText("预计消耗");
                            tvUsePoint.setText("0");
                        }
                    }
                });
            }
            @Override
            public void onError(String error) {

            }
        });

        // Each edit echoes the amount as a double with a yuan suffix; typing "7.5" shows "7.5元"
        // and "7" shows "7.0元".
        etSendPoint.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The empty field and a single "." are left alone since Double.valueOf cannot
                // parse them.
                if("".equals(etSendPoint.getText().toString()) || ".".equals(etSendPoint.getText().toString())){

                }else{
                    double d_point = Double.valueOf(etSendPoint.getText().toString());
                    tvUsePoint.setText(d_point+"元");
                }
            }
        });



        tvSendRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                final String point =etSendPoint.getText().toString();
                // Validation stops at the first failure: empty text, data not loaded yet,
                // unparsable text, balance for the title, then credit, each with its own toast.
                if("".equals(point)){
                    ToastUtils.showSafeToast(mContext, "请输入红包数额");
                    return ;
                }else if(sl == null){
                    ToastUtils.showSafeToast(mContext, "数据加载中，请稍后重试");
                    return ;
                }
                // Text that does not parse as a number is rejected.
                double amount;
                try {
                    amount = NumUtils.decimalPointExchangeString(point);
                } catch (NumberFormatException e) {
                    ToastUtils.showSafeToast(mContext, "请重新输入红包数额");
                    return;
                }
                if("充值红包".equals(mTitle)){
                    // Equality is allowed; only an amount above the balance is refused, for
                    // instance 100.01 against 100.
                    if(amount>NumUtils.decimalPointExchange(sl.getRechargepoint())){
                        ToastUtils.showSafeToast(mContext, "账户金额不足");
                        return;
                    }
                }else if ("提现红包".equals(mTitle)){
                    if(amount>NumUtils.decimalPointExchange(sl.getCurrentpoint())){
                        ToastUtils.showSafeToast(mContext, "账户金额不足");
                        return;
                    }
                }else if ("金币红包".equals(mTitle)){
                    // The full amount, fractions included, is compared with the gold balance.
                    if (amount > sl.getGoldNums()){
                        ToastUtils.showSafeToast(mContext, "金币余额不足");
                        return;
                    }
                }
                // Applies to every title: a credit of 59 blocks the transfer, 60 lets it through.
                if(sl.getCreditpoint()<60){
                    ToastUtils.showSafeToast(mContext, "账户信誉度较低，无法转账");
                    return;
                }
                // The transfer goes ahead only if the user picks the confirm button here.
                final Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认").setMessage("是否确认支付？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TransferPointLocal tpl = new TransferPointLocal();
                                // Stores the field's text as typed rather than the parsed amount,
                                // so "010" is passed on unchanged.
                                tpl.setPoint(etSendPoint.getText().toString());
                                tpl.setContent(etRedContent.getText().toString());

                                // The JSON goes to the caller's callback; this dialog neither
                                // sends it anywhere nor closes itself.
                                mCallback.onSuccess(JsonUtils.toJson(tpl));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        }).create();

                dialog.show();
                // Set after show; from then on back presses and outside taps do not close the
                // confirmation, so one of its buttons must be chosen.
                dialog.setCancelable(false);
            }
        });

        return view;
    }

}
