/*
 * Shows the feed of moments for one ground, passed as JSON in the "ground" extra, with a banner ad
 * above the list. init parses that bean, replaces the publish broadcast receiver, and builds a
 * VirtualLayoutManager/DelegateAdapter list whose only section is a VirtualFreeHallAdapter. It
 * then requests the banner ad, and after a 500 ms delay fetches the first page of moments. Each
 * successful page is appended to that section, or the empty view is shown when nothing is listed.
 * A "ground_dynamic_publish" broadcast whose label matches this ground inserts the new moment at
 * the top. onDestroy clears the loading dialog singleton, drops the receiver and destroys the ad.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nk.milihui.HAdapter.VirtualFreeHallAdapter;
import com.nk.milihui.HDialog.DislikeDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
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

public class GroundDynamicActivity extends BaseActivity implements View.OnClickListener, RecyclerV.OnMoreLoadListener {
    /**
     * Converts dp to pixels with DensityUtils; the int cast drops the fraction.
     */
    public int dp(int dp) {
        return (int) (DensityUtils.dpToPx(getResources(), dp));
    }
    /**
     * Made visible only when a response carries "failback" while the list is still empty.
     */
    LinearLayout llNoMessage;

    EnjoyshopToolBar mToolBar;
    FrameLayout mExpressContainer;
    RecyclerV recyclerView;
    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    /**
     * The single section of the list; every adapters.get(0) in this class refers to it.
     */
    VirtualFreeHallAdapter indexAdapter5 = null;
    private GroundBean mGroundBean = null;

    private TTAdNative mTTAdNative;
    /**
     * Set to the time when an ad batch arrives, just before rendering.
     */
    private long startTime = 0;
    /**
     * Switched to true on the first download-progress callback and never reset.
     */
    private boolean mHasShowDownloadActive = false;

    //三个state
    private static final int STATE_NORMAL = 0;//正常情况下
    private static final int STATE_REFREH = 1;//刷新某个数据
    private static final int STATE_MORE = 2;//加载更多数据

    /**
     * Incremented before every request, so it is seeded with -1 to make the first request ask for
     * page 0.
     */
    private int page;

    private LoadingDialog loadingDialog = null;
    /**
     * Holds the time of the first data request.
     */
    private long exitTime = 0;
    private int state = STATE_NORMAL;

    @Override
    public int getContentResourseId() {
        return R.layout.act_shequ_dynamic;
    }

    @Override
    public void init() {
        // Needs the launching intent to carry extras; an empty "ground" string ends the activity
        // before any view setup, and any other value is parsed as GroundBean JSON.
        String groundMsg = getIntent().getExtras().getString("ground");
        if ("".equals(groundMsg)) {
            finish();
            return;
        } else {
            mGroundBean = JsonUtils.fromJson(groundMsg, GroundBean.class);
        }
        loadingDialog = LoadingDialog.getInstance(this);
        // Drops any receiver held under the publish key before registering a new one, so repeated
        // init does not leave two receivers listening.
        unRegisterBR();
        registerBR();
        initToolbar();
        // Keeps the soft keyboard hidden while this screen is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 keeps at most 5 recycled holders in this pool.
        viewPool.setMaxRecycledViews(0, 5);
        mAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<VirtualAdapter>();
        recyclerView.setListener(this);
        // initLayout adds to adapters and hands them to mAdapter, so both must exist before this
        // call.
        initLayout();

        mTTAdNative = TTAdManagerHolderNew.get().createAdNative(getApplicationContext());
        // The ad is requested as wide as the screen in dp and 45 dp tall; for a 360 dp screen that
        // is 360 x 45.
        float expressViewWidth = com.nk.milihui.Rdrd_Mall.utils.UIUtils.getScreenWidthDp(this);
        loadExpressAd(HttpContants.mGroundDyBannerCodeId,(int)expressViewWidth, 45);

    }

    private void initToolbar() {
        mToolBar.setRightButtonText("发布");
        mToolBar.setTitle(mGroundBean.getGroundName());
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroundBean == null) {
                    return;
                }
                Intent intent = new Intent(GroundDynamicActivity.this, TextCopyWritingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", mGroundBean.getGroundName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        mExpressContainer = findViewById(R.id.fl_banner);
        recyclerView = findViewById(R.id.rv_recycler);
        llNoMessage = findViewById(R.id.ll_no_message);
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any earlier banner before a new request.
        mExpressContainer.removeAllViews();

        // Asks for up to 3 banner ads at the given dp size; only the first one returned is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves the banner area empty.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {

                    return;
                }
                // Only the first ad is kept. It rotates every 30 s (30 * 1000 ms), and its view
                // appears only after render() reports success.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                if (mTTAd != null) {
                    mTTAd.render();
                }
            }
        });
    }

    private TTNativeExpressAd mTTAd;

    // 插入banner样式
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces whatever is in the container with the rendered banner view.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // The download listener is attached only to ads whose interaction type is download; every
        // other ad returns here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * With customStyle true, builds a DislikeDialog from the ad's filter words, or returns when
     * there are none. With false, it uses the SDK's default dislike popup. Both paths clear the
     * banner once the user picks a reason; this class always passes false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // Ignores a pick that follows too soon after the last click.
                    if (ClickUtil.isFastClick()) return;
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    mExpressContainer.removeAllViews();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared loading dialog and the publish receiver, then frees the ad if one
        // was loaded.
        LoadingDialog.setInstanceNull();
        unRegisterBR();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }


    private void initLayout() {
        int padding = dp(14);
        int offset = dp(10);
        int primaryRow = dp(4);

        GridLayoutHelper layoutConfig = null;
        // The list is one single-column grid section bound to this ground. The assignment inside
        // the argument also stores the helper in layoutConfig.
        indexAdapter5 = new VirtualFreeHallAdapter("1",layoutConfig = new GridLayoutHelper(1), mActivity, null, null, "normal",mGroundBean);
        adapters.add(indexAdapter5);
        // DelegateAdapter receives a read-only view of adapters.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
        // The loading dialog stays up until the delayed first request answers with success or
        // error.
        loadingDialog.dialogShow();
        UIUtils.postTaskDelay(() -> {
            initDataLocal();
        }, 500);
    }

    private void initDataLocal(){
        state = STATE_REFREH;
        // With page at -1, the ++page in requestFreeHallData sends page 0.
        page = -1;

        // The current time is sent as the time cursor for the request.
        requestFreeHallData(mGroundBean.getGroundName(), new Date().getTime(),mGroundBean);
        exitTime = System.currentTimeMillis();

    }

    private void registerBR() {
        BroadcastManager.getInstance(mActivity).
                register("ground_dynamic_publish", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The new moment arrives as JSON under the "String" extra. It is inserted
                        // at index 0 and the list scrolls to the top, but only when its label
                        // equals this ground's name.
                        String message = intent.getStringExtra("String");
                        MomentMsg momentMsg = JsonUtils.fromJson(message, MomentMsg.class);
                        if(mGroundBean.getGroundName().equals(momentMsg.getMoment_label())) {
                            adapters.get(0).add(momentMsg,0);
                            recyclerView.scrollToPosition(0);
                        }
                    }
                });
    }

    private void unRegisterBR() {
        BroadcastManager.getInstance(mActivity).unregister("ground_dynamic_publish");
    }

    @Override
    public void onMoreLoad() {

    }

    private void requestFreeHallData(String note, long time,GroundBean mGroundBean) {
        // Pages advance by one per request with 20 items each, e.g. 0, 1, 2.
        ++page;
        TaskRequestInterface.requestSheQuDynamic(note, page, 20, time, new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                // On error the dialog is dismissed and the list is left as it was.
                LogUtils.d(TAG + "onError");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String content) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                LogUtils.d(TAG + "response:" + content.trim());
                // A "failback" body means no data; the empty view replaces the list only if the
                // list has no items yet.
                if (content.trim().contains("failback")) {
                    if (adapters.get(0).getItemCount() == 0) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Any other body is parsed as a JSON array of moments and appended; an empty
                    // array changes nothing.
                    List<MomentMsg> insertList = JsonUtils.parseList(content.trim(), MomentMsg.class);
                    if(insertList.size() > 0) {
                        adapters.get(0).add(insertList);
                    }
                }
            }
        });
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //状态栏样式
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.hui_bj)
                .statusBarColor(R.color.white)
                .init();
    }

}
