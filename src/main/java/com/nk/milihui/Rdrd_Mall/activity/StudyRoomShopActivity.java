/*
 * Shows the posts of one group, whose JSON GroundBean arrives in the "ground" extra, as a
 * scrolling list. init parses the bean, swaps in a receiver for newly published posts, sets up the
 * toolbar, builds the RecyclerV with a VirtualLayoutManager and a DelegateAdapter holding one
 * VirtualFreeHallAdapter, then shows a loading dialog and requests the first page after 500 ms.
 * Each reply is appended to that adapter, and a "failback" reply with nothing loaded swaps the
 * list for the empty-state layout. initToolbar and initRV read views found in initView, so those
 * lookups must already have run.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.HAdapter.VirtualBannerAdapter;
import com.nk.milihui.HAdapter.VirtualFreeHallAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 圈子动态列表页面
 */
public class StudyRoomShopActivity extends BaseActivity implements View.OnClickListener, RecyclerV.OnMoreLoadListener {
    EnjoyshopToolBar mToolBar;
    RecyclerV recyclerView;
    LinearLayout llNoMessage;
    /// vlayout
    DelegateAdapter mAdapter;
    /**
     * Holds the single VirtualFreeHallAdapter at index 0, and both the reply handler and the
     * broadcast handler reach it through adapters.get(0), so it must stay first.
     */
    List<VirtualAdapter> adapters;

    VirtualBannerAdapter virtualBannerAdapter = null;

    VirtualFreeHallAdapter indexAdapter5 = null;

    private GroundBean mGroundBean = null;

    private LoadingDialog loadingDialog = null;

    /**
     * Page counter raised before each request; initDataLocal sets it to -1 so the first request
     * asks for page 0.
     */
    private int page;

    private final static int STATE_NORMAL = 0;
    private final static int STATE_REFREH = 1;
    private final static int STATE_MORE = 2;

    private long exitTime = 0;

    private int state = STATE_NORMAL;


    /**
     * Converts a dp value to whole pixels for the current display, dropping any fraction through
     * the int cast.
     */
    public int dp(int i) {
        return (int) DensityUtils.dpToPx(getResources(), i);
    }

    @Override
    public int getContentResourseId() {
        return R.layout.studyroom_activity;
    }


    @Override
    public void init() {
        // An empty "ground" extra closes the page before any receiver, toolbar or list is set up.
        String str = getIntent().getExtras().getString("ground");
        if ("".equals(str)) {
            finish();
            return;
        } else {
            mGroundBean = JsonUtils.fromJson(str, GroundBean.class);
        }
        loadingDialog = LoadingDialog.getInstance(this);
        // Unregistering the action first releases a receiver left by an earlier init before the
        // new one is added.
        unRegisterBR();
        registerBR();
        initToolbar();
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initRV must run before initLayout, which adds to the adapters list and the
        // DelegateAdapter that initRV creates.
        initRV();
        initLayout();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .statusBarColor(R.color.toolbar_top_bg)
                .init();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMoreLoad() {
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        llNoMessage = findViewById(R.id.ll_no_message);
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("发布");
        mToolBar.setTitle(mGroundBean.getGroundName());
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGroundBean == null) {
                    return;
                }
                // The group name travels as the "type" extra; the broadcast handler later compares
                // each post's moment_label against this same name.
                Intent intent = new Intent(StudyRoomShopActivity.this, TextCopyWritingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", mGroundBean.getGroundName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initRV() {

        //创建VirtualLayoutManager对象，这个对象用于控制RecyclerView的布局
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        //设置给RecyclerView
        recyclerView.setLayoutManager(layoutManager);

        // 设置回收复用池大小，（如果一屏显示多个Item则需要按需设置）
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps recycled views of view type 0 at five; other view types keep the pool's own limit.
        viewPool.setMaxRecycledViews(0, 5);


        //设置适配器
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);

        adapters = new ArrayList<>();
        // Sends load-more events from the list to onMoreLoad.
        recyclerView.setListener(this);
    }

    private void registerBR() {
        BroadcastManager.getInstance(mActivity).register("ground_dynamic_publish", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A post is inserted at the top and the list scrolled there only when its
                // moment_label equals this group's name, so posts for other groups are ignored.
                String res = intent.getStringExtra("String");
                MomentMsg p = JsonUtils.fromJson(res, MomentMsg.class);
                if (mGroundBean.getGroundName().equals(p.getMoment_label())) {

                    adapters.get(0).add(p, 0);
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    private void unRegisterBR() {
        BroadcastManager.getInstance(mActivity).unregister("ground_dynamic_publish");
    }

    private void initDataLocal() {

        state = STATE_REFREH;
        // With page at -1, the pre-increment in requestFreeHallData makes this request page 0; the
        // current time is sent as its date.
        page = -1;
        requestFreeHallData(mGroundBean.getGroundName(), new Date().getTime(), mGroundBean);
        exitTime = System.currentTimeMillis();
    }

    private void initLayout() {
        dp(14);
        dp(10);
        dp(4);

        // One span per row, so every post fills the full width.
        GridLayoutHelper spanLayoutConfig1 = new GridLayoutHelper(1);
        indexAdapter5 = new VirtualFreeHallAdapter("1", spanLayoutConfig1, mActivity, null, null, "normal",
                mGroundBean);
        adapters.add(indexAdapter5);

        // The delegate gets a read-only view of the list, so it cannot change the list itself.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
        loadingDialog.dialogShow();
        // The first page is requested 500 ms later, while the loading dialog is already showing.
        UIUtils.postTaskDelay(() -> initDataLocal(), 500);

    }




    private void requestFreeHallData(String name, long date, GroundBean bean) {

        // Pages hold 20 posts; ++page moves the counter before the call, so page 0 goes out first.
        TaskRequestInterface.requestSheQuDynamic(name, ++page, 20, date, new HzsResultCallback<String>() {
            @Override
            public void onError(String err) {
                // A failed request only closes the dialog and leaves the list and counter as they
                // are.
                LogUtils.d(TAG + "onError");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String r) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                LogUtils.d(TAG + "response:" + r.trim());
                // Any reply containing "failback" counts as failure; the empty state shows only if
                // nothing is loaded yet, so a failed later page keeps the posts already shown.
                if (r.trim().contains("failback")) {
                    if (adapters.get(0).getItemCount() == 0) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // An empty parsed list leaves the adapter untouched, though the list view is
                    // still made visible.
                    List<MomentMsg> msg = JsonUtils.parseList(r.trim(), MomentMsg.class);
                    if (msg.size() > 0) {
                        adapters.get(0).add(msg);
                    }
                }
            }

        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared LoadingDialog instance fetched in init, then drops the publish
        // receiver.
        LoadingDialog.setInstanceNull();
        unRegisterBR();
    }
}
