/*
 * Shows the activity-top purchase screen: the user's current top count and a list of purchasable
 * levels of type "8". init registers a receiver for the "task_member_buy" broadcast, which opens
 * the payment result screen and closes this one. It then fires two independent requests, one for
 * user data that fills tvTopNums and one for the level list that is bound to the RecyclerView. The
 * callbacks write to views that initView looks up, so those lookups must already have run when
 * responses arrive. onDestroy drops the receiver again.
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
import com.nk.milihui.R;
import com.nk.milihui.HActivity.OrderPayResultActivity;
import com.nk.milihui.HAdapter.RechargeBeanAdapter;
import com.nk.milihui.HAdapter.VipLevelBuyAdapter;
import com.nk.milihui.HBean.VipLevelBean;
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

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 活动置顶界面
 */
public class TaskTopServiceActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    EnjoyshopToolBar mToolBar;
    RecyclerView recyclerView;

    private final String TAG="TaskTopServiceActivity ";
    private RechargeBeanAdapter adapter = null;
    private AlertDialog dialog = null;
    private IWXAPI api = null;
    private TextView tvTopNums;
    private RoundImageView ivMemberDetail;
    /**
     * Rebuilt on every successful level-list response; it is given the same type string "8" that
     * the request used.
     */
    private VipLevelBuyAdapter vipLevelBuyAdapter=null;

    private void initToolbar() {
        mToolBar.setTitle("活动置顶");
        // The right button gets a listener with an empty body, so tapping it does nothing.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void init() {
        // Clears any receivers held under these two names before registering, so running init
        // again does not leave a second "task_member_buy" handler alongside the new one.
        BroadcastManager.getInstance(TaskTopServiceActivity.this).unregister("goods_buy_result");
        BroadcastManager.getInstance(TaskTopServiceActivity.this).unregister("task_member_buy");
        BroadcastManager.getInstance(TaskTopServiceActivity.this).register("task_member_buy", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The single "String" extra becomes both "rescode" and, trimmed, "date" in the
                // result bundle, with "type" fixed to "recharge".
                final String result=intent.getStringExtra("String");
                Intent orderSuceessIntent = new Intent(TaskTopServiceActivity.this, OrderPayResultActivity.class);
                Bundle orderdata = new Bundle();
                orderdata.putString("rescode", result);
                orderdata.putString("type","recharge");
                orderdata.putString("date", result.trim());
                orderSuceessIntent.putExtras(orderdata);
                startActivity(orderSuceessIntent);
                // Closing this screen after starting the result screen means Back from the result
                // does not return to the purchase list.
                finish();
            }
        });

        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                // A "failback" response is dropped silently, so the top count keeps whatever the
                // layout showed.
                if(response.trim().contains("failback")){
                    return;
                }else{
                    // The view update is posted to the UI thread, because views may only be
                    // changed there.
                    TaskTopServiceActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Sys_login sysLogin= JsonUtils.fromJson(response, Sys_login.class);
                            // Appending "" turns the count into a String before it is set as the
                            // label text.
                            tvTopNums.setText(sysLogin.getTopNums()+"");
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });

        TaskRequestInterface.requestVipLevelWithType("8",new HzsResultCallback<String>(){
            @Override
            public void onSuccess(String string) {

                // Error replies carry the message before the first "##": for example
                // "msg##failback" splits to ["msg", "failback"] and the toast shows "msg".
                if(string.trim().contains("failback")){
                    String serializable_errResponse[] = string.trim().split("##");
                    ToastUtils.showSafeToast(TaskTopServiceActivity.this, serializable_errResponse[0]);
                }else{
                    List<VipLevelBean> rechargeList  = JsonUtils.parseList(string.trim(), VipLevelBean.class);
                    // The layout manager is set here rather than in initView, so the list is laid
                    // out only once data has arrived.
                    recyclerView.setLayoutManager(new LinearLayoutManager(TaskTopServiceActivity.this));//这里用线性显示 类似于listview
                    vipLevelBuyAdapter = new VipLevelBuyAdapter("8",TaskTopServiceActivity.this,rechargeList,null);
                    recyclerView.setAdapter(vipLevelBuyAdapter);
                }
            }
            @Override
            public void onError(String errorMsg) {

            }
        });

        initToolbar();
    }

    @Override
    public void initImmersionBar(){
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false).statusBarDarkFont(true,0.2f).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar=findViewById(R.id.toolbar);
        tvTopNums=findViewById(R.id.tv_topNums);
        recyclerView=findViewById(R.id.recyclerView);
        ivMemberDetail=findViewById(R.id.iv_memberdetail);
    }

    @Override
    protected void onDestroy() {
        // Only "task_member_buy" is unregistered here; init also cleared "goods_buy_result" but
        // never registers it again.
        BroadcastManager.getInstance(TaskTopServiceActivity.this).unregister("task_member_buy");
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_top_service_layout;
    }
}
