/*
 * Runs the recharge screen: it loads the price tiers from the server into a two-column grid, shows
 * the user's current recharge balance, and pays for the tier held in RechargeBeanAdapter's static
 * rechargePriceBean through WeChat or Alipay. Pressing pay opens a confirm dialog. On confirm the
 * button is disabled and a worker thread asks the server for payment parameters. A WeChat reply
 * becomes a PayReq sent through IWXAPI, and its outcome comes back as the "recharge_points_result"
 * broadcast registered in init. An Alipay reply goes to PayTask.payV2 on another thread, and its
 * result map is posted to mHandler, which shows a dialog and closes the screen.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.OrderPayResultActivity;
import com.nk.milihui.HAdapter.RechargeBeanAdapter;
import com.nk.milihui.HBean.RechargePriceBean;
import com.nk.milihui.HDialog.IntegralConvertDialog;
import com.nk.milihui.HDialog.RechargePointToCashOutPointDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.adapter.ItemModel;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.nk.milihui.Rdrd_Mall.bean.AuthResult;
import com.nk.milihui.Rdrd_Mall.bean.PayResult;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 充值中心
 **/
public class MyRechargeActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    /**
     * Message.what codes that mHandler switches on; SDK_PAY_FLAG carries the Alipay payV2 result
     * map and SDK_AUTH_FLAG an auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    EnjoyshopToolBar mToolBar;
    RecyclerView recyclerView;
    /**
     * rechargePay is the pay button; it is disabled while a payment request is running and turned
     * back on through enableRechargePay.
     */
    TextView tvRechargePoint,rechargePay,recharge_integral, tvRechargeToCashOut;
    private RechargeBeanAdapter adapter;
    /**
     * These two rows are stored in channels under their channel codes, and their view tag is
     * passed to selectPayChannle when tapped.
     */
    RelativeLayout mLayoutAlipay, mLayoutWechat;
    View mRbAlipay, mRbWechat;
    private final String CHANNEL_WECHAT = "wx";
    private final String CHANNEL_ALIPAY = "alipay";
    private final String TAG = "MyRechargeActivity ";
    private IWXAPI api;
    /**
     * Holds the most recent alert built by this screen; each new prompt or result dialog
     * overwrites it.
     */
    private AlertDialog dialog = null;
    /**
     * Maps a channel code to its row; filled in init, so selectPayChannle only marks rows after
     * init has run.
     */
    private HashMap<String, RelativeLayout> channels = new HashMap<>();
    /**
     * Starts on WeChat; it picks the confirm dialog's title and which request branch runs, and any
     * other value makes the pay click return with no dialog.
     */
    private String payChannel = CHANNEL_WECHAT;//支付渠道，wx——微信支付，alipay——支付宝支付

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar under the status bar, uses dark status-bar icons and white status and
        // navigation bars.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myrecharge;
    }

    @Override
    public void initView() {
        // init reads every view bound here, so these lookups have to be done before init runs.
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        tvRechargePoint=findViewById(R.id.tv_recharge_point);
        rechargePay=findViewById(R.id.recharge_pay);
        recharge_integral=findViewById(R.id.recharge_integral);
        tvRechargeToCashOut=findViewById(R.id.tv_recharge_to_cashout);

        mLayoutAlipay = findViewById(R.id.layout_alipay);
        mLayoutWechat = findViewById(R.id.layout_wechat);
        mRbAlipay = findViewById(R.id.rb_alipay);
        mRbWechat = findViewById(R.id.rb_wechat);



    }




    /**
     * 适配数据
     * @return Data.
     */
    public ArrayList<ItemModel> getData() {
        // Builds seven fixed entries, all of view type 1001, with amounts 1, 5, 10, 20, 50, 100
        // and 200 as strings.
        ArrayList<ItemModel> list = new ArrayList<>();
        list.add(new ItemModel(1001, String.valueOf(1)));
        list.add(new ItemModel(1001, String.valueOf(5)));
        list.add(new ItemModel(1001, String.valueOf(10)));
        list.add(new ItemModel(1001, String.valueOf(20)));
        list.add(new ItemModel(1001, String.valueOf(50)));
        list.add(new ItemModel(1001, String.valueOf(100)));
        list.add(new ItemModel(1001, String.valueOf(200)));
        return list;
    }

    private void initToolbar(){
        // The right button text and its click both lead to the recharge record list.
        mToolBar.setRightButtonText("充值记录");
        mToolBar.setTitle("充值中心");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到充值记录页面
                Intent intent=new Intent(MyRechargeActivity.this, RechargeRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void init() {
        // Keys match CHANNEL_ALIPAY and CHANNEL_WECHAT; a row is only marked when the tag it
        // passes to selectPayChannle equals one of these keys.
        channels.put("alipay", mLayoutAlipay);
        channels.put("wx", mLayoutWechat);
        // Both names are unregistered before this screen registers its own receiver, so an earlier
        // registration under "recharge_points_result" is not left to handle the same result.
        BroadcastManager.getInstance(this).unregister("goods_buy_result");
        BroadcastManager.getInstance(this).unregister("recharge_points_result");
        BroadcastManager.getInstance(this).register("recharge_points_result", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String rescode = intent.getStringExtra("String");
                // The received code is sent both as rescode and as date, with type "recharge"
                // telling the result page what kind of payment it is; this screen then finishes so
                // back does not return to it.
                Intent goodsResult = new Intent(MyRechargeActivity.this, OrderPayResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("rescode", rescode);
                bundle.putString("type", "recharge");
                bundle.putString("date", rescode.trim());
                goodsResult.putExtras(bundle);
                startActivity(goodsResult);
                MyRechargeActivity.this.finish();
            }
        });

        // Trimmed once here and captured by both payment threads below.
        String username = EnjoyshopApplication.getUsername2().trim();

        // The reply is either a JSON list of tiers or an error text holding "failback"; for an
        // error the part before the first "##" is toasted, so "text##failback" shows "text" and
        // the grid stays empty.
        TaskRequestInterface.rechargePriceBeanGet(new HzsResultCallback<String>() {
            @Override
            public void onError(String msg) {
                ToastUtils.showSafeToast(MyRechargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(String msg) {
                JsonUtils.toJson(msg.trim());
                if(msg.trim().contains("failback")) {
                    String[] tips = msg.trim().split("##");
                    ToastUtils.showSafeToast(MyRechargeActivity.this, tips[0]);
                    return;
                }

                List<RechargePriceBean> rechargePriceBeans = JsonUtils.parseList(msg.trim(), RechargePriceBean.class);
                // A new adapter is built on each success; the tier tapped in it is kept in its
                // static rechargePriceBean, which the pay button reads.
                adapter = new RechargeBeanAdapter();
                // 适配器
                recyclerView.setLayoutManager(new GridLayoutManager(MyRechargeActivity.this, 2));
                recyclerView.setAdapter(adapter);
                adapter.replaceAll(rechargePriceBeans);
            }
        });




        /**
         * 初始化toolbar设置
         */
        initToolbar();

        /**
         * 网络请求获取充值点数
         */
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(final String response) {
                if (response.trim().contains("failback")) {
                    return;
                }
                // Parsing and setText are posted to the UI thread, since views may only be changed
                // there.
                MyRechargeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Sys_login sys_login = JsonUtils.fromJson(response, Sys_login.class);
                        tvRechargePoint.setText(NumUtils.decimalPointExchange(sys_login.getRechargepoint())+"元");
                    }
                });
            }

            @Override
            public void onError(String msg) {

            }
        });

        // Both rows use the same handler: the tapped row's tag is the channel code to select.
        mLayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayChannle(v.getTag().toString());

            }
        });

        mLayoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayChannle(v.getTag().toString());

            }
        });


        /**
         * 充值点数转购物币
         */
        recharge_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A quick repeat tap is dropped so the dialog is not opened twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                IntegralConvertDialog integralConvertDialog=new IntegralConvertDialog(EnjoyshopApplication.getUsername2().trim(),new HzsResultCallback<String>(){

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg) {
                        finish();

                    }
                });
                integralConvertDialog.show(getSupportFragmentManager(),"");

            }
        });

        /**
         * 充值点数转提现点
         */
        tvRechargeToCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                RechargePointToCashOutPointDialog rechargePointToCashOutPointDialog=new RechargePointToCashOutPointDialog(EnjoyshopApplication.getUsername2().trim());
                rechargePointToCashOutPointDialog.show(getSupportFragmentManager(),"");

            }
        });

        //net buy recharge point

        rechargePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pay button uses the same quick-tap guard as the dialogs above.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // A null static selection means no tier has been tapped, so only a non-cancelable
                // prompt is shown and no request starts.
                if (RechargeBeanAdapter.rechargePriceBean == null) {
                    dialog = new AlertDialog.Builder(MyRechargeActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("请选择充值金额")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    return;
                } else {

                    String title = "";
                    if (payChannel.equals(CHANNEL_WECHAT)) {
                        title = "微信支付提示";
                    } else if (payChannel.equals(CHANNEL_ALIPAY)) {
                        title = "支付宝支付提示";
                    } else {
                        return;
                    }

                    // The message puts the credited amount before the paid amount, e.g.
                    // "充值100元，需支付98元" for a tier with amounts 100 and 98.
                    dialog = new AlertDialog.Builder(MyRechargeActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle(title)
                            .setMessage("充值" + RechargeBeanAdapter.rechargePriceBean.getRechargeAmount() + "元，需支付" + RechargeBeanAdapter.rechargePriceBean.getRechargeAmountAct() + "元，是否充值？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (payChannel.equals(CHANNEL_WECHAT)) {
                                        // api is stored in the field so the success callback on
                                        // the worker thread can send the PayReq through it.
                                        api = WXAPIFactory.createWXAPI(MyRechargeActivity.this, null);
                                        api.registerApp("YOUR_WECHAT_APP_ID");
                                        // Disabled before the thread starts so a second tap cannot
                                        // start a parallel request; every exit of this branch
                                        // (error, success, bad JSON, thrown exception) re-enables
                                        // it.
                                        rechargePay.setEnabled(false);
                                        Toast.makeText(MyRechargeActivity.this, "充值中...", Toast.LENGTH_SHORT).show();
                                        // The network call is started off the UI thread; its
                                        // callbacks touch the UI only through showSafeToast and
                                        // enableRechargePay.
                                        new Thread() {
                                            public void run() {
                                                try {
                                                    // Amounts are sent in hundredths of a yuan, with the
                                                    // paid amount first and the credited amount second.
                                                    // For example, 50 → 5000, rounded to the nearest
                                                    // fen.
                                                    TaskRequestInterface.wxPayRequest(username, (int) Math.round(RechargeBeanAdapter.rechargePriceBean.getRechargeAmountAct() * 100), (int) Math.round(RechargeBeanAdapter.rechargePriceBean.getRechargeAmount() * 100), "", "recharge", "milihui", "", 0, null, new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onError(String msg) {
                                                            ToastUtils.showSafeToast(MyRechargeActivity.this, "网络异常，请稍后重试");
                                                            enableRechargePay();
                                                        }

                                                        @Override
                                                        public void onSuccess(String msg) {
                                                            try {
                                                                LogUtils.d("onResponse response:" + msg.trim());
                                                                // Every key read below is required. A missing one
                                                                // throws JSONException, which is printed and shown
                                                                // to the user, and nothing is sent.
                                                                JSONObject param = new JSONObject(msg);
                                                                param.toString();
                                                                PayReq createPayReq = new PayReq();
                                                                // Each field is copied into the PayReq field of the
                                                                // same meaning; the sign arrives from the server and
                                                                // is passed on unchanged.
                                                                String appId = param.getString("appid");
                                                                String partnerId = param.getString("partnerid");
                                                                String prepayId = param.getString("prepayid");
                                                                String packageValue = param.getString("package");
                                                                String nonceStr = param.getString("noncestr");
                                                                String timeStamp = param.getString("timestamp");
                                                                String extData = param.getString("extdata");
                                                                String sign = param.getString("sign");

                                                                LogUtils.d("MyRechargeActivity appId:" + appId + "   sign:" + sign + "   prepayId:" + prepayId);
                                                                createPayReq.appId = appId;
                                                                createPayReq.partnerId = partnerId;
                                                                createPayReq.prepayId = prepayId;
                                                                createPayReq.packageValue = packageValue;
                                                                createPayReq.nonceStr = nonceStr;
                                                                createPayReq.timeStamp = timeStamp;
                                                                createPayReq.extData = extData;
                                                                createPayReq.sign = sign;
                                                                // The request is handed to the WeChat app and the
                                                                // button is re-enabled right away, before the user
                                                                // has finished paying.
                                                                api.sendReq(createPayReq);
                                                                enableRechargePay();

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                ToastUtils.showSafeToast(MyRechargeActivity.this, "充值失败，请稍后重试");
                                                                enableRechargePay();
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    enableRechargePay();
                                                }
                                            }

                                        }.start();

                                    } else if (payChannel.equals(CHANNEL_ALIPAY)) {
                                        rechargePay.setEnabled(false);
                                        Toast.makeText(MyRechargeActivity.this, "充值中...", Toast.LENGTH_SHORT).show();
                                        new Thread() {
                                            public void run() {
                                                try {
                                                    // Same amount conversion and arguments as the WeChat
                                                    // branch; the success body is passed to payV2
                                                    // unchanged as the order string.
                                                    TaskRequestInterface.zfbPayRequest(username, (int) Math.round(RechargeBeanAdapter.rechargePriceBean.getRechargeAmountAct() * 100), (int) Math.round(RechargeBeanAdapter.rechargePriceBean.getRechargeAmount() * 100), "", "recharge", "milihui", "", 0, null, new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onError(String msg) {
                                                            ToastUtils.showSafeToast(MyRechargeActivity.this, "网络异常，请稍后重试");
                                                            enableRechargePay();
                                                        }

                                                        @Override
                                                        public void onSuccess(final String msg) {
                                                            LogUtils.d("onResponse response:" + msg.trim());

                                                            // payV2 waits until the Alipay flow ends, so it runs
                                                            // on its own thread and hands the result to
                                                            // mHandler, which works on the UI thread.
                                                            final Runnable payRunnable = new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // 构造PayTask 对象
                                                                    PayTask alipay = new PayTask(MyRechargeActivity.this);
                                                                    // 调用支付接口，获取支付结果
                                                                    Map<String, String> result = alipay.payV2(msg, true);

                                                                    LogUtils.d("msp" + result.toString());

                                                                    Message payMessage = new Message();
                                                                    // SDK_PAY_FLAG routes the
                                                                    // result map to the pay branch of mHandler.
                                                                    payMessage.what = SDK_PAY_FLAG;
                                                                    payMessage.obj = result;
                                                                    mHandler.sendMessage(payMessage);
                                                                }
                                                            };
                                                            //开启支付宝支付  异步
                                                            Thread pay = new Thread(payRunnable);
                                                            pay.start();
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    // A failure while starting the request re-enables
                                                    // the button, as the error callback does.
                                                    enableRechargePay();
                                                }
                                            }

                                        }.start();
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                }


            }
        });
    }

    /**
     * Callers run on worker threads, so the change is posted to the UI thread.
     */
    private void enableRechargePay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rechargePay.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver added in init, so a later broadcast does not open a result page for
        // a closed screen.
        BroadcastManager.getInstance(this).unregister("recharge_points_result");
        super.onDestroy();
    }

    /**
     * Sets payChannel to the given code, then walks channels and marks the third child (index 2)
     * of each row: checked on the row whose key matches, unchecked on the others. With "alipay"
     * the Alipay row is checked and the WeChat row cleared.
     */
    public void selectPayChannle(String channel)
    {
        for (Map.Entry<String, RelativeLayout> entry : channels.entrySet()) {
            payChannel = channel;

            RelativeLayout layout = entry.getValue();

            if (entry.getKey().equals(payChannel)) {
                layout.getChildCount();
                View view = layout.getChildAt(2);
                view.setBackgroundResource(R.drawable.select_check_true);
            } else {
                layout.getChildAt(2).setBackgroundResource(R.drawable.select_check_false);
            }
        }
    }






    /**
     * Convenience form with no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Uses the platform AlertDialog with a single confirm button; the optional listener runs when
     * the dialog closes.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new android.app.AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Only resultStatus decides the outcome: "9000" is treated as success, and any
                    // other value, null included, as failure.
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both result dialogs are non-cancelable and finish the screen on confirm,
                        // so the user always leaves after an Alipay payment.
                        dialog = new AlertDialog.Builder(MyRechargeActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("充值成功")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                    } else {
                        dialog = new AlertDialog.Builder(MyRechargeActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("充值失败")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }
                    break;
                }
                // Success here needs status "9000" and result code "200" together; either way the
                // whole AuthResult is appended to the message text.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(MyRechargeActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(MyRechargeActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };



}
