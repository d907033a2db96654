/*
 * Shows the signed-in user's membership state and expiry, refresh and top counts, and a list of
 * purchasable VipLevelBean options requested with type "6". init swaps in a "task_member_buy"
 * receiver, sends the user-data and option-list requests without waiting on either, then sets the
 * toolbar title. When the buy broadcast arrives, the page opens OrderPayResultActivity with the
 * broadcast payload and closes itself. onDestroy removes the receiver again.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.OrderPayResultActivity;
import com.nk.milihui.HAdapter.RechargeBeanAdapter;
import com.nk.milihui.HAdapter.VipLevelBuyAdapter;
import com.nk.milihui.HBean.VipLevelBean;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.ToolsSet.selector.utils.DateUtils;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 存在会员卡等级
 */
public class TaskMemberServiceActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG = "TaskMemberServiceActivity ";
    EnjoyshopToolBar mToolBar;
    private TextView tvReFreshNums,tvAccountState;


    RecyclerView recyclerView;
    private RoundImageView ivMemberDetail;

    private RechargeBeanAdapter adapter = null;

    private AlertDialog dialog = null;

    private IWXAPI api = null;

    private VipLevelBuyAdapter vipLevelBuyAdapter = null;

    private TextView tvTopNums;
    private TextView tvMemberDate;


    @Override
    public int getLayoutId() {
        return R.layout.task_member;
    }


    @Override
    public void init() {
        BroadcastManager.getInstance(this).unregister("goods_buy_result");
        // TaskFreshServiceActivity registers the same action name, so clearing it first drops
        // whatever receiver that page or an earlier init left before this one is added.
        BroadcastManager.getInstance(this).unregister("task_member_buy");

        BroadcastManager.getInstance(this).register("task_member_buy", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The payload is passed on as-is under "rescode" and trimmed under "date", with
                // "recharge" as the type, and finish keeps back navigation from returning here.
                String res = intent.getStringExtra("String");
                Intent intent1 = new Intent(TaskMemberServiceActivity.this, OrderPayResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("rescode", res);
                bundle.putString("type", "recharge");
                bundle.putString("date", res.trim());
                intent1.putExtras(bundle);
                startActivity(intent1);
                finish();
            }
        });

        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String err) {
            }

            @Override
            public void onSuccess(String r) {
                // A reply containing "failback" is dropped, so every field keeps its layout text;
                // the parsed user is applied through runOnUiThread since the views must be touched
                // on the UI thread.
                if (r.trim().contains("failback")) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Sys_login sys_login = JsonUtils.fromJson(r, Sys_login.class);
                        // With no member date the user counts as a non-member and the date row is
                        // hidden, though it still gets today's date as its text.
                        if(sys_login.getMemberDate()==null){
                            tvMemberDate.setVisibility(View.GONE);
                            tvAccountState.setText("非会员");
                            tvMemberDate.setText("会员有效期："+DateUtils.getYearDataFormat(System.currentTimeMillis()));
                        }else{
                            // Expiry is compared in milliseconds against now: a date one day ahead
                            // shows member with that date, one a minute past shows non-member, and
                            // an exact tie still counts as member.
                            if(System.currentTimeMillis()>(sys_login.getMemberDate().getTime())){
                                tvMemberDate.setVisibility(View.GONE);
                                tvAccountState.setText("非会员");
                                tvMemberDate.setText("会员有效期："+DateUtils.getYearDataFormat(System.currentTimeMillis()));
                            }else {
                                tvMemberDate.setVisibility(View.VISIBLE);
                                tvAccountState.setText("会员");
                                tvMemberDate.setText("会员有效期："+DateUtils.getYearDataFormat((sys_login.getMemberDate().getTime())));
                            }
                        }

                        tvReFreshNums.setText(sys_login.getFreshNums()+"");


                        // The top count is shown alongside the refresh count, both turned into
                        // text by concatenating an empty string.
                        tvTopNums.setText(sys_login.getTopNums()+"");


                    }
                });

            }
        });

        TaskRequestInterface.requestVipLevelWithType("6", new HzsResultCallback<String>() {
            @Override
            public void onError(String err) {

            }

            @Override
            public void onSuccess(String r) {
                // A failure reply carries its message before the first "##", and only that part is
                // toasted; a reply without "##" is toasted whole.
                if (r.trim().contains("failback")) {

                    String[] a = r.trim().split("##");
                    ToastUtils.showSafeToast(TaskMemberServiceActivity.this, a[0]);

                } else {
                    List<VipLevelBean> rechargeBeans = JsonUtils.parseList(r.trim(), VipLevelBean.class);
                    // The list is built only on success, and its adapter gets the same type "6"
                    // that the request used.
                    recyclerView.setLayoutManager(new LinearLayoutManager(TaskMemberServiceActivity.this));
                    vipLevelBuyAdapter = new VipLevelBuyAdapter("6",TaskMemberServiceActivity.this, rechargeBeans, null);
                    recyclerView.setAdapter(vipLevelBuyAdapter);
                }

            }
        });





        initToolbar();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.toolbar_top_bg)
                .statusBarColor(R.color.toolbar_top_bg)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        tvAccountState = findViewById(R.id.tvAccountState);
        tvReFreshNums = findViewById(R.id.tvReFreshNums);
        tvTopNums = findViewById(R.id.tvTopNums);

        tvMemberDate = findViewById(R.id.tvMemberDate);
        recyclerView = findViewById(R.id.recyclerView);
        ivMemberDetail = findViewById(R.id.ivMemberDetail);

    }


    @Override
    protected void onDestroy() {
        // The receiver is dropped before super.onDestroy so it cannot start the result page once
        // this one is gone.
        BroadcastManager.getInstance(this).unregister("task_member_buy");
        super.onDestroy();
    }

    private void initToolbar() {
        mToolBar.setTitle("活动会员");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
