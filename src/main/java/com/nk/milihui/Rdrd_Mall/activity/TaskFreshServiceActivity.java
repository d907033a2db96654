/*
 * Shows the signed-in user's refresh count and a list of purchasable VipLevelBean options
 * requested with type "7". init swaps in a "task_member_buy" receiver, sends the user-data and
 * option-list requests without waiting on either, then sets the toolbar title. When the buy
 * broadcast arrives, the page opens OrderPayResultActivity with the broadcast payload and closes
 * itself. onDestroy removes the receiver again.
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
public class TaskFreshServiceActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG = "TaskFreshServiceActivity ";
    EnjoyshopToolBar mToolBar;
    private TextView tvReFreshNums;

    RecyclerView recyclerView;
    private RoundImageView ivMemberDetail;

    private RechargeBeanAdapter adapter = null;

    private AlertDialog dialog = null;
    private IWXAPI api = null;
    private VipLevelBuyAdapter vipLevelBuyAdapter = null;



    @Override
    public int getLayoutId() {
        return R.layout.task_fresh;
    }


    @Override
    public void init() {
        // TaskMemberServiceActivity registers the same action name, so clearing it first drops
        // whatever receiver that page or an earlier init left before this one is added.
        BroadcastManager.getInstance(this).unregister("goods_buy_result");
        BroadcastManager.getInstance(this).unregister("task_member_buy");

        BroadcastManager.getInstance(this).register("task_member_buy", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The payload is passed on twice, as-is under "rescode" and trimmed under "date",
                // with "recharge" as the type.
                String res = intent.getStringExtra("String");
                Intent intent1 = new Intent(TaskFreshServiceActivity.this, OrderPayResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("rescode", res);
                bundle.putString("type", "recharge");
                bundle.putString("date", res.trim());
                intent1.putExtras(bundle);
                startActivity(intent1);
                // Closing here means going back from the result page skips this page.
                finish();
            }
        });

        // A reply containing "failback" is dropped and the count keeps its layout text; otherwise
        // the parsed user is applied through runOnUiThread, since the TextView must be touched on
        // the UI thread.
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String err) {
            }

            @Override
            public void onSuccess(String r) {
                if (r.trim().contains("failback")) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Sys_login sys_login = JsonUtils.fromJson(r, Sys_login.class);

                        // Concatenating with an empty string turns the count into text for
                        // setText.
                        tvReFreshNums.setText(sys_login.getFreshNums()+"");



                    }
                });

            }
        });

        TaskRequestInterface.requestVipLevelWithType("7", new HzsResultCallback<String>() {
            @Override
            public void onError(String err) {

            }

            @Override
            public void onSuccess(String r) {
                // A failure reply carries its message before the first "##", and only that part is
                // toasted; a reply without "##" is toasted whole.
                if (r.trim().contains("failback")) {

                    String[] a = r.trim().split("##");
                    ToastUtils.showSafeToast(TaskFreshServiceActivity.this, a[0]);

                } else {
                    List<VipLevelBean> rechargeBeans = JsonUtils.parseList(r.trim(), VipLevelBean.class);
                    // The layout manager and adapter are attached only on success, so after a
                    // failure the list stays empty.
                    recyclerView.setLayoutManager(new LinearLayoutManager(TaskFreshServiceActivity.this));
                    // The adapter gets the same type "7" that the request used.
                    vipLevelBuyAdapter = new VipLevelBuyAdapter("7",TaskFreshServiceActivity.this, rechargeBeans, null);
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
        tvReFreshNums = findViewById(R.id.tvReFreshNums);

        recyclerView = findViewById(R.id.recyclerView);
        ivMemberDetail = findViewById(R.id.ivMemberDetail);

    }


    private void initToolbar() {
        mToolBar.setTitle("活动刷新");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver is dropped before super.onDestroy so it cannot start the result page once
        // this one is gone.
        BroadcastManager.getInstance(this).unregister("task_member_buy");
        super.onDestroy();
    }
}
