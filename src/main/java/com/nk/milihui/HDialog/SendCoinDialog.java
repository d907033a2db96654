/*
 * Shows a bottom-sheet form for a red-packet amount and message, checks the amount against
 * balances loaded from the server, and after a second confirmation passes the entry back through a
 * callback. onCreateView inflates the deposit layout and wires the close button, the amount
 * watcher and the send button. It also starts an asynchronous user-data request whose reply fills
 * sl and the balance labels. The send handler depends on sl, so it does nothing until that request
 * has succeeded. mTitle decides the sheet height and which balance is shown and checked; other
 * titles get no balance text and no balance check.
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

public class SendCoinDialog extends BaseBottomSheetDialog {

    private final String TAG="SendPointDialog ";
    private Context mContext;
    /**
     * User data parsed from the server reply; null until the request in onCreateView succeeds, and
     * the send handler returns early while it is null.
     */
    private Sys_login sl=null;
    private View view;
    /**
     * Shown as the dialog title and compared against the three red-packet titles to choose the
     * height, the balance field and the balance check.
     */
    private String mTitle;
    /**
     * Receives the JSON of the entered amount and message once payment is confirmed; it is not
     * called on cancel or after a failed check.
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
     * Only stores the values; the title reaches the screen in onCreateView, after the views have
     * been looked up.
     */
    public SendCoinDialog(String title, Context mContext, HzsResultCallback callback) {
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
        view = inflater.inflate(com.nk.milihui.R.layout.dialog_hzs_redpacket_deposit, container);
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
                // Taps that ClickUtil.isFastClick reports as quick repeats are ignored.
                if (ClickUtil.isFastClick()) {
                    return ;
                }
                getDialog().dismiss();
            }
        });


        // The request is asynchronous, so the labels first show the layout's own text. onError
        // does nothing, and sl then stays null.
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply containing "failback" anywhere is treated as a failure.
                if (result.trim().contains("failback")) {
                    return;
                }
                // sl is set before the activity check, so the send checks can use it even when the
                // labels cannot be updated.
                sl = JsonUtils.fromJson(result, Sys_login.class);

                // The reply can arrive after the fragment has left its activity; getActivity then
                // returns null and the label update is skipped.
                final android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Views are touched on the main thread because the request callback is not
                // guaranteed to run there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each title shows its own balance: the recharge and current balances go
                        // through NumUtils.decimalPointExchange, the gold count is shown as is.
                        // The estimated-use label is reset to 0.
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

        // Copies the typed amount into the estimated-use label with a yuan suffix; "12" shows as
        // "12.0元" because the text passes through a double.
        etSendPoint.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone "." is skipped because Double.valueOf cannot parse
                // either, and the label keeps its last value.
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
                // Checks run in order: empty text, missing user data, unparsable text, the balance
                // for the title, then credit. The first failure stops the send; all but the
                // missing-data case show a toast.
                if("".equals(point)){
                    ToastUtils.showSafeToast(mContext, "请输入红包数额");
                    return ;
                }else if(sl==null){
                    return;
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
                    // Only a larger amount is refused: 50 against a balance of 50 passes, 50.01
                    // does not.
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
                // Every title needs a credit of at least 60: 59 is refused, 60 passes.
                if(sl.getCreditpoint()<60){
                    ToastUtils.showSafeToast(mContext, "账户信誉度较低，无法转账");
                    return;
                }
                // Nothing reaches the callback until the user confirms in this second dialog.
                final Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认").setMessage("是否确认支付？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TransferPointLocal tpl = new TransferPointLocal();
                                // The raw field text is stored, not the parsed amount, so input
                                // such as "05.50" keeps its original form.
                                tpl.setPoint(etSendPoint.getText().toString());
                                tpl.setContent(etRedContent.getText().toString());

                                // The dialog sends nothing to the server and does not close
                                // itself; the callback decides what follows.
                                mCallback.onSuccess(JsonUtils.toJson(tpl));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        }).create();

                dialog.show();
                // Called after show so that back presses and taps outside cannot close the
                // confirmation; only its two buttons can.
                dialog.setCancelable(false);
            }
        });

        return view;
    }

}
