/*
 * Builds a virtual-layout list made of a notice block, a five-column button grid and a shop list,
 * filled from application-wide caches and refreshed by paged shop requests. init reads showType
 * from the arguments and, when a username is set, shows today's rights in a dialog. It then calls
 * initShow, which recreates the layout manager, the adapter stack, the tabs and the tag chips; a
 * ground_join broadcast repeats that rebuild. Choosing a tab or chip sets selectStr and fetches
 * page 0 after a delay, and the load-more callback pulls later pages through onMoreLoad.
 * requestSeq ties each response to the rebuild or filter that started it.
 */
package com.nk.milihui.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HAdapter.VirtualCommunityServiceAdapter;
import com.nk.milihui.HAdapter.VirtualGroundActivityAdapter;
import com.nk.milihui.HAdapter.VirtualLoadingAdapter;
import com.nk.milihui.HAdapter.VirtualNoticeAdapter;
import com.nk.milihui.HAdapter.VirtualSheQuButtonAdapter;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HDialog.RightsShowDialog;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiRightsInfo;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.bean.IconBean;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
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

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nk.milihui.HUtils.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/*社区服务广场Fragment*/
public class GroundGuanZhuFragment extends BaseFragment
        implements RecyclerV.OnMoreLoadListener {

    /**
     * Prefix for the lifecycle log lines.
     */
    private final String TAG = "GroundGuanZhuFragment ";

    /**
     * Overwritten from the arguments in init, which is what gives it a value after recreation
     * through the no-argument constructor.
     */
    private String showType;
    View mStatus_bar_view;
    TabLayout tabLayout;
    TagFlowLayout mSingleTagFlowLayout;
    RecyclerV recyclerView;
    private List<BaiChuangHuiRightsInfo> rightsInfos = null;
    /**
     * Recreated by each initShow. Positions are fixed by initLayout (0 notice, 1 button grid, 2
     * community-service shop list), and the rest of the code addresses them by index.
     */
    List<VirtualAdapter> adapters;
    DelegateAdapter mAdapter;
    private LoadingDialog loadingDialog;
    private ReportDialog reportDialog = null;
    VirtualNoticeAdapter noticeAdapter = null;
    VirtualSheQuButtonAdapter buttonAdapter = null;
    VirtualGroundActivityAdapter virtualGroundActivityAdapter = null;
    VirtualCommunityServiceAdapter virtualCommunityServiceAdapter = null;
    VirtualLoadingAdapter loadingAdapter = null;

    /**
     * Current filter: a tab's text or the selected chips joined with '#'. When it is empty,
     * onMoreLoad asks for the "ground" category.
     */
    private String selectStr = "";
    /**
     * Last page index fetched for the shop list. It is reset to 0 whenever the list is refilled,
     * raised before each paging request and lowered again when that request fails.
     */
    private int currPage = 0;
    /**
     * Generation counter, raised by each filter request and by each initLocalDate. Callbacks keep
     * the value they started with and drop their result when it no longer matches.
     */
    private int requestSeq;
    /**
     * Page size for every shop request and also the threshold in onMoreLoad: a cached list shorter
     * than this is treated as the last page.
     */
    private final int pageSize = 20;

    /**
     * showType (kept in the arguments) is passed unchanged to the notice, button and
     * community-service adapters. The dialog given here is only dismissed, in initLocalDate; a
     * recreated fragment has none. The tab and tag handlers swap it for
     * LoadingDialog.getInstance.
     */
    public GroundGuanZhuFragment(String showStatus, LoadingDialog loadingDialog) {
        showType = showStatus;
        this.loadingDialog = loadingDialog;
        Bundle arguments = new Bundle();
        arguments.putString("showType", showStatus);
        setArguments(arguments);
    }

    /**
     * Used when the framework recreates the fragment. init then takes showType from the restored
     * arguments, and loadingDialog stays null until a tab or chip is chosen.
     */
    public GroundGuanZhuFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ground_guanzhu_layout;
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void init() {
        LogUtils.d(TAG + "init start" + ConstantUtils.dateTimeFormat.format(new Date()));
        // Arguments must be present, as the two-argument constructor ensures; getArguments returns
        // null for a fragment that never had any set.
        showType = getArguments().getString("showType");
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .statusBarColor(R.color.bg_color)
                .init();
        //注册广播
        registerBR();
        // initOpenDate only starts a request. getGroundData and then initShow both rebuild the
        // list, so the layout is built twice, and the second build replaces the first build's
        // adapters and raises requestSeq again.
        initOpenDate();
        getGroundData();
        initShow();//适配
    }

    @Override
    public void initView() {
        super.initView();
        mStatus_bar_view = findViewById(R.id.status_bar_view);
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recycler_view);
        mSingleTagFlowLayout = findViewById(R.id.id_single_flowlayout);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁广播
        unRegisterBR();
        // Resets the shared LoadingDialog that the tab and chip handlers obtain through
        // LoadingDialog.getInstance.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(TAG + "onHiddenChanged:" + hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG + "onResume");
        // Index 2 is the community-service adapter, the third one added in initLayout. It is
        // cleared first so the cached shop list replaces the earlier rows instead of being
        // appended after them, and paging starts again after that list.
        adapters.get(2).clear();
        currPage = 0;
        if (EnjoyshopApplication.shopGoodsList != null) {
            adapters.get(2).add(EnjoyshopApplication.shopGoodsList);
        }

    }

    /**
     * 接收到广播  重新获取商圈信息
     */
    private void registerBR() {
        // Any ground_join broadcast rebuilds the whole list, tabs and chips through getGroundData,
        // and with it restarts paging.
        BroadcastManager.getInstance(getActivity()).register("ground_join", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("String");
                getGroundData();
            }
        });

    }

    private void unRegisterBR() {
        BroadcastManager.getInstance(getActivity()).unregister("ground_join");
    }

    private void initOpenDate() {
        //已登录时获取今日权益并弹窗显示
        if (!"".equals(EnjoyshopApplication.getUsername2())) {
            TaskRequestInterface.getAllActivityToday(new HzsResultCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // A response containing "failback" shows nothing. Any other text is parsed as
                    // a JSON list of rights and shown in a dialog.
                    if (!result.trim().contains("failback")) {
                        rightsInfos = JsonUtils.parseList(result.trim(), BaiChuangHuiRightsInfo.class);
                        RightsShowDialog rightsShowDialog = new RightsShowDialog(rightsInfos);
                        rightsShowDialog.show(getChildFragmentManager(), "");
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }


    /**
     * Synchronized on the fragment; its only work is delegating to initShow.
     */
    private synchronized void getGroundData() {
        initShow();

    }

    private void initShow() {
        // Each call makes a new layout manager, view pool, DelegateAdapter and adapter list, so
        // earlier rows and adapters are dropped rather than reused.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 keeps up to 15 recycled holders in this pool.
        viewPool.setMaxRecycledViews(0, 15);
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onMoreLoad.
        recyclerView.setListener(this);
        initLayout();
        //为TabLayout添加tab名称
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (String title : ConstantUtils.shopTypeShow) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        //为TabLayout添加选中监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                //选中状态
                selectStr = tab.getContentDescription().toString();
                // A fresh shared dialog replaces any dialog given to the constructor, so the later
                // dismiss calls close this one.
                loadingDialog = LoadingDialog.getInstance(getContext());
                try {
                    loadingDialog.dialogShow();
                    loadingDialog.setMessage(selectStr + "查询中");
                } catch (Exception e) {
                    LogUtils.e("" + e);
                }
                // A failure to show the dialog is only logged; the query is still posted, to run
                // 500 ms later.
                UIUtils.postTaskDelay(() -> getSelectShopDates(), 500);
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中状态
            }

            public void onTabReselected(TabLayout.Tab tab) {
                //重复选中状态
            }
        });
        // The chips list the same categories as the tabs and write the same selectStr, so the most
        // recent tab or chip choice decides the filter.
        mStringTagAdapter = new StringTagAdapter(getContext(), ConstantUtils.shopTypeShow);
        mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
        mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());

    }

    private StringTagAdapter mStringTagAdapter;

    /**
     * Turns the currently selected chips into the filter and reruns the query the same way a tab
     * selection does.
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> subscribes) {
            selectStr = itemSelect(subscribes);
            loadingDialog = LoadingDialog.getInstance(getActivity());
            try {
                loadingDialog.dialogShow();
                loadingDialog.setMessage(selectStr + "查询中");
            } catch (Exception e) {
                LogUtils.e("" + e);
            }
            UIUtils.postTaskDelay(() -> getSelectShopDates(), 500);
        }
    }

    /**
     * Joins the labels with '#': [A, B] builds "A#", then "A#B#", and dropping the last character
     * leaves "A#B". An empty selection returns "", so the query goes out with an empty filter and
     * later pages use "ground".
     */
    private String itemSelect(List<String> select) {
        if (select.size() == 0)
            return "";
        String str = "";
        for (String item : select) {
            str += item + "#";
        }
        if (!"".equals(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 获取筛选商铺
     */
    private void getSelectShopDates() {
        // A new filter always starts over. The old rows are cleared, and page 0 of pageSize (20)
        // items is requested. An answer to an earlier request that arrives later is dropped.
        adapters.get(2).clear();
        currPage = 0;
        final int seq = ++requestSeq;
        TaskRequestInterface.requestGroundShopDate(selectStr, 0, pageSize, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {

            @Override
            public void onError(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before the sequence check, so a stale answer still
                // closes it.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (seq != requestSeq) {
                    return;
                }
                LogUtils.d("requestGroundShopDate " + result);
                if (result.trim().contains("failback")) {
                    // A failure reply is split on "##", and only its first part is shown as a
                    // toast.
                    String[] info = result.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), info[0]);
                } else {
                    List<GroundShopGoodsBean> shopGoodsBeans = JsonUtils.parseList(result.trim(), GroundShopGoodsBean.class);
                    // The first page goes into the shared cache, which onResume and initLocalDate
                    // refill the list from and which onMoreLoad measures against pageSize.
                    EnjoyshopApplication.shopGoodsList = shopGoodsBeans;
                    adapters.get(2).add(shopGoodsBeans);
                }
            }
        });
    }


    /**
     * Adds the three adapters in the fixed order that the index-based calls rely on. mAdapter gets
     * an unmodifiable view of adapters, which reflects the list but cannot change it.
     */
    private void initLayout() {
        int itemSpace14 = dp(14);

        int itemSpace10 = dp(10);
        int margin6 = dp(6);

        int margin4 = dp(4);
        // 头部RecyclerView
        //通知
        GridLayoutHelper fixLayoutHelper = new GridLayoutHelper(1);
        // 设置padding
        fixLayoutHelper.setPadding(dp(0), 0, dp(0), 0);
        noticeAdapter = new VirtualNoticeAdapter(fixLayoutHelper, getActivity(), showType);
        adapters.add(noticeAdapter);
        // Five columns, with 10 dp of padding above and below the grid.
        GridLayoutHelper buttonLayoutHelper = new GridLayoutHelper(5);
        // 设置padding
        buttonLayoutHelper.setPadding(0, itemSpace10, 0, itemSpace10);
        buttonAdapter = new VirtualSheQuButtonAdapter(buttonLayoutHelper, getActivity(), showType);
        adapters.add(buttonAdapter);
        GridLayoutHelper twoLayoutHelper = new GridLayoutHelper(1);
        virtualCommunityServiceAdapter = new VirtualCommunityServiceAdapter(twoLayoutHelper, showType, getActivity());
        adapters.add(virtualCommunityServiceAdapter);
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
        initLocalDate();
    }


    /**
     * Fills the freshly built adapters from application-wide caches instead of the network.
     */
    private void initLocalDate() {
        //通知
        if (EnjoyshopApplication.iconList != null) {
            LogUtils.d("initLocalDate: " + JsonUtils.toJson(EnjoyshopApplication.iconList));
            List<HomeCampaignBean> campaignBeans = new ArrayList<>();
            for (IconBean bean : (List<IconBean>) EnjoyshopApplication.iconList) {
                // Only icons of type 7 become entries, copying the image URL and name. They go to
                // index 1, the five-column button grid.
                if (bean.getType() == 7) {
                    HomeCampaignBean campaignBean = new HomeCampaignBean();
                    campaignBean.setImgurl(bean.getImgUrl());
                    campaignBean.setTitle(bean.getName());
                    campaignBeans.add(campaignBean);
                }
            }
            adapters.get(1).add(campaignBeans);
        }
        currPage = 0;
        // Raising requestSeq makes any filter or paging answer still in flight from before the
        // rebuild drop its result.
        requestSeq++;
        if (EnjoyshopApplication.shopGoodsList != null) {
            adapters.get(2).add(EnjoyshopApplication.shopGoodsList);
        }

        // Closes either the dialog given to the constructor or one left by an earlier tab or chip
        // query.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onMoreLoad() {
        // Paging continues only while the cached list holds at least pageSize items. For example,
        // 12 cached items stop it. Pages loaded here are appended to the adapter but never written
        // back to shopGoodsList.
        if ((EnjoyshopApplication.shopGoodsList == null || EnjoyshopApplication.shopGoodsList.size() < pageSize)) {
            return;
        } else {
            // Paging keeps the current generation without raising it, so overlapping page requests
            // stay valid; only a new filter or a rebuild cancels them.
            final int seq = requestSeq;
            if ("".equals(selectStr)) {
                // With no filter, the "ground" category is requested. ++currPage advances the page,
                // then sends it, so the first call sends 1, the page after the shown page 0.
                TaskRequestInterface.requestGroundShopDate("ground", ++currPage, pageSize, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {

                    @Override
                    public void onError(String error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A stale failure leaves currPage alone, since a newer filter or rebuild
                        // has already reset it. Otherwise the page is stepped back so the next
                        // load retries it: page 1 fails, currPage returns to 0, and the next call
                        // sends 1 again.
                        if (seq == requestSeq) {
                            currPage--;
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result.trim().contains("failback")) {
                            // A "failback" reply also steps back, so the same page is requested
                            // again.
                            currPage--;
                        } else {
                            List<GroundShopGoodsBean> shopGoodsBeans = JsonUtils.parseList(result.trim(), GroundShopGoodsBean.class);
                            // Later pages are appended after the rows already shown.
                            adapters.get(2).add(shopGoodsBeans);
                        }
                    }
                });
            } else {
                // Same paging as above, but sent with the current filter string.
                TaskRequestInterface.requestGroundShopDate(selectStr, ++currPage, pageSize, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {

                    @Override
                    public void onError(String error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (seq == requestSeq) {
                            currPage--;
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result.trim().contains("failback")) {
                            currPage--;
                        } else {
                            List<GroundShopGoodsBean> shopGoodsBeans = JsonUtils.parseList(result.trim(), GroundShopGoodsBean.class);
                            adapters.get(2).add(shopGoodsBeans);
                        }
                    }
                });
            }
        }
    }

    /**
     * Converts dp to pixels through DensityUtils and truncates the result to int.
     */
    public int dp(int i) {
        return (int) DensityUtils.dpToPx(getResources(), i);
    }
}
