/*
 * Runs the cash-out screen. It loads the user's withdrawable balance and a grid of preset amounts
 * from the server, converts gold coins into balance, and starts withdrawals. Every withdrawal
 * first passes a server eligibility check and local range checks against currentpoint (at least
 * 0.3, at most 50). The typed-amount path then plays a rewarded video, gated by today's SQLite
 * watch record, before asking WeChat for authorization with state "cash_out"; the preset path asks
 * WeChat directly. A "cash_out" broadcast carrying the openid then triggers CashOut, which sends
 * the amount saved earlier in cashOutint. Server replies are plain strings: exactly "success", or
 * text containing "failback" whose message comes before "##".
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.CashOutBeanAdapter;
import com.nk.milihui.HBean.CashOutPriceBean;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Mall.bean.RewardAdvancedInfo;
import com.nk.milihui.Rdrd_Mall.bean.RewardBundleModel;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 提现中心
 */
public class MyCashOutAutoActivity extends BaseActivity {

    /**
     * View references bound by initView. init registers listeners on them, so the views must be
     * bound before init runs.
     */
    EnjoyshopToolBar mToolBar;
    TextView tvTotalPoint;
    TextView tvCashoutAll;
    TextView tvGoldCoinCovert;
    EditText etOutAmount;
    TextView tvCashOut;
    LinearLayout llCashExchangeGoods;
    RecyclerView recyclerView;

    /**
     * Rebuilt by regToWx before every WeChat request, and null until the first call, so each use
     * must come right after regToWx.
     */
    private IWXAPI iwxapi = null;
    /**
     * openid is filled only by the "cash_out" broadcast receiver and is then sent by CashOut.
     */
    private String openid, headimgurl, nickname;
    /**
     * Loading dialog shown while a rewarded video loads and plays. It is dismissed on load error,
     * on ad close, on video error and when the reward arrives.
     */
    private LoadingDialog ld = null;
    /**
     * Created only after the preset-amount list arrives, so it stays null until that request
     * succeeds.
     */
    private CashOutBeanAdapter cashOutBeanAdapter = null;
    /**
     * Shared by the preset confirm, gold-convert, empty-input and account-restriction dialogs;
     * each assignment replaces the previous reference.
     */
    private AlertDialog dialog = null;
    TTAdNative mTTAdNative = null;

    /**
     * When true, loadAd builds the slot with an express view size of 500 by 500 dp; when false, it
     * uses a plain slot with no size.
     */
    private boolean mIsExpress = true; //是否请求模板广告
    /**
     * Set false when an ad object arrives and true when its video is cached.
     */
    private boolean mIsLoaded = false; //视频是否加载完成
    /**
     * Chooses how reward callbacks are handled: false takes the plain branch, true passes the
     * reward model to mRewardAdvancedInfo. Nothing in this class assigns it, so it stays false
     * here.
     */
    private boolean isEnableAdvancedReward = false; //是否显示再看一个奖励功能
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * A new instance is made for each ad loaded by loadAd, so reward state does not carry over
     * between ads.
     */
    private RewardAdvancedInfo mRewardAdvancedInfo;
    /**
     * Reset when the ad's download listener reports idle, and set on the first active-download
     * report.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Balance from requestCurrentPoint, 0 until that call succeeds. Until then any positive amount
     * fails the "amount > currentpoint" check; for example 5 > 0 shows the insufficient-funds
     * toast.
     */
    private double currentpoint = 0;
    private String username = "";
    /**
     * Amount sent by CashOut, stored as a double. It is written only after the range checks pass
     * and is read later, when the broadcast arrives, so it must be set before the WeChat request
     * is sent.
     */
    private double cashOutint = 0;


    @Override
    public int getContentResourseId() {
        // Layout resource for this screen; initView looks up its views by these ids.
        return com.nk.milihui.R.layout.activity_cash_out_auto;
    }

    /**
     * 提现申请
     */
    private void CashOut() {
        // Sends openid, cashOutint and username with the fixed tags "milihui" and "cashout". A
        // reply exactly equal to "success" shows a toast and a dialog; a "failback" reply shows
        // its message; any other reply is ignored.
        TaskRequestInterface.cashOut(openid, cashOutint, username,
                "milihui", "cashout",
                new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d(TAG + result);
                        // Checked before the success test, so a reply containing "failback" never
                        // counts as success. For "余额不足##x" the split leaves "余额不足"; a reply
                        // without "##" is shown whole.
                        if (result.trim().contains("failback")) {
                            String[] strings = result.trim().split("##");
                            ToastUtils.showSafeToast(MyCashOutAutoActivity.this, strings[0]);
                            return;
                        }
                        if ("success".equals(result.trim())) {
                            ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "提现成功");
                            AlertDialog dialog = new AlertDialog.Builder(MyCashOutAutoActivity.this,
                                    R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("提示信息")
                                    .setMessage("提现成功")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Confirming the success dialog closes the activity,
                                            // so the user leaves the screen after each successful
                                            // withdrawal.
                                            MyCashOutAutoActivity.this.finish();
                                        }
                                    }).create();
                            dialog.show();
                            // The dialog cannot be cancelled, so back presses and outside touches
                            // leave it open; only the confirm button closes it and ends the
                            // activity.
                            dialog.setCancelable(false);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On a transport error only a toast appears; openid and cashOutint keep
                        // their values.
                        ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "网络异常，请稍后再试");
                    }
                });


    }

    @Override
    public void init() {
        // Setup order: create the loading dialog, read the username, then start the balance
        // request, which completes asynchronously while the rest of init runs.
        ld = new LoadingDialog(this);
        username = EnjoyshopApplication.getUsername2();
        requestCurrentPoint();

        // Ad loader bound to this activity; loadAd needs it.
        mTTAdNative = TTAdManagerHolderNew.get().createAdNative(this);

        // Fetches the preset amounts. On success the list is parsed, a tap callback is wired and
        // the grid is filled; a "failback" reply shows its message and builds no adapter.
        TaskRequestInterface.cashOutPriceBeanGet(new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    String[] strings = result.trim().split("##");
                    ToastUtils.showSafeToast(MyCashOutAutoActivity.this, strings[0]);
                    return;
                }
                List<CashOutPriceBean> mlist = JsonUtils.parseList(result.trim(), CashOutPriceBean.class);
                // The adapter callback receives the tapped item as JSON and parses it back into a
                // CashOutPriceBean. This path skips the rewarded-video gate and the restriction
                // check used by the typed-amount button.
                cashOutBeanAdapter = new CashOutBeanAdapter(new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        final CashOutPriceBean cashOutPriceBean = JsonUtils.fromJson(response.trim(),
                                CashOutPriceBean.class);
                        dialog = new AlertDialog.Builder(MyCashOutAutoActivity.this,
                                R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("提现" + cashOutPriceBean.getCashOutAmount() + "元")
                                .setPositiveButton("立即提现", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Drops rapid repeat taps on the confirm button so that
                                        // one tap sends one eligibility request.
                                        if (ClickUtil.isFastClick()) {
                                            return;
                                        }
                                        TaskRequestInterface.isCanCashOut(
                                                EnjoyshopApplication.getUsername2(),
                                                new HzsResultCallback<String>() {
                                                    @Override
                                                    public void onSuccess(String result2) {
                                                        if (result2.trim().contains("failback")) {
                                                            String[] strings1 = result2.trim().split("##");
                                                            ToastUtils.showSafeToast(MyCashOutAutoActivity.this, strings1[0]);
                                                            return;
                                                        }
                                                        if ("success".equals(result2.trim())) {
                                                            // Checks run in this order: balance, minimum,
                                                            // maximum. For example, with a balance of 20 a
                                                            // preset of 30 fails the first check; with a balance
                                                            // of 100 a preset of 60 fails the 50 cap; a preset
                                                            // of 0.2 fails the 0.3 minimum.
                                                            double point = cashOutPriceBean.getCashOutAmount();
                                                            if (point > currentpoint) {
                                                                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "提现金额不足");
                                                                return;
                                                            }
                                                            if (point < 0.3) {
                                                                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "提现数需大于0.3");
                                                                return;
                                                            }
                                                            if (point > 50) {
                                                                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "单次提现不超过50");
                                                                return;
                                                            }
                                                            // Stored before authorization because CashOut reads
                                                            // it only later, from the broadcast receiver.
                                                            cashOutint = point;

                                                            // Builds iwxapi before isWXAppInstalled is called on
                                                            // it. If WeChat is absent, a toast appears and no
                                                            // request is sent.
                                                            regToWx();
                                                            if (!iwxapi.isWXAppInstalled()) {
                                                                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "您的设备未安装微信客户端");
                                                                return;
                                                            } else {
                                                                SendAuth.Req req = new SendAuth.Req();
                                                                req.scope = "snsapi_userinfo";
                                                                // Requests userinfo scope with state "cash_out".
                                                                // CashOut runs only when a "cash_out" broadcast
                                                                // later delivers an openid.
                                                                req.state = "cash_out";
                                                                iwxapi.sendReq(req);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String errorMessage) {
                                                        ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "网络异常，请稍后再试");
                                                    }

                                                });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
                // Three-column grid. The adapter is attached before replaceAll fills it with the
                // parsed list.
                recyclerView.setLayoutManager(new GridLayoutManager(MyCashOutAutoActivity.this, 3));
                recyclerView.setAdapter(cashOutBeanAdapter);
                cashOutBeanAdapter.replaceAll(mlist);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "网络异常");
            }
        });


        initToolbar();
        // Removes any receiver already under "cash_out" before adding a new one, so this screen
        // keeps a single handler for that key.
        BroadcastManager.getInstance(this).unregister("cash_out");
        BroadcastManager.getInstance(this).register("cash_out", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The openid arrives in the extra named "String". CashOut then sends it together
                // with whatever cashOutint holds at that moment.
                openid = intent.getStringExtra("String");
                LogUtils.d(TAG + " onReceive:" + openid);
                CashOut();
            }
        });
        tvGoldCoinCovert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rounds the gold count down to a multiple of 100. For example, 1234 − 1234 % 100
                // = 1200.
                int num = EnjoyshopApplication.getSysLogin().getGoldNums() -
                        EnjoyshopApplication.getSysLogin().getGoldNums() % 100;
                double exnum = new Double(num);
                double expointrate = new Double(10000);
                // Divides by 10000 to two decimals, rounding half up: 1200 / 10000 = 0.12, then
                // formatted by NumUtils.decimalPointExchange for the prompt.
                String point = "" + NumUtils.decimalPointExchange(new BigDecimal(exnum)
                        .divide(new BigDecimal(expointrate), 2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue());
                String message = "使用金币：" + num + "，兑换可提金额：" + point + "，是否兑换？";
                dialog = new AlertDialog.Builder(MyCashOutAutoActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // The request carries the full count from getGoldNums with 0 and
                                // "cash"; the rounded count appears only in the prompt text.
                                TaskRequestInterface.goldCoinConvert(0, "cash", username,
                                        EnjoyshopApplication.getSysLogin().getGoldNums(),
                                        new HzsResultCallback<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                if (result.trim().contains("failback")) {
                                                    String[] strings = result.trim().split("##");
                                                    ToastUtils.showSafeToast(MyCashOutAutoActivity.this, strings[0]);
                                                    return;
                                                }
                                                // Any reply without "failback" counts as a
                                                // successful conversion. The balance is not
                                                // requested again here, so currentpoint and the
                                                // balance label keep their earlier values.
                                                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "兑换成功");
                                                AlertDialog dialog = new AlertDialog.Builder(MyCashOutAutoActivity.this,
                                                        R.style.Theme_AppCompat_Light_Dialog_Alert)
                                                        .setTitle("提示")
                                                        .setMessage("兑换成功")
                                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                            }
                                                        }).create();
                                                dialog.show();
                                                dialog.setCancelable(false);
                                            }

                                            @Override
                                            public void onError(String errorMessage) {
                                                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "网络异常，请稍后重试");
                                            }
                                        });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });


        // Fills the amount field with the whole balance, for example "12.5". It does not itself
        // submit a withdrawal.
        tvCashoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Requires a balance of at least 1. The field is filled with the whole balance,
                // currentpoint.
                if (currentpoint < 1) {
                    ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "提现金额不足");
                    return;
                } else {
                    etOutAmount.setText(String.valueOf(currentpoint));
                }
            }
        });

        // Typed-amount withdrawal. Checks run in this order: empty input, account restriction,
        // then server eligibility with range checks, then the daily video gate.
        tvCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                String currentuser = EnjoyshopApplication.getUsername2();
                String outAmount = etOutAmount.getText().toString();
                // An empty field shows both a toast and a dialog, and no request is sent.
                if (outAmount == null || "".equals(outAmount)) {
                    ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "请输入提现金额");
                    dialog = new AlertDialog.Builder(MyCashOutAutoActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("请输入提现金额")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    return;
                }
                // Restriction applies only when a login record with an unseal time exists. If the
                // unseal time is an hour ahead, the difference is positive and the dialog shows
                // the formatted time; a past or missing time lets the flow continue.
                if (EnjoyshopApplication.getSysLogin() != null
                        && EnjoyshopApplication.getSysLogin().getUnsealtime() != null) {
                    long nowtime = new Date().getTime();
                    long unsealtime = EnjoyshopApplication.getSysLogin().getUnsealtime().getTime();
                    LogUtils.d(TAG + "  nowtime:" + nowtime + "   unsealtime:" + unsealtime);
                    if (unsealtime - nowtime > 0) {
                        String message = "当前账号部分功能已被限制使用，如需提现，请联系平台客服，解封时间: " + ConstantUtils.dateTimeFormat.format(EnjoyshopApplication.getSysLogin().getUnsealtime());
                        dialog = new AlertDialog.Builder(MyCashOutAutoActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage(message)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                        return;
                    }
                }

                //判断是否能提现
                TaskRequestInterface.isCanCashOut(currentuser,
                        new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (result.trim().contains("failback")) {
                                    String[] strings = result.trim().split("##");
                                    ToastUtils.showSafeToast(MyCashOutAutoActivity.this, strings[0]);
                                    return;
                                }
                                if ("success".equals(result.trim())) {
                                    double point;
                                    try {
                                        // The field is read again when the reply arrives, not when
                                        // the button was tapped. Text such as "abc" throws
                                        // NumberFormatException and shows the input prompt; "12.5"
                                        // parses.
                                        point = Double.valueOf(etOutAmount.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "请输入提现金额");
                                        return;
                                    }
                                    if (point > currentpoint) {
                                        ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "提现金额不足");
                                        return;
                                    }
                                    if (point < 0.3) {
                                        ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "提现数需大于0.3");
                                        return;
                                    }
                                    if (point > 50) {
                                        ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "单次提现不超过50");
                                        return;
                                    }
                                    // Saved for CashOut before the video gate, so the amount is
                                    // fixed even if the field is edited later.
                                    cashOutint = point;

                                    // Today's rows are looked up by the date string from
                                    // RdrdTime.geTime. The loop keeps the row with the latest
                                    // timestamp and takes its watch count.
                                    long date = 0;
                                    int nums = 0;
                                    String dateStr = RdrdTime.geTime();
                                    List<rewardVideoWatch> rewardVideoWatchs = EnjoyshopApplication.getDatabaseService()
                                            .rewardVideoWatchGet(dateStr);
                                    if (rewardVideoWatchs != null && !rewardVideoWatchs.isEmpty()) {
                                        for (rewardVideoWatch rewardVideoWatch : rewardVideoWatchs) {
                                            if (rewardVideoWatch.getDate() > date) {
                                                date = rewardVideoWatch.getDate();
                                                nums = rewardVideoWatch.getNums();
                                            }
                                        }

                                        // The count starts at 0 and rises by one per rewarded
                                        // video, so six watches are allowed per day; a count of 6
                                        // blocks further ones.
                                        if (nums > 5) {
                                            ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "今日看视频次数已用完，请明日再试");
                                            return;
                                        }

                                        // 两次观看之间至少间隔 10 分钟
                                        long diff = System.currentTimeMillis() - date;
                                        if (diff < 600000L) {
                                            // Remaining wait in whole seconds. If the last watch
                                            // was 4 min 30 s ago, 600000 − 270000 = 330000 ms
                                            // gives 330 s, shown as "5分30秒". Values under 600000
                                            // fit in the int cast.
                                            long t = (int) (date + 600000L - System.currentTimeMillis()) / 1000;
                                            long fen = t / 60;
                                            String timeT = fen + "分" + (t - fen * 60) + "秒";
                                            ToastUtils.showSafeToast(MyCashOutAutoActivity.this,
                                                    "请勿连续观看视频，距下次使用还剩" + timeT);
                                        } else {
                                            // Shows the loader before loadAd, because the ad
                                            // callbacks dismiss it.
                                            ld.setMessage("加载中...");
                                            ld.dialogShow();
                                            loadAd(HttpContants.mJiLiCodeId, 1);
                                        }
                                    } else {
                                        // With no row for today, one is inserted with count 0 and
                                        // the current time, and the ad loads at once. The gap
                                        // check therefore applies only from the next attempt.
                                        rewardVideoWatch rewardVideoWatch = new rewardVideoWatch();
                                        rewardVideoWatch.setDateStr(dateStr);
                                        rewardVideoWatch.setNums(0);
                                        rewardVideoWatch.setDate(System.currentTimeMillis());
                                        EnjoyshopApplication.getDatabaseService().rewardVideoWatchInsertData(rewardVideoWatch);
                                        ld.setMessage("加载中...");
                                        ld.dialogShow();
                                        loadAd(HttpContants.mJiLiCodeId, 1);
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "网络异常，请稍后再试");
                            }

                        });
            }
        });

        llCashExchangeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });
    }

    /**
     * Builds the slot from mIsExpress and asks the SDK for a rewarded video. The ad is shown
     * later, from onRewardVideoCached(ad).
     */
    private void loadAd(String codeId, int orientation) {
        AdSlot adSlot = null;
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    //广告宽高，单位dp
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setCodeId(codeId)
                    .build();
        }

        // On a load error the loader is dismissed and the WeChat request is still sent, so a
        // failed ad does not stop the withdrawal. The watch count is not raised on this path.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "网络异常，请稍后重试");
                if (ld != null) {
                    ld.dismiss();
                }
                regToWx();
                if (!iwxapi.isWXAppInstalled()) {
                    ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "您的设备未安装微信客户端");
                    return;
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "cash_out";
                    iwxapi.sendReq(req);
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Only marks the video as cached; the overload that receives the ad is the one
                // that shows it.
                mIsLoaded = true;
            }

            // Keeps the ad and wires three listeners: reward events, play-again reward events and
            // app-download events. It must finish before showRewardVideoAd so the handlers are in
            // place.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mRewardAdvancedInfo = new RewardAdvancedInfo();
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Changes the text of the loader that loadAd's caller already showed; the
                        // loader stays up while the video plays.
                        ld.setMessage("观看中。。。");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad dismisses the loader; the withdrawal itself goes on from
                        // onRewardArrived.
                        if (ld != null) {
                            ld.dismiss();
                        }
                        if (isEnableAdvancedReward && mRewardAdvancedInfo != null) {
                            new StringBuilder().append("本次奖励共发放：")
                                    .append(mRewardAdvancedInfo.getRewardAdvancedAmount());
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        if (ld != null) {
                            ld.dismiss();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean isValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + isValid + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        new StringBuilder().append("Callback --> ").append(logString);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        if (ld != null) {
                            ld.dismiss();
                        }
                        // Wraps the SDK extras for the checks below. The WeChat request is sent
                        // before reward validity is examined, so an invalid reward still leads to
                        // authorization.
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        regToWx();
                        if (!iwxapi.isWXAppInstalled()) {
                            ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "您的设备未安装微信客户端");
                        } else {
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "cash_out";
                            iwxapi.sendReq(req);

                            // Raises today's count by one and stamps the current time on the first
                            // row returned for today's date. The next attempt's daily limit and
                            // ten-minute gap read these values. This runs only when WeChat is
                            // installed.
                            String dateStr = RdrdTime.geTime();
                            rewardVideoWatch rewardVideoWatch = EnjoyshopApplication.getDatabaseService()
                                    .rewardVideoWatchGet(dateStr).get(0);
                            rewardVideoWatch.setNums(rewardVideoWatch.getNums() + 1);
                            rewardVideoWatch.setDate(System.currentTimeMillis());
                            EnjoyshopApplication.getDatabaseService().rewardVideoWatchUpdate(rewardVideoWatch);
                        }
                        new StringBuilder().append("Callback --> rewardVideoAd has onRewardArrived "
                                + "\n奖励是否有效：").append(isRewardValid)
                                .append("\n奖励类型：").append(rewardType)
                                .append("\n奖励名称：").append(rewardBundleModel.getRewardName())
                                .append("\n奖励数量：").append(rewardBundleModel.getRewardAmount())
                                .append("\n建议奖励百分比：").append(rewardBundleModel.getRewardPropose());
                        // An invalid reward returns here, after authorization and counting have
                        // already happened above.
                        if (!isRewardValid) {
                            new StringBuilder().append("发送奖励失败 code：").append(rewardBundleModel.getServerErrorCode())
                                    .append("\n msg：").append(rewardBundleModel.getServerErrorMsg());
                            return;
                        }

                        // With advanced rewards off, only the plain branch runs. With them on, the
                        // model goes to mRewardAdvancedInfo with false, meaning the first video.
                        if (!isEnableAdvancedReward) {
                            if (rewardType == 0) {
                                new StringBuilder().append("普通奖励发放，name:").append(rewardBundleModel.getRewardName())
                                        .append("\namount:").append(rewardBundleModel.getRewardAmount());
                            }
                        } else {
                            if (mRewardAdvancedInfo != null) {
                                mRewardAdvancedInfo.proxyRewardModel(rewardBundleModel, false);
                            }
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Handles rewards from a second viewing. It differs from the main listener only by
                // passing true to proxyRewardModel; it sends no WeChat request and does not count
                // the watch.
                mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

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
                    public void onRewardVerify(boolean isValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + isValid + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        new StringBuilder().append("Callback --> ").append(logString);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        new StringBuilder().append("Callback --> rewardPlayAgain has onRewardArrived "
                                + "\n奖励是否有效：").append(isRewardValid)
                                .append("\n奖励类型：").append(rewardType)
                                .append("\n奖励名称：").append(rewardBundleModel.getRewardName())
                                .append("\n奖励数量：").append(rewardBundleModel.getRewardAmount())
                                .append("\n建议奖励百分比：").append(rewardBundleModel.getRewardPropose());
                        if (!isEnableAdvancedReward) {
                            if (rewardType == 0) {
                                new StringBuilder().append("再看一个普通奖励发放，name:").append(rewardBundleModel.getRewardName())
                                        .append("\namount:").append(rewardBundleModel.getRewardAmount());
                            }
                        } else {
                            if (mRewardAdvancedInfo != null) {
                                mRewardAdvancedInfo.proxyRewardModel(rewardBundleModel, true);
                            }
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Tracks downloads started from the ad. Only onIdle and the first onDownloadActive
                // change state, through mHasShowDownloadActive.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        new StringBuilder("onDownloadActive==")
                                .append("totalBytes=").append(totalBytes)
                                .append(",currBytes=").append(currBytes)
                                .append(",fileName=").append(fileName)
                                .append(",appName=").append(appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        new StringBuilder("onDownloadPaused===")
                                .append("totalBytes=").append(totalBytes)
                                .append(",currBytes=").append(currBytes)
                                .append(",fileName=").append(fileName)
                                .append(",appName=").append(appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        new StringBuilder("onDownloadFailed==")
                                .append("totalBytes=").append(totalBytes)
                                .append(",currBytes=").append(currBytes)
                                .append(",fileName=").append(fileName)
                                .append(",appName=").append(appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        new StringBuilder("onDownloadFinished==")
                                .append("totalBytes=").append(totalBytes)
                                .append(",fileName=").append(fileName)
                                .append(",appName=").append(appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        new StringBuilder("onInstalled==")
                                .append(",fileName=").append(fileName)
                                .append(",appName=").append(appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Shows the cached ad at once in CUSTOMIZE_SCENES with the scene name
                // "scenes_test". After it plays, control passes to the interaction listener set in
                // onRewardVideoAdLoad.
                mIsLoaded = true;
                ad.showRewardVideoAd(MyCashOutAutoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }

    private void initToolbar() {
        // The right toolbar button opens CashOutRecordActivity.
        mToolBar.setRightButtonText("提现记录");
        mToolBar.setTitle("提现中心");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyCashOutAutoActivity.this, CashOutRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar, uses dark status-bar icons and sets the bar
        // colours. keyboardEnable(false) leaves keyboard resizing to the window.
        ImmersionBar.with(this)
                .titleBar(com.nk.milihui.R.id.layout_common_toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(com.nk.milihui.R.color.white)
                .statusBarColor(com.nk.milihui.R.color.text_content)
                .init();
    }

    private void regToWx() {
        // Makes a new IWXAPI and registers the app id each time it is called, so every WeChat
        // request goes through a freshly registered instance.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void requestCurrentPoint() {
        // A "failback" reply is ignored and leaves currentpoint unchanged. Otherwise the trimmed
        // reply is parsed as a double and shown.
        TaskRequestInterface.requestCurrentPoint(username, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    return;
                }
                currentpoint = Double.valueOf(result.trim());
                tvTotalPoint.setText("" + currentpoint);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showSafeToast(MyCashOutAutoActivity.this, "网络异常");
            }
        });
    }

    @Override
    public void initView() {
        // Binds the views that init's listeners and setup rely on.
        super.initView();

        mToolBar = findViewById(com.nk.milihui.R.id.layout_common_toolbar);
        tvTotalPoint = findViewById(com.nk.milihui.R.id.tv_total_point);
        tvCashoutAll = findViewById(com.nk.milihui.R.id.tv_cashout_all);
        tvGoldCoinCovert = findViewById(com.nk.milihui.R.id.tv_gold_coin_covert);
        etOutAmount = findViewById(com.nk.milihui.R.id.et_out_amount);
        tvCashOut = findViewById(com.nk.milihui.R.id.tv_cash_out);
        llCashExchangeGoods = findViewById(com.nk.milihui.R.id.ll_cash_exchange_goods);
        recyclerView = findViewById(com.nk.milihui.R.id.recyclerview);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the "cash_out" receiver so that a finished screen no longer runs CashOut.
        BroadcastManager.getInstance(this).unregister("cash_out");
    }

    @Override
    public void onResume() {
        // The balance is not refreshed here; it is requested only once, in init.
        super.onResume();
    }
}
