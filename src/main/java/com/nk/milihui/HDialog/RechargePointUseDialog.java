/*
 * Bottom-sheet dialog that buys a shop activity with the user's recharge balance. When the view is
 * built, it loads the current user's data and then shows the balance next to the activity's total
 * price on the UI thread. The buy button requires that data and a balance at least equal to the
 * price. It then asks for confirmation and submits the purchase by activity id. A separate button
 * opens the recharge screen and closes the sheet instead. A successful purchase closes the sheet
 * and hands the raw reply to the optional callback.
 */
package com.nk.milihui.HDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.R;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.activity.MyRechargeActivity;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 一个 简单的 封装的 底部 dialog 实例
 * 普通的activity 内容 的 dialog
 *
 *
 */

public class RechargePointUseDialog extends BaseBottomSheetDialog {
    private final String TAG="RechargePointUseDialog ";
    private View view;
    TextView ivPopupWindowClose;
    TextView tvTitle;
    TextView tvRechargePoint;
    TextView tvRechargeUse;
    TextView btRechargePage;
    TextView btBuy;
    /**
     * Null until the user-data request succeeds; while it is null, buying is refused.
     */
    private com.nk.milihui.Rdrd_Mall.bean.Sys_login sl=null;
    private String title;
    private GroundActivity mGroundActivity;
    /**
     * Price shown to the user and compared with the recharge balance; it is not sent with the
     * purchase, which carries only the username and the activity id.
     */
    private double totalPrice;
    private Context mContext;
    /**
     * May be null; it is checked before the purchase success is reported.
     */
    private HzsResultCallback mCallback;
    /**
     * Only stores the arguments; groundActivity must be non-null when a purchase is confirmed,
     * since its id is read then.
     */
    public RechargePointUseDialog(GroundActivity groundActivity ,double mTotalPrice,Context context, String _title,HzsResultCallback callback) {
        mContext=context;
        totalPrice=mTotalPrice;
        mGroundActivity=groundActivity;
        mCallback=callback;
        title=_title;
    }
    /**
     * Runs only from the confirmation alert. A reply containing failback shows the text before its
     * first ## and leaves the sheet open; any other reply counts as success.
     */
    private void RechargePointBuySubmit(){
        TaskRequestInterface.shopActivityBuy(EnjoyshopApplication.getUsername2(),mGroundActivity.getActivityId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String s) {
                ToastUtils.showSafeToast(mContext, "网络异常");
            }

            @Override
            public void onSuccess(String s) {
                if (s.trim().contains("failback")) {
                    String[] s1 = s.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), s1[0]);
                } else {
                    // The sheet is dismissed before the toast and the callback, so the callback
                    // runs with the sheet already closing.
                    dismiss();
                    ToastUtils.showSafeToast(mContext, "商铺会员购买成功");
                    if (mCallback != null) {
                        mCallback.onSuccess(s);
                    }
                }
            }
        });
    }
    @Override
    public int getHeight() {
        // Screen height minus 400 pixels, e.g. 1600 on a 2000-pixel-tall display.
        return getResources().getDisplayMetrics().heightPixels - 400;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_rechargepoint_use_window, container);
        tvTitle=view.findViewById(R.id.tv_title);
        ivPopupWindowClose=view.findViewById(R.id.iv_PopupWindow_close);

        tvRechargePoint=view.findViewById(R.id.tv_recharge_point);
        tvRechargeUse=view.findViewById(R.id.tv_recharge_use);

        btRechargePage=view.findViewById(R.id.bt_recharge_page);
        btBuy=view.findViewById(R.id.bt_buy);
        // The title comes from the constructor and is set before any data loads.
        tvTitle.setText(title);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                getDialog().dismiss();
            }
        });
        // Network errors and failback replies are ignored; both amount fields stay unset and sl
        // stays null, so the buy button reports a data error.
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(),new HzsResultCallback<String>() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(String s) {
                if (s.trim().contains("failback")) {
                    return;
                }
                sl = JsonUtils.fromJson(s, Sys_login.class);
                // The reply can arrive after the sheet is detached; getActivity is then null, and
                // the views are left untouched.
                android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Text is set through runOnUiThread, so it lands on the main thread whatever
                // thread delivered the reply.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvRechargePoint.setText(""+NumUtils.decimalPointExchange(sl.getRechargepoint().doubleValue()));
                        // Shows the price as given with a 元 suffix and without NumUtils
                        // formatting, e.g. 9.9元.
                        tvRechargeUse.setText(totalPrice+"元");
                    }
                });
            }
        });

        btRechargePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The recharge screen is opened first, and then the sheet closes.
                startActivity(new Intent(getContext(), MyRechargeActivity.class));
                dismiss();


            }
        });
        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //检查金额
                if(sl==null){
                    ToastUtils.showSafeToast(mContext,"数据异常");
                    return;
                }
                // Only a balance strictly below the price is rejected, both after NumUtils
                // formatting. For example, a balance of 10 against a price of 10 passes, while
                // 9.99 against 10 does not.
                if(NumUtils.decimalPointExchange(sl.getRechargepoint())<NumUtils.decimalPointExchange(totalPrice)){
                    ToastUtils.showSafeToast(mContext,"充值金额不足，请充值后使用");
                    return;
                }
                Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage("是否立即购买")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                // The balance is not rechecked here; the check above ran when the
                                // buy button was tapped.
                                RechargePointBuySubmit();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        }).create();
                alertDialog.show();
                // Set after showing, so only the alert's two buttons close it.
                alertDialog.setCancelable(false);


            }
        });
        return view;
    }


}
