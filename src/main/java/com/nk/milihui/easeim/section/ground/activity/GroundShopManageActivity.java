/*
 * Shows the current user's community shops in a vertical list, with a basic-info row at the top.
 * initView binds the views and attaches an adapter to a list held by the activity. initData then
 * requests the user's shops, parses the reply and adds the entries to that same list. initData
 * reads views that initView finds, so initView must run first. A request error, or a reply
 * containing "failback", shows the empty-state layout instead.
 */
package com.nk.milihui.easeim.section.ground.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GroundShopSepInfoManageAdapter;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.base.BaseInitActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 社区商铺管理界面
 */
public class GroundShopManageActivity extends BaseInitActivity implements View.OnClickListener {

    private final String TAG = "GroundShopManageActivity ";
    ImageView iv_back;
    TextView tv_save, tv_name;
    RecyclerView rvShopSepManage;
    LinearLayout ll_title, llNoMessage;
    ArrowItemView aivItemBasicInfo;
    /**
     * Final because the adapter holds this exact list object. It must be changed in place; a new
     * list would never reach the adapter.
     */
    private final List<GroundShopBean> groundShopBeanList = new ArrayList<>();
    private GroundShopSepInfoManageAdapter groundShopSepInfoManageAdapter;

    /**
     * 判断该社区是否已在店铺列表中
     */
    private boolean shopIsCreated(GroundGuanZhuBean groundGuanZhuBean, List<GroundShopBean> groundShopBeans) {
        for (GroundShopBean groundShopBean : groundShopBeans) {
            if (groundGuanZhuBean.getGroundId().equals(groundShopBean.getGroundId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rdrd_activity_ground_shop_manage;
    }

    @Override
    public void initData() {
        super.initData();
        // aivItemBasicInfo is assigned in initView, so this line fails with a null reference if
        // initData runs first.
        aivItemBasicInfo.getTvTitle().setText("商铺基础信息管理");
        // The request is keyed by the username held on the application object. The result arrives
        // through the callback below.
        TaskRequestInterface.GroundShopMe(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                // On error only the empty-state view is shown. Entries already in the list stay as
                // they are.
                llNoMessage.setVisibility(View.VISIBLE);
                ToastUtils.showSafeToast(GroundShopManageActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d(TAG + result);
                // Any reply whose text contains "failback", anywhere, counts as "no shops" and is
                // never parsed.
                if (result.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    // The trimmed reply is parsed as a JSON list of GroundShopBean.
                    List<GroundShopBean> shopBeans = JsonUtils.parseList(result.trim(), GroundShopBean.class);
                    // Parsed entries are appended after any the list already holds. Each
                    // successful reply adds to the list rather than replacing it.
                    for (GroundShopBean shopBean : shopBeans) {
                        groundShopBeanList.add(shopBean);
                    }
                    // A full refresh is used because any number of rows may have been added at
                    // once.
                    groundShopSepInfoManageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The basic-info row is the only view registered here, so it is the only view that reaches
        // onClick.
        aivItemBasicInfo.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // titleBar(R.id.ll_title) pads the title layout by the status bar height, since
        // fitsSystemWindows is off. The bars get light colours with dark icons.
        ImmersionBar.with(this).fitsSystemWindows(false).titleBar(R.id.ll_title).statusBarColor(R.color.rdrd_white_f2).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.rdrd_white_f2).init();
        ll_title = findViewById(R.id.ll_title);
        iv_back = findViewById(R.id.iv_back);
        tv_name = findViewById(R.id.tv_name);
        tv_save = findViewById(R.id.tv_save);
        aivItemBasicInfo = findViewById(R.id.aiv_item_basicInfo);
        rvShopSepManage = findViewById(R.id.rv_shop_sep_manage);
        llNoMessage = findViewById(R.id.ll_no_message);
        tv_name.setText("社区商铺管理");
        // The adapter receives the shared list itself, which is why the callback can add entries
        // and then notify it.
        groundShopSepInfoManageAdapter = new GroundShopSepInfoManageAdapter(groundShopBeanList, this);
        rvShopSepManage.setAdapter(groundShopSepInfoManageAdapter);
        rvShopSepManage.setLayoutManager(new LinearLayoutManager(this));
        rvShopSepManage.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
