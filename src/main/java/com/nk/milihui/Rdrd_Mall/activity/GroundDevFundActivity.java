/*
 * Shows a ground's development fund and the user's current point balance, using a "groundbean"
 * JSON extra and the login cached in the application. Cash-out opens another activity and closes
 * this one. Fund withdrawal is offered only to the ground owner, through a dialog whose callback
 * refreshes the ground and the user after an exact "success" reply. The record button opens
 * DepositRecordActivity with type "devfunddetail" and the current ground as JSON.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HDialog.DevFundPickUpDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class GroundDevFundActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG = "MyRechargeActivity ";
    EnjoyshopToolBar mToolBar;
    TextView tvGroundName;
    TextView tvGroundDevFund;
    TextView tvCashOutPoint;
    TextView tvCashOut;
    TextView tvFundCashOut;
    TextView tvDevFundRecord;

    /**
     * Parsed from the extra. After a successful withdrawal it is replaced by the server's fresh
     * copy, which later record clicks then pass on.
     */
    private GroundBean groundBean=null;
    /**
     * Kept as a field so the dialog's own success callback can dismiss it.
     */
    private DevFundPickUpDialog convertDialog=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_devfund;
    }

    /**
     * Only assigns the view fields. init reads them to set text and listeners, so they must be
     * assigned first.
     */
    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.mineToolBar);
        tvGroundName= findViewById(R.id.tv_ground_name);
        tvGroundDevFund= findViewById(R.id.tv_ground_devfund_value);
        tvCashOutPoint= findViewById(R.id.tv_cashout_point_value);
        tvCashOut= findViewById(R.id.tv_cash_out);
        tvFundCashOut= findViewById(R.id.tv_ground_fund_cash_out);
        tvDevFundRecord= findViewById(R.id.tv_devfund_record);
    }

    private void initToolbar() {
        mToolBar.setTitle("社区发展基金中心");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void init() {

        // With no extras at all the activity finishes at once.
        Bundle bundle=this.getIntent().getExtras();
        if(null==bundle){
            finish();
            return;
        }
        String ground=bundle.getString("groundbean");
        // The ground string is parsed only when it is non-empty.
        if(!TextUtils.isEmpty(ground)){
            groundBean= JsonUtils.fromJson(ground,GroundBean.class);
        }
        tvGroundName.setText(groundBean.getGroundName()+"发展基金");
        tvGroundDevFund.setText(""+groundBean.getGroundFund());
        // The point label is set only when a login is cached. The balance goes through
        // NumUtils.decimalPointExchange and gets the currency suffix.
        if(EnjoyshopApplication.getSysLogin()!=null){
            tvCashOutPoint.setText(NumUtils.decimalPointExchange(EnjoyshopApplication.getSysLogin().getCurrentpoint().doubleValue())+"元");
        }

        initToolbar();

        tvCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Starting the cash-out screen also finishes this one, so returning does not come
                // back here.
                startActivity(new Intent(GroundDevFundActivity.this, MyCashOutActuralActivity.class));
                finish();
            }
        });

        tvFundCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Withdrawal is allowed only when the current username equals the ground's owner.
                // Anyone else gets the no-permission toast.
                if(EnjoyshopApplication.getUsername2().equals(groundBean.getGroundOwner())){
                convertDialog=new DevFundPickUpDialog(groundBean, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // For a failure reply the text before the first "##" is shown, so "Not
                            // enough##failback" shows "Not enough".
                            if (response.trim().contains("failback")) {
                                String[] strs = response.trim().split("##");
                                ToastUtils.showSafeToast(GroundDevFundActivity.this, strs[0]);
                            } else if ("success".equals(response.trim())) {
                                ToastUtils.showSafeToast(GroundDevFundActivity.this, "基金提取成功");
                                TaskRequestInterface.getGroundById(groundBean.getGroundId(), new HzsResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String response) {
                                        if (response.trim().contains("failback")) {

                                        } else {
                                            // The refreshed ground replaces the field before the
                                            // labels are updated through runOnUiThread.
                                            groundBean = JsonUtils.fromJson(response.trim(), GroundBean.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tvGroundName.setText(groundBean.getGroundName() + "发展基金");
                                                    tvGroundDevFund.setText("" + groundBean.getGroundFund());
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(String response) {
                                    }
                                });

                                //更新本地用户数据
                                CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String response) {
                                        if (response.trim().contains("failback")) {

                                        } else {
                                            // The fetched user replaces the application's cached
                                            // login first, so the label update and other screens
                                            // read the new balance.
                                            Sys_login user = JsonUtils.fromJson(response, Sys_login.class);

                                            EnjoyshopApplication application = EnjoyshopApplication.getApplicationInstance();
                                            application.setSysLogin(user);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(EnjoyshopApplication.getSysLogin()!=null){
                                                        tvCashOutPoint.setText(NumUtils.decimalPointExchange(EnjoyshopApplication.getSysLogin().getCurrentpoint().doubleValue())+"元");
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(String response) {
                                    }
                                });
                            }
                            // The dialog is dismissed after any reply that reaches onSuccess,
                            // whether failure, success or other text. onError only toasts and
                            // leaves it open.
                            if (convertDialog != null)
                                convertDialog.dismiss();
                        }

                        @Override
                        public void onError(String response) {
                            ToastUtils.showSafeToast(GroundDevFundActivity.this, "网络异常，请稍后重试");
                        }
                    });
                    convertDialog.show(getSupportFragmentManager(), "");

                }
                else{
                    ToastUtils.showSafeToast(GroundDevFundActivity.this,"暂无权限");
                }
            }
        });

        tvDevFundRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The record screen gets the type "devfunddetail" and the current ground
                // serialized back to JSON under "groundBean".
                Intent intent=new Intent(GroundDevFundActivity.this,DepositRecordActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("type","devfunddetail");
                bundle.putString("groundBean",JsonUtils.toJson(groundBean));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * The toolbar is used as the title bar so it sits below the status bar, and both bars use the
     * gray sky color with dark status text.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //沉浸式状态栏设置
        ImmersionBar.with(this)
                .titleBar(R.id.mineToolBar)
                .keyboardEnable(false)
                .statusBarColor(R.color.colorGraySky)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorGraySky)
                .init();
    }


}
