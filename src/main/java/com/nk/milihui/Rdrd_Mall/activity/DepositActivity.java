/*
 * Runs a deposit screen for the signed-in user. init first loads the current deposit and shows it.
 * It then registers a "DepositResult" receiver that opens OrderPayResultActivity, and wires three
 * actions. Paying sends the amount chosen through the tag layout to the server, copies the prepay
 * fields it returns into a WeChat PayReq and sends that through the SDK. Returning the deposit
 * checks rental records and then asks the server to cash out. The record action opens
 * DepositRecordActivity. depositBean, filled by the load callback, gates the return action, and
 * selectCash, filled by CashSelectListener via itemSelect, gates the pay action.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.OrderPayResultActivity;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HBean.BaiChuangHuiGoodsRentBean;
import com.nk.milihui.HBean.DepositBean;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class DepositActivity extends BaseActivity {
    private final String TAG="MyRechargeActivity ";
    private IWXAPI api;
    /**
     * Stays null until GroundDepositMe answers without "failback", so the return button does
     * nothing before a successful load.
     */
    private DepositBean depositBean=null;
    private IWXAPI iwxapi;
    /**
     * Empty until a tag is selected, and the pay handler returns early while it is empty. It holds
     * the selected tags joined by "#", which is just "100" when the single option is chosen.
     */
    private String selectCash ="";
    EnjoyshopToolBar mToolBar;
    TextView tvDepositPoint;
    TagFlowLayout tflCashlayout;
    TextView tvDepositPay;
    TextView tvReturnDeposit;
    TextView tvDepositRecord;
    private StringTagAdapter mCashStringTagAdapter;
    /**
     * The only amount offered, in yuan. The pay handler multiplies it by 100 before sending, so
     * "100" goes out as 10000.
     */
    List<String > cashList = Arrays.asList("100");
    private String nickname;
    private String headimgurl;
    /**
     * Amount argument handed to both cashOut calls; it starts at 0.
     */
    private double cashOutint = 0;
    private AlertDialog dialog;
    private String type="";
    private GroundBean groundBean =null;
    private List<BaiChuangHuiGoodsRentBean> rentBeanList =null;
    private String openid;
    /**
     * Recreated from LoadingDialog.getInstance on every selection and dismissed by itemSelect once
     * the delayed selection lands.
     */
    private LoadingDialog loadingDialog =null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit;
    }

    /**
     * Uses the toolbar as the title bar so the content is not pushed down by fitsSystemWindows,
     * and paints both system bars with the home title colour using dark status icons.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar_enjoyshop)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.home_title)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.home_title)
                .init();
    }

    /**
     * init dereferences every view field set here, so they are null until this has run.
     */
    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar_enjoyshop);
        tvDepositPoint = findViewById(R.id.tv_deposit_point);
        tflCashlayout = findViewById(R.id.tfl_cash_layout);
        tvDepositPay = findViewById(R.id.tv_deposit_pay);
        tvReturnDeposit = findViewById(R.id.tv_return_deposit);
        tvDepositRecord = findViewById(R.id.tv_deposit_record);
    }

    @Override
    public void init() {
        // An empty type finishes the activity, but finish() only schedules closing, so the rest of
        // init still runs for this call.
        type =getIntent().getExtras().getString("type","");
        if("".equals(type)){
            finish();
        }
        if("normal".equals(type)){

        }
        // Trimmed once and captured by the pay handler's closure, so a later change to the stored
        // name is not seen by an open dialog.
        String username = EnjoyshopApplication.getUsername2().trim();
        TaskRequestInterface.GroundDepositMe(username, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Any response containing "failback" counts as failure and leaves depositBean null
                // and the point label unchanged.
                if(response.trim().contains("failback")){

                }else{
                    depositBean = JsonUtils.fromJson(response.trim(),DepositBean.class);
                    tvDepositPoint.setText(String.valueOf(depositBean.getDeposit()));
                }
            }
            @Override
            public void onError(String error) {

            }
        });
        // 注销广播
        BroadcastManager.getInstance(this).unregister("goods_buy_result");
        // Clearing these names first means that only the receiver below handles "DepositResult"
        // and that calling init again does not stack receivers. onDestroy removes it again.
        BroadcastManager.getInstance(this).unregister("recharge_points_result");
        BroadcastManager.getInstance(this).unregister("DepositResult");
        BroadcastManager.getInstance(this).register("DepositResult", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intents) {
                // The result code arrives under the extra key "String". It is forwarded both as
                // "rescode" and trimmed as "date", with type "deposit". finish() after launching
                // keeps Back from returning to this screen.
                String rescode = intents.getStringExtra("String");
                Intent intent = new Intent(DepositActivity.this, OrderPayResultActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("rescode", rescode);
                bundles.putString("type","deposit");
                bundles.putString("date",rescode.trim());
                intent.putExtras(bundles);
                startActivity(intent);
                finish();

            }
        });
        // The adapter renders cashList as tags and reports each change of selection to
        // CashSelectListener, which is the only path that fills selectCash.
        mCashStringTagAdapter = new StringTagAdapter(this, cashList);
        tflCashlayout.setAdapter(mCashStringTagAdapter);
        mCashStringTagAdapter.setOnSubscribeListener(new CashSelectListener());
        initToolbar();
        tvReturnDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                // A refund is offered only once the deposit has loaded and is positive. A zero or
                // negative deposit makes the tap a no-op.
                if(depositBean!= null && depositBean.getDeposit()>0){
                    // Looks up the user's rental records with the fixed arguments "013", 0, 0. If
                    // parsing yields a list, the refund is refused with a toast asking the user to
                    // return the borrowed books. A null list leads on to the confirmation dialog.
                    TaskRequestInterface.GoodsRentGetMe("013", 0, 0, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            if(response.trim().contains("failback")) {

                            }else{
                               rentBeanList = JsonUtils.parseList(response.trim(),BaiChuangHuiGoodsRentBean.class);
                            }
                            if (rentBeanList == null) {
                                Dialog alertDialog = new AlertDialog.Builder(
                                        DepositActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").
                                        setMessage("确定提取"+depositBean.getDeposit()+"元押金吗？成功后押金将划拨至可提账户！")
                                        .setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(android.content.DialogInterface dialog, int which) {

                                            // The response is compared exactly with "fail" and
                                            // "success" without trimming. Any other text, or an
                                            // error, shows nothing.
                                            TaskRequestInterface.cashOut(openid, cashOutint, EnjoyshopApplication.getUsername2(), "milihui","deposit", new HzsResultCallback<String>() {
                                                    @Override
                                                    public void onSuccess(String response) {
                                                        if (response.equals("fail")) {
                                                            ToastUtils.showSafeToast(DepositActivity.this, "提取押金失败");
                                                        } else if (response.equals("success")) {
                                                            Dialog alertDialog = new AlertDialog.Builder(
                                                                    DepositActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示信息").
                                                                    setMessage("提取押金成功")
                                                                    .setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(android.content.DialogInterface dialog, int which) {
                                                                            // Zeroes the local deposit before closing, so the
                                                                            // in-memory bean matches the refund.
                                                                            depositBean.setDeposit(0);
                                                                            finish();
                                                                        }
                                                                    }).create();
                                                            alertDialog.show();
                                                            // Made non-cancelable after show, so Back or an
                                                            // outside tap cannot dismiss it and the user must
                                                            // press the button that finishes the screen.
                                                            alertDialog.setCancelable(false);
                                                        }

                                                    }
                                                    @Override
                                                    public void onError(String error) {

                                                    }
                                                });
                                            }
                                        }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(android.content.DialogInterface dialog, int which) {
                                            }
                                        }).create();
                                alertDialog.show();
                                // Back and outside taps are ignored, so the user has to choose
                                // either confirm or cancel.
                                alertDialog.setCancelable(false);

                            }else{
                                ToastUtils.showSafeToast(DepositActivity.this, "请归还借阅书籍后退押金！");
                            }

                        }
                        @Override
                        public void onError(String error) {

                        }
                    });
                 }

            }
        });
        tvDepositRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record list with type "deposit", the same tag sent with payment and
                // cash-out requests.
                if (ClickUtil.isFastClick()) return;
                Intent intent=new Intent(DepositActivity.this, DepositRecordActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "deposit");
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        tvDepositPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                // Without a selected amount nothing happens, not even the confirmation dialog.
                if(selectCash.equals("")) return;
                // Converts yuan to hundredths, so "100" becomes "10000". This value is parsed back
                // to an int for the request.
                String cash = String.valueOf(Integer.parseInt(selectCash)*100);
                if(cash.equals("")) return;
                // Kept in a field so the dialog instance outlives this click handler.
                dialog = new AlertDialog.Builder(DepositActivity.this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").
                        setMessage("您确定缴纳"+selectCash+"元押金吗？").
                        setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The API object is created and registered with the app id on each
                                // confirm. It has to be registered before sendReq, which the
                                // payment callback later calls on this same field.
                                api = WXAPIFactory.createWXAPI(DepositActivity.this, null);
                                //将该app注册到微信
                                api.registerApp("WECHAT_APP_ID_PLACEHOLDER");

                                tvDepositPay.setEnabled(false);

                                Toast.makeText(DepositActivity.this, "押金缴纳中...", Toast.LENGTH_SHORT).show();
                                // The request is started from a background thread. Any exception
                                // thrown while starting it is caught and dropped, with no message
                                // to the user.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Sends the user name, the amount in hundredths and
                                            // the tags "deposit" and "milihui". Other parameters
                                            // are zero, empty or null.
                                            TaskRequestInterface.wxPayRequest(username, Integer.parseInt(cash), 0, "", "deposit", "milihui", "", 0.0, null, new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String error) {
                                                    ToastUtils.showSafeToast(DepositActivity.this, "网络异常，请稍后重试");
                                                }
                                                @Override
                                                public void onSuccess(String response) {
                                                    try {
                                                        LogUtils.d("onResponse response:" + response.trim());
                                                        // The server reply must be a JSON object with appid,
                                                        // partnerid, prepayid, package, noncestr, timestamp,
                                                        // extdata and sign. If any key is missing, getString
                                                        // throws and the catch below only prints it, so no
                                                        // payment request is sent.
                                                        JSONObject json = new JSONObject(response);
                                                        json.toString();
                                                        PayReq request = new PayReq();
                                                        String appid = json.getString("appid");
                                                        String partnerid = json.getString("partnerid");
                                                        String prepayid = json.getString("prepayid");
                                                        String packageValue = json.getString("package");
                                                        String noncestr = json.getString("noncestr");
                                                        String timestamp = json.getString("timestamp");
                                                        String extdata = json.getString("extdata");
                                                        String sign = json.getString("sign");
                                                        LogUtils.d("MyRechargeActivity appId:" + appid + "   sign:" + sign + "   prepayId:" + prepayid);
                                                        request.appId = appid;
                                                        request.partnerId = partnerid;
                                                        request.prepayId = prepayid;
                                                        request.packageValue = packageValue;
                                                        request.nonceStr = noncestr;
                                                        request.timeStamp = timestamp;
                                                        request.extData = extdata;
                                                        // Each server field is copied one to one into the
                                                        // PayReq. The signature is computed elsewhere, so
                                                        // the reply must not be altered before this point.
                                                        request.sign = sign;
                                                        //发送请求到微信
                                                        api.sendReq(request);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        } catch (Exception e) {
                                        }
                                    }
                                }.start();
                                tvDepositPay.setEnabled(true);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

    }
    /**
     * Runs 500 ms after a tag change. It stores the joined selection for the pay handler, toasts
     * it and closes the loading dialog opened by CashSelectListener.
     */
    private void itemSelect(List<String> moneyList) {
        String money = getRightsStr(moneyList);
        selectCash = money;
        ToastUtils.showSafeToast(this, money);
        if(loadingDialog !=null){
            loadingDialog.dismiss();
        }
    }
    /**
     * The right-hand toolbar button gets a listener that does nothing, so taps on it have no
     * effect.
     */
    private void initToolbar() {
        mToolBar.setTitle("押金中心");
        mToolBar.setRightButtonOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

            }
        });
    }
    /**
     * Works like the confirm path in the return handler, but it trims the response before
     * comparing and finishes without touching depositBean.
     */
    private void CashOut(){
        TaskRequestInterface.cashOut(openid,cashOutint,EnjoyshopApplication.getUsername2(),"milihui","deposit",new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                String resStr = response.trim();
                if (resStr.equals("fail")) {
                    ToastUtils.showSafeToast(DepositActivity.this, "提现押金失败");
                } else if (resStr.equals("success")) {
                    Dialog alertDialog = new AlertDialog.Builder(
                            DepositActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                            setTitle("提示信息")
                            .setMessage("提现押金成功")
                            .setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                }

            }
            @Override
            public void onError(String error) {

            }
        });

    }
    /**
     * Joins the selected tags with "#". For example ["100"] builds "100#" and cuts the last
     * character to get "100", while ["50","100"] gives "50#100". An empty list returns "" at once.
     */
    private String getRightsStr(List<String> selectitemids) {
        if (selectitemids.size() == 0) {
            return "";
        }
        String rightsstr = "";
        for (String r : selectitemids) {
            rightsstr = rightsstr + r + "#";
        }
        if (!"".equals(rightsstr)) {
            rightsstr = rightsstr.substring(0, rightsstr.length() - 1);
        }
        return rightsstr;
    }
    /**
     * Bridges tag selection to itemSelect. Its constructor is private, so only this activity
     * creates it, in init.
     */
    public class CashSelectListener implements OnFlexboxSubscribeListener<String> {

        private CashSelectListener() {
        }

        @Override
        public void onSubscribe(final List<String> moneyList) {
            // The loading dialog comes from a shared instance. A failure to show it is only
            // logged, and the selection still proceeds.
            loadingDialog = LoadingDialog.getInstance(DepositActivity.this);
            try {
                loadingDialog.dialogShow();
            }catch(Exception e){
                LogUtils.e(""+e);
            }
            // 延时执行
            UIUtils.postTaskDelay(() -> itemSelect(moneyList), 500);
        }

    }
    /**
     * Clears the shared loading dialog instance and removes the "DepositResult" receiver, so the
     * receiver does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();
        BroadcastManager.getInstance(this).unregister("DepositResult");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
