/*
 * Bottom sheet that converts the user's points into an amount after a rewarded video ad.
 * onCreateView binds the views and calls init, which fetches the user record and prefills the
 * input with the current points. The convert button checks the input against that record, stores
 * it in convertIntegral and asks for confirmation. Confirming enforces a daily watch limit and a
 * ten-minute gap using rows in the local database, then loadRewardVideoAd builds the listeners and
 * requests an ad. A verified reward, or a failed ad load, submits convertIntegral to the server,
 * and a "success" reply closes the sheet and notifies the caller.
 */
package com.nk.milihui.HDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class IntegralConvertDialog extends BaseBottomSheetDialog {
    private final String TAG = "IntegralConvertDialog ";
    private String username;
    private HzsResultCallback callback;
    private View view;
    private TextView tvTitle, ivPopupWindowClose, btnIntegralConvert;
    private EditText etConvertpoint;
    /**
     * Holds the user record parsed in init. It stays null until that request succeeds, and while
     * it is null the convert button refuses any input.
     */
    private Sys_login sysLogin = null;
    private AlertDialog dialog = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Shared between the button handler and the ad callbacks. Each click resets it to 0, it is set
     * from the checked input just before the confirmation dialog, and it is read later when the
     * conversion is submitted.
     */
    private double convertIntegral = 0d;

    /**
     * Keeps the username sent with the conversion request and the callback told of a successful
     * conversion; neither is stored in the fragment's arguments.
     */
    public IntegralConvertDialog(String username, HzsResultCallback callback) {
        this.username = username;
        this.callback = callback;
    }

    /**
     * Requests the user data for the application's getUsername2 account, not the constructor's
     * username. An error, or a reply containing "failback", closes the sheet. Otherwise the reply
     * is parsed into sysLogin and the current points are written to the input through
     * runOnUiThread, because the view is touched from the network callback.
     */
    private void init() {
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {
                IntegralConvertDialog.this.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    IntegralConvertDialog.this.dismiss();
                } else {
                    sysLogin = JsonUtils.fromJson(result, Sys_login.class);
                    // If the fragment is already detached when the reply arrives, sysLogin is
                    // still kept but the input is left unchanged.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etConvertpoint.setText("" + NumUtils.decimalPointExchange(sysLogin.getCurrentpoint().doubleValue()));
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getHeight() {
        // Screen height minus 200 pixels, so the sheet stops short of the top; on a 2400-pixel
        // screen this gives 2200.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(com.nk.milihui.R.layout.dialog_integral_convert, container);
        tvTitle = view.findViewById(com.nk.milihui.R.id.tv_title);
        etConvertpoint = view.findViewById(com.nk.milihui.R.id.et_convertpoint);
        btnIntegralConvert = view.findViewById(com.nk.milihui.R.id.btn_integral_convert);
        ivPopupWindowClose = view.findViewById(com.nk.milihui.R.id.ivPopupWindowClose);
        // init runs after etConvertpoint is bound, because its reply writes to that field.
        init();

        loadingDialog = LoadingDialog.getInstance(getActivity());

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.isFastClick drops repeated taps, so a quick double tap closes the
                // sheet only once.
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
                // Cleared first so that a click rejected below leaves no amount from an earlier
                // click.
                convertIntegral = 0d;
                String convertpoint = etConvertpoint.getText().toString();
                if ("".equals(convertpoint) || convertpoint == null) {
                    ToastUtils.showSafeToast(getContext(), "请重新输入待兑换金额");
                    return;
                }
                // Rejects the input when the user record has not loaded yet, or when the entered
                // amount, after NumUtils conversion, is greater than the current points; for
                // example, 120 entered against 100 points is refused.
                if (sysLogin == null || NumUtils.decimalPointExchangeString(convertpoint) > NumUtils.decimalPointExchange(sysLogin.getCurrentpoint())) {
                    ToastUtils.showSafeToast(getContext(), "请重新输入待兑换金额");
                    return;
                }
                convertIntegral = NumUtils.decimalPointExchange(new Double(convertpoint));
                // The confirmation dialog is made non-cancelable after it is shown, so back
                // presses and outside touches do not close it; only its two buttons do.
                dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("完整观看激励视频后立即兑换金额")//设置显示的内容
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                // Watch records are looked up by the date string from RdrdTime, so
                                // the limit counts only records for that date.
                                String listRewardDate = RdrdTime.geTime();
                                List<rewardVideoWatch> listVideoWatch = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(listRewardDate);
                                int nums = 0;//今日已看视频次数
                                if (listVideoWatch != null && !listVideoWatch.isEmpty()) {
                                    long lastTime = 0l;
                                    // Finds the newest record by timestamp and takes its count as
                                    // the watch count so far.
                                    for (rewardVideoWatch rewardVideoWatch : listVideoWatch) {
                                        if (rewardVideoWatch.getDate() > lastTime) {
                                            lastTime = rewardVideoWatch.getDate();
                                            nums = rewardVideoWatch.getNums();
                                        }
                                    }
                                    // Blocks once the newest stored count is above 5. The first
                                    // watch of a date is stored with count 0 and each later one
                                    // with the previous count plus 1, so the block begins when the
                                    // newest count reaches 6.
                                    if (nums > 5) {
                                        ToastUtils.showSafeToast(getActivity(), "今日看视频次数已用完，请明日再试");
                                        return;
                                    }
                                    // Requires ten minutes (600000 ms) to have passed since the
                                    // newest watch.
                                    if (System.currentTimeMillis() - lastTime < 10 * 60 * 1000) {
                                        // Seconds left until the ten minutes are up, split into
                                        // minutes and seconds; for example, 125000 ms left gives
                                        // 125 s, shown as 2分5秒.
                                        int remaining = (int) (lastTime + 10 * 60 * 1000 - System.currentTimeMillis()) / 1000;
                                        int minute = remaining / 60;
                                        int second = remaining - minute * 60;
                                        String msg = minute + "分" + second + "秒";
                                        ToastUtils.showSafeToast(getActivity(), "请勿连续观看视频，距下次使用还剩" + msg);
                                        return;
                                    } else {
                                        // The new record is written before the ad loads. The watch
                                        // therefore counts, and the ten-minute wait restarts, even
                                        // if the ad never shows or the reward is not verified.
                                        rewardVideoWatch newWatch = new rewardVideoWatch();
                                        newWatch.setDateStr(listRewardDate);
                                        newWatch.setNums(nums + 1);
                                        newWatch.setDate(System.currentTimeMillis());
                                        EnjoyshopApplication.getDatabaseService().rewardVideoWatchUpdate(newWatch);
                                        if (loadingDialog != null) {
                                            loadingDialog.dialogShow();
                                            loadingDialog.setMessage("加载中");
                                        }
                                        loadRewardVideoAd();
                                    }
                                } else {
                                    //今日第一次领取
                                    rewardVideoWatch rewardVideoWatch = new rewardVideoWatch();
                                    // For the first watch of the date the record starts at count
                                    // 0, and no wait applies.
                                    rewardVideoWatch.setDateStr(listRewardDate);
                                    rewardVideoWatch.setNums(0);
                                    rewardVideoWatch.setDate(System.currentTimeMillis());
                                    EnjoyshopApplication.getDatabaseService().rewardVideoWatchInsertData(rewardVideoWatch);

                                    if (loadingDialog != null) {
                                        loadingDialog.dialogShow();
                                        loadingDialog.setMessage("加载中");
                                    }
                                    loadRewardVideoAd();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//响应事件
                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });
        return view;
    }

    /**
     * Set by the load callback or the cache callback; showRewardVideoAd displays it.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * 加载激励视频广告
     */
    private void loadRewardVideoAd() {
        // Requests a vertical rewarded video for the slot id held in HttpContants.mMediaId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(HttpContants.mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolderNew.get().createAdNative(getActivity());
        // The listeners are rebuilt before each load so that mRewardVideoListener exists when it
        // is passed to loadRewardVideoAd.
        initListeners();
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * 激励视频广告回调
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;

    /**
     * 激励视频广告交互回调
     */
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;


    /**
     * Builds the load listener and the interaction listener. Both paths that convert call
     * TaskRequestInterface.convertPoint with username and convertIntegral, and both handle the
     * reply the same way.
     */
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {

            // When the ad fails to load, the loading dialog is hidden and the conversion is still
            // submitted, without any video.
            @Override
            public void onError(int code, String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                TaskRequestInterface.convertPoint(username, convertIntegral, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String e) {
                        ToastUtils.showSafeToast(getContext(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A reply containing "failback" carries its message before the first "##";
                        // for a reply "A##B" the toast shows A.
                        if (result.trim().contains("failback")) {
                            String[] temp = result.trim().split("##");
                            ToastUtils.showSafeToast(getContext(), temp[0]);
                        } else if ("success".equals(result.trim())) {
                            // The conversion counts as done only when the trimmed reply is exactly
                            // "success"; any other reply produces no message.
                            ToastUtils.showSafeToast(getContext(), "兑换成功");
                            Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("兑换成功")//设置显示的内容
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                        }
                                    }).create();
                            dialog.show();
                            dialog.setCancelable(false);
                            // Once the success alert is up, this sheet closes and the caller's
                            // callback receives "success".
                            getDialog().dismiss();
                            callback.onSuccess("success");
                        }
                    }
                });
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown as soon as it loads, without waiting for the cache callback.
                mTTRewardVideoAd = ad;
                // 在获取到广告后展示
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // A cached ad replaces the stored one, but it is not shown from here.
                mTTRewardVideoAd = ttRewardVideoAd;
            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Only a verified reward triggers the conversion. An unverified one does nothing,
                // and the other interaction callbacks are empty.
                if (!rewardVerify) {
                    return;
                }
                // Uses the same request and reply handling as the load-error path.
                TaskRequestInterface.convertPoint(username, convertIntegral, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String e) {
                        ToastUtils.showSafeToast(getContext(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result.trim().contains("failback")) {
                            String[] temp = result.trim().split("##");
                            ToastUtils.showSafeToast(getContext(), temp[0]);
                        } else if ("success".equals(result.trim())) {
                            ToastUtils.showSafeToast(getContext(), "兑换成功");
                            Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("兑换成功")//设置显示的内容
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                        }
                                    }).create();
                            dialog.show();
                            dialog.setCancelable(false);
                            getDialog().dismiss();
                            callback.onSuccess("success");
                        }
                    }
                });
            }

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle extraInfo) {

            }

            @Override
            public void onSkippedVideo() {

            }
        };
    }

    private void showRewardVideoAd() {
        // The loading dialog is hidden first, whether or not an ad is available.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (mTTRewardVideoAd == null) {
            return;
        }

        // The interaction listener is attached before the ad is shown so that onRewardVerify is
        // received.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared LoadingDialog instance that onCreateView obtained through getInstance.
        LoadingDialog.setInstanceNull();
    }
}
