/*
 * Shows one management or browsing list inside a Fragment, picking the list kind, request and
 * create dialog by comparing the type string passed to the constructor against fixed literals.
 * initWidget finds the views, builds a VirtualLayoutManager with a DelegateAdapter, parses the
 * date JSON into shop details when the type needs them, lets initLayout install one
 * VirtualAdapter, and attaches the create-button behaviour for showType. initData fetches the
 * first page through TaskRequestInterface, onMoreLoad fetches later pages, and every load path
 * appends to adapters.get(0) and then calls showMessage to switch between the list and the empty
 * view. initData and onMoreLoad read adapters, gsbb and shopId, which only initWidget sets, so
 * initWidget must run before either of them.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.VirtualBannerManageAdapter;
import com.nk.milihui.HAdapter.VirtualFranchiseeAdapter;
import com.nk.milihui.HAdapter.VirtualGroundQuestionAndAnswerAdapter;
import com.nk.milihui.HAdapter.VirtualGroundShopCouponAdapter;
import com.nk.milihui.HAdapter.VirtualGroupBuyMainAdapter;
import com.nk.milihui.HAdapter.VirtualStudyRoomShopCouponAdapter;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.HBean.StudyRoomVipLevel;
import com.nk.milihui.HDialog.BannerCreatDialog;
import com.nk.milihui.HDialog.GroundShopFullDecCreatDialog;
import com.nk.milihui.HDialog.GroundShopMemberShipCreatDialog;
import com.nk.milihui.HDialog.GroundShopNoThresholdCreatDialog;
import com.nk.milihui.HDialog.PinTuanManageDialog;
import com.nk.milihui.HDialog.StudyRoomCouponCreatDialog;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.ShopBanner;
import com.nk.milihui.easeim.section.ground.dialog.GroundCreatDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.app.Fragment;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Registered with recyclerView through setListener in initWidget, so onMoreLoad is the paging
 * entry point that the RecyclerV calls. The fragment has no default constructor, so it has to be
 * built with the four-argument constructor below.
 */
public class ItemCreatManageFragment extends Fragment implements RecyclerV.OnMoreLoadListener {
    EnjoyshopToolBar mToolBar;
    RecyclerV recyclerView;
    TextView tvCreat;
    LinearLayout llCreat;
    LinearLayout llNoMessage;
    /**
     * Adapter installed on recyclerView. It receives the single chosen VirtualAdapter once, in
     * initLayout.
     */
    DelegateAdapter mAdapter;
    /**
     * Filled in initLayout with one adapter for each recognised type, or with none if type matches
     * no branch. All later data goes into element 0 of this list.
     */
    List<VirtualAdapter> adapters;
    /**
     * Chooses the branch in every method and is also shown as the toolbar title.
     */
    private String type = "";
    /**
     * "shop" enables the create handler for every type. When this is "ground", GroundActivityGet
     * is asked for "show"; any other value, "shop" included, asks for "manage".
     */
    private String showType;
    /**
     * JSON text whose meaning depends on type: one GroundShopBasicBean for the shop coupon,
     * study-room and banner types, or a GroundActivity array for "商铺活动".
     */
    private String date;
    private final MediaShopTable mediaShopTable=null;
    private MediaRecord mediaRecord=null;
    private VirtualGroundShopCouponAdapter virtualGroundShopCouponAdapter=null;
    private VirtualGroupBuyMainAdapter virtualGroupBuyMainAdapter = null;
    private VirtualStudyRoomShopCouponAdapter virtualStudyRoomShopCouponAdapter=null;
    private VirtualBannerManageAdapter virtualBannerManageAdapter=null;
    private final VirtualGroundQuestionAndAnswerAdapter virtualGroundQuestionAndAnswerAdapter =null;
    private VirtualFranchiseeAdapter virtualFranchiseeAdapter=null;
    /**
     * Zero-based page index. initData resets it through the page = 0 argument, and onMoreLoad
     * pre-increments it. Failed loads decrement it again, so the same page is requested on the
     * next attempt.
     */
    private int page=0;
    /**
     * Holds the first page for the three coupon types and "商铺活动". Only initData assigns it, so the
     * paging gate in onMoreLoad for those coupon types always uses the size of the first page.
     */
    private List<GroundActivity> groundActivityCouponList=new ArrayList<>();
    private List<GroundBean> groundBeanList=new ArrayList<>();
    private List<StudyRoomVipLevel> vipLevelList=new ArrayList<>();
    private List<ShopBanner> bannerList=new ArrayList<>();
    /**
     * Controls paging for both group-buy types. For "我的拼团信息", onMoreLoad replaces it with each new
     * page, so that gate follows the size of the latest page. "拼团信息" keeps the first page.
     */
    private List<GroupBuyMain> groupBuyMainList=new ArrayList<>();
    private GroundCreatDialog groundCreatDialog=null;
    /**
     * Copied from gsbb only for the three shop coupon types and sent with GroundActivityGet. For
     * every other type it stays "".
     */
    private String shopId="";
    private GroundShopMemberShipCreatDialog memberShipCreatDialog=null;
    private GroundShopNoThresholdCreatDialog noThresholdCreatDialog=null;
    private GroundShopFullDecCreatDialog fullDecCreatDialog=null;
    private StudyRoomCouponCreatDialog studyRoomCouponCreatDialog=null;
    private BannerCreatDialog bannerCreatDialog=null;
    /**
     * Parsed from date in initWidget for five types. initLayout (banner adapter), initData,
     * onMoreLoad and the create dialogs read it afterwards, so those types need date to hold a
     * valid shop JSON object.
     */
    private GroundShopBasicBean gsbb=null;
    private HzsResultCallback callback;
    /**
     * Only stores the arguments. No view or network work starts until initWidget and initData run.
     * A type that matches none of the literals gives a fragment with no adapter.
     */
    public ItemCreatManageFragment(String type, String showType, MediaRecord mediaRecord, String date) {
        this.type = type;
        this.showType=showType;
        this.mediaRecord=mediaRecord;
        this.date=date;
    }

    /**
     * Creates the single-column GridLayoutHelper and the adapter for type. The three coupon types
     * share VirtualGroundShopCouponAdapter with the caller's showType. "商铺活动" uses the same class
     * with a fixed "ground". The group-buy types set zero margins, and "加盟商服务" sets no margins.
     */
    private void initLayout(){
        int leftMargin = dp(14);
        int verGap = dp(10);
        int defaultPlaceHeight = dp(6);

        if ("商铺会员".equals(type)){
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
            layoutHelper.setMargin(defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight);

            virtualGroundShopCouponAdapter =
                    new VirtualGroundShopCouponAdapter(showType, layoutHelper, getActivity());
            adapters.add(virtualGroundShopCouponAdapter);
        }else  if ("商铺无门槛券".equals(type)){
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
            layoutHelper.setMargin(defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight);

            virtualGroundShopCouponAdapter =
                    new VirtualGroundShopCouponAdapter(showType, layoutHelper, getActivity());
            adapters.add(virtualGroundShopCouponAdapter);
        }else  if ("商铺满减券".equals(type)) {
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
            layoutHelper.setMargin(defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight);

            virtualGroundShopCouponAdapter =
                    new VirtualGroundShopCouponAdapter(showType, layoutHelper, getActivity());
            adapters.add(virtualGroundShopCouponAdapter);
        }else  if ("加盟商服务".equals(type)){
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);

            virtualFranchiseeAdapter=new VirtualFranchiseeAdapter(layoutHelper, getActivity());
            adapters.add(virtualFranchiseeAdapter);
        }else  if ("商铺活动".equals(type)) {
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
            layoutHelper.setMargin(defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight);

            virtualGroundShopCouponAdapter =
                    new VirtualGroundShopCouponAdapter("ground", layoutHelper, getActivity());
            adapters.add(virtualGroundShopCouponAdapter);
        }else  if ("自习室套餐管理".equals(type)){
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
            layoutHelper.setMargin(defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight);
            virtualStudyRoomShopCouponAdapter =
                    new VirtualStudyRoomShopCouponAdapter("ground", layoutHelper, getActivity());
            adapters.add(virtualStudyRoomShopCouponAdapter);
        }else  if ("轮播图管理".equals(type)){
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
            layoutHelper.setMargin(defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight, defaultPlaceHeight);
            // The banner adapter gets gsbb at construction time. initWidget parses gsbb before it
            // calls initLayout, so the adapter receives the parsed shop rather than null.
            virtualBannerManageAdapter =
                    new VirtualBannerManageAdapter("ground", layoutHelper, getActivity(),gsbb);
            adapters.add(virtualBannerManageAdapter);
        }else if ("拼团信息".equals(type)) {
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
            layoutHelper.setMargin(0, 0, 0, 0);

            virtualGroupBuyMainAdapter =
                    new VirtualGroupBuyMainAdapter(layoutHelper, getActivity(), "show");
            adapters.add(virtualGroupBuyMainAdapter);
        }else if ("我的拼团信息".equals(type)) {
            GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
            layoutHelper.setMargin(0, 0, 0, 0);

            virtualGroupBuyMainAdapter =
                    new VirtualGroupBuyMainAdapter(layoutHelper, getActivity(), "manage");
            adapters.add(virtualGroupBuyMainAdapter);
        }

        // Runs once per view setup. Later loads add items to adapters.get(0) itself and do not
        // change this adapter list.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
    }
    /**
     * The title is the raw type string. The right-button listener is attached but its body is
     * empty, so a tap does nothing.
     */
    private void initToolbar() {
        mToolBar.setTitle(type);
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Shows the empty view when there is no adapter list or when the first adapter has zero items,
     * and shows the list otherwise. For example, a first page that parses to an empty list leaves
     * the count at 0, so llNoMessage becomes visible. Every success, failback and error path calls
     * this, so the visible state follows the adapter contents after each load.
     */
    private void showMessage(){
        if (this.adapters == null || this.adapters.get(0).getItemCount() == (int) 0) {
            recyclerView.setVisibility(View.GONE);
            llNoMessage.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Converts a dp value to pixels through DensityUtils with this fragment's Resources. The cast
     * to int drops any fractional pixel.
     */
    public int dp(int dpValue) {
        return (int) DensityUtils.dpToPx(getResources(), dpValue);
    }

    /**
     * Filled from date in initWidget for "商铺活动". initData parses date again into
     * groundActivityCouponList and does not read this field.
     */
    List<GroundActivity> groundActivityList=null;
    @Override
    public int getLayoutId() {
        return R.layout.item_activity_manage;
    }
    @Override
    public void initData() {
        super.initData();
        if ("商铺会员".equals(type)){//商铺vip卡券
           // "ground" maps to "show" and any other showType maps to "manage". gsbb must already be
           // parsed here, because gsbb.getShopId() is evaluated before the request is sent.
           TaskRequestInterface.GroundActivityGet(EnjoyshopApplication.getUsername2(),gsbb.getShopId(),"ground".equals(showType)?"show":"manage","0",page =0,20, shopId, new HzsResultCallback<String>() {
               @Override
               public void onError(String msg) {
                   showMessage();
               }

               @Override
               public void onSuccess(String data) {
                   LogUtils.d("TaskRequestInterface.GroundActivityGet "+data);
                   // The server reports failure inside a successful body by including "failback".
                   // The check runs before parsing, so such a body never reaches JsonUtils, and
                   // any body that contains this text counts as a failure.
                   if(data.trim().contains("failback")){
                       showMessage();
                       return;
                   }
                   groundActivityCouponList =JsonUtils.parseList(data.trim(),GroundActivity.class);
                   // add takes the whole parsed list and appends it to the adapter's items.
                   adapters.get(0).add(groundActivityCouponList);
                   showMessage();
               }
           });
        } else if ("商铺无门槛券".equals(type)){//商铺商铺无门槛劵
            TaskRequestInterface.GroundActivityGet(EnjoyshopApplication.getUsername2(),gsbb.getShopId(),"ground".equals(showType)?"show":"manage","1",page =0,20, shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    showMessage();
                }
                @Override
                public void onSuccess(String data) {
                    LogUtils.d("TaskRequestInterface.GroundActivityGet "+data);
                    if(data.trim().contains("failback")){
                        showMessage();
                        return;
                    }
                    groundActivityCouponList =JsonUtils.parseList(data.trim(),GroundActivity.class);
                    adapters.get(0).add(groundActivityCouponList);
                    showMessage();
                }
            });
        } else if ("商铺满减券".equals(type)){//商铺商铺满减劵
            TaskRequestInterface.GroundActivityGet(EnjoyshopApplication.getUsername2(),gsbb.getShopId(),"ground".equals(showType)?"show":"manage","2",page =0,20, shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    showMessage();
                }
                @Override
                public void onSuccess(String data) {
                    LogUtils.d("TaskRequestInterface.GroundActivityGet "+data);
                    if(data.trim().contains("failback")){
                        showMessage();
                        return;
                    }
                    groundActivityCouponList =JsonUtils.parseList(data.trim(),GroundActivity.class);
                    adapters.get(0).add(groundActivityCouponList);
                    showMessage();
                }
            });
        } else if ("加盟商服务".equals(type)){
            // Franchisee communities are requested by user name only, with page 0 and size 20.
            // onMoreLoad does nothing for this type, so only these 20 are shown.
            TaskRequestInterface.GroundGetWithUser(0,20,EnjoyshopApplication.getUsername2(),new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    showMessage();
                }

                @Override
                public void onSuccess(String data) {
                    if(data.trim().contains("failback")){
                        showMessage();
                        return;
                    }
                    groundBeanList =JsonUtils.parseList(data.trim(),GroundBean.class);
                    adapters.get(0).add(groundBeanList);
                    showMessage();
                }
            });
        }else if ("商铺活动".equals(type)){
            // No request is made: the activities arrive already serialised in date, which is
            // trimmed and parsed here.
            groundActivityCouponList= JsonUtils.parseList(date.trim(),GroundActivity.class);
            adapters.get(0).add(groundActivityCouponList);
            showMessage();
        } else  if ("自习室套餐管理".equals(type)){//自习室套餐管理
            // Study-room packages come from one request keyed by user and shop. There is no paging
            // for this type.
            TaskRequestInterface.StudyRoomShopCouponGet(EnjoyshopApplication.getUsername2(),gsbb.getShopId(), new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    showMessage();
                }
                @Override
                public void onSuccess(String data) {
                    if(data.trim().contains("failback")){
                        showMessage();
                        return;
                    }
                    vipLevelList =JsonUtils.parseList(data.trim(), StudyRoomVipLevel.class);
                    adapters.get(0).add(vipLevelList);
                    showMessage();
                }
            });
        }else  if ("轮播图管理".equals(type)){//轮播图管理
            // Banners are requested with the shop id and the shop owner from gsbb. onMoreLoad has
            // no branch body for this type.
            TaskRequestInterface.ShopBannerInfoGet(EnjoyshopApplication.getUsername2(),gsbb.getShopId(),gsbb.getShopOwner(), new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    showMessage();
                }
                @Override
                public void onSuccess(String data) {
                    if(data.trim().contains("failback")){
                        showMessage();
                        return;
                    }
                    bannerList =JsonUtils.parseList(data.trim(), ShopBanner.class);
                    adapters.get(0).add(bannerList);
                    showMessage();
                }
            });
        }else if ("拼团信息".equals(type)) {
            // First page of the group-buy list, page 0 with "app". onMoreLoad asks for more only
            // when this page has at least 50 entries.
            TaskRequestInterface.latestValidGroupBuyTaskGet(0,"app", new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    showMessage();
                }

                @Override
                public void onSuccess(String data) {
                    if (data.trim().contains("failback")) {
                        showMessage();
                        return;
                    }
                    groupBuyMainList = JsonUtils.parseList(data.trim(), GroupBuyMain.class);
                    adapters.get(0).add(groupBuyMainList);
                    showMessage();
                }
            });
        }else if ("我的拼团信息".equals(type)) {
            // Same request shape as "拼团信息", but for the user's own group buys. onMoreLoad
            // continues from page 1.
            TaskRequestInterface.groupBuyTaskGetMe(0,"app", new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    showMessage();
                }

                @Override
                public void onSuccess(String data) {
                    if (data.trim().contains("failback")) {
                        showMessage();
                        return;
                    }
                    groupBuyMainList = JsonUtils.parseList(data.trim(), GroupBuyMain.class);
                    adapters.get(0).add(groupBuyMainList);
                    showMessage();
                }
            });
        }
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        mToolBar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvCreat = view.findViewById(R.id.tv_faqidonghua);
        llCreat = view.findViewById(R.id.ll_faqidonghua);
        llNoMessage = view.findViewById(R.id.ll_no);
        // vlayout's LayoutHelpers take effect only when the RecyclerView uses a
        // VirtualLayoutManager shared with the DelegateAdapter built below.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // A private pool that keeps up to 5 recycled views of view type 0. Other view types keep
        // RecyclerView's default limit.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 5);

        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // A new list on every initWidget call, so adapters from an earlier view are not carried
        // over.
        adapters = new ArrayList<>();
        // Connects the RecyclerV's load-more callback to onMoreLoad.
        recyclerView.setListener(this);

        // The three coupon types parse the shop and copy its id into shopId. "自习室套餐管理" and "轮播图管理"
        // also parse gsbb but leave shopId empty, because their requests read gsbb directly.
        if ("商铺会员".equals(type)){
            tvCreat.setText("创建商铺会员卡券");
            gsbb = JsonUtils.fromJson(date, GroundShopBasicBean.class);
            shopId=gsbb.getShopId();
        }else if ("商铺无门槛券".equals(type)){
            tvCreat.setText("创建无门槛券");
            gsbb = JsonUtils.fromJson(date, GroundShopBasicBean.class);
            shopId=gsbb.getShopId();
        }else if ("商铺满减券".equals(type)){
            tvCreat.setText("创建满减券");
            gsbb = JsonUtils.fromJson(date, GroundShopBasicBean.class);
            shopId=gsbb.getShopId();
        }else if ("加盟商服务".equals(type)){
            tvCreat.setText("创建社区");
        }else if ("商铺活动".equals(type)){
            tvCreat.setText("商铺活动");
            groundActivityList= JsonUtils.parseList(date, GroundActivity.class);
        }else  if ("自习室套餐管理".equals(type)){///自习室套餐管理
            tvCreat.setText("创建套餐");
            gsbb = JsonUtils.fromJson(date, GroundShopBasicBean.class);
        }else  if ("轮播图管理".equals(type)){///轮播图管理
            tvCreat.setText("创建轮播图");
            gsbb = JsonUtils.fromJson(date, GroundShopBasicBean.class);
        }else if ("拼团信息".equals(type)) {
            // Both group-buy types hide the whole create container, whatever showType is.
            llCreat.setVisibility(View.GONE);
            tvCreat.setText("发布我的拼团");
        }else if ("我的拼团信息".equals(type)) {
            llCreat.setVisibility(View.GONE);
            tvCreat.setText("发布我的拼团");
        }
        // Must come after the type branch above, so that gsbb already exists when the banner
        // adapter is built.
        initLayout();
        initToolbar();
        // ImmersionBar colours the status and navigation bars and switches the status bar to dark
        // icons. titleBar makes the toolbar account for the status bar height.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarColor(R.color.ui_title_eb511d)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.ui_title_eb511d)
                .init();
        // Outside "shop" mode the create button is hidden, except for "加盟商服务", which stays visible
        // for franchisee users to create a community.
        if (!"shop".equals(showType)){
            tvCreat.setVisibility(View.GONE);
            if ("加盟商服务".equals(type)){
                tvCreat.setVisibility(View.VISIBLE);
                tvCreat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores taps that ClickUtil judges too close together, so a double tap
                        // does not open two dialogs.
                        if (ClickUtil.isFastClick()) return;
                        if ("加盟商服务".equals(type)) {
                            // Creating a community requires a logged-in system user whose viplevel
                            // is "1". With no user, or any other level, the user gets a toast and
                            // no dialog opens.
                            if(EnjoyshopApplication.getSysLogin()==null){
                                ToastUtils.showSafeToast(getActivity(),"数据异常");
                                return;
                            }
                            LogUtils.d(JsonUtils.toJson(EnjoyshopApplication.getSysLogin()));
                            if(!"1".equals(EnjoyshopApplication.getSysLogin().getViplevel())){
                                ToastUtils.showSafeToast(getActivity(),"仅加盟商可创建服务社区");
                                return;
                            }
                            groundCreatDialog = new GroundCreatDialog(new HzsResultCallback<String>() {
                                @Override
                                public void onError(String msg) {
                                    ToastUtils.showSafeToast(getActivity(),"网络异常");
                                }

                                @Override
                                public void onSuccess(String data) {
                                    if(data.trim().contains("failback")){
                                        // The text before the first "##" is shown as the error.
                                        // For example, "a##b" shows "a". Without "##", the whole
                                        // trimmed body is shown.
                                        String[] temp=data.trim().split("##");
                                        ToastUtils.showSafeToast(getActivity(),temp[0]);
                                        return;
                                    }
                                    GroundBean groundBean=JsonUtils.fromJson(data.trim(),GroundBean.class);
                                    // The new community is appended as one item and showMessage
                                    // runs before the dialog is dismissed, so the list appears
                                    // even if it was empty.
                                    adapters.get(0).add(groundBean);
                                    showMessage();
                                    ToastUtils.showSafeToast(getActivity(),"创建社区成功");
                                    if(groundCreatDialog!=null)groundCreatDialog.dismiss();
                                    if(adapters.get(0).getItemCount()==0) {
                                        llNoMessage.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // Shown through the host activity's support FragmentManager with an
                            // empty tag, so getActivity() must be a FragmentActivity at tap time.
                            groundCreatDialog.show(getActivity().getSupportFragmentManager(), "");
                        }
                    }
                });
            }else if ("拼团信息".equals(type)) {
                // This dialog opens at once during initWidget, not on a tap, whenever showType is
                // not "shop" and type is "拼团信息".
                PinTuanManageDialog dialog = new PinTuanManageDialog(getContext());
                // Casts the context to AppCompatActivity, so the fragment must be hosted by one.
                dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "");
            }
        }else {
            // Shop mode: a single listener chooses the create dialog by type. The coupon,
            // study-room and banner dialogs receive gsbb or its shop id, all parsed in initWidget.
            tvCreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) return;
                    if ("商铺会员".equals(type)) {
                        memberShipCreatDialog =new GroundShopMemberShipCreatDialog(gsbb,getActivity(), new HzsResultCallback<String>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.showSafeToast(getContext(),"网络异常");

                            }
                            @Override
                            public void onSuccess(String data) {
                                if(data.trim().contains("failback")){
                                    String[] temp=data.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(),temp[0]);
                                    return;
                                }
                                GroundActivity groundActivity=JsonUtils.fromJson(data,GroundActivity.class);
                                // Adding an item here always gives a non-empty list, so visibility
                                // is set directly instead of calling showMessage.
                                recyclerView.setVisibility(View.VISIBLE);
                                llNoMessage.setVisibility(View.GONE);
                                // The dialog returns one created coupon, which is appended to the
                                // end of the list.
                                adapters.get(0).add(groundActivity);
                                ToastUtils.showSafeToast(getActivity(), "会员券创建成功");
                                if(memberShipCreatDialog!=null)memberShipCreatDialog.dismiss();
                            }
                        });
                        memberShipCreatDialog.show(getActivity().getSupportFragmentManager(), "");
                    }else if ("商铺无门槛券".equals(type)) {
                        noThresholdCreatDialog =new GroundShopNoThresholdCreatDialog(gsbb,getActivity(), new HzsResultCallback<String>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.showSafeToast(getContext(),"网络异常");

                            }
                            @Override
                            public void onSuccess(String data) {
                                if(data.trim().contains("failback")){
                                    String[] temp=data.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(),temp[0]);
                                    return;
                                }
                                // Handled the same way as the member coupon, with a different
                                // success toast.
                                GroundActivity groundActivity=JsonUtils.fromJson(data,GroundActivity.class);
                                recyclerView.setVisibility(View.VISIBLE);
                                llNoMessage.setVisibility(View.GONE);
                                adapters.get(0).add(groundActivity);
                                ToastUtils.showSafeToast(getActivity(),"无门槛券创建成功");
                                if(noThresholdCreatDialog!=null)noThresholdCreatDialog.dismiss();
                            }
                        });
                        noThresholdCreatDialog.show(getActivity().getSupportFragmentManager(), "");
                    }else if ("商铺满减券".equals(type)) {
                        fullDecCreatDialog =new GroundShopFullDecCreatDialog(gsbb,getActivity(), new HzsResultCallback<String>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.showSafeToast(getContext(),"网络异常");

                            }
                            @Override
                            public void onSuccess(String data) {
                                if(data.trim().contains("failback")){
                                    String[] temp=data.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(),temp[0]);
                                    return;
                                }
                                // Same handling again: one created coupon is parsed and appended.
                                GroundActivity groundActivity=JsonUtils.fromJson(data,GroundActivity.class);
                                recyclerView.setVisibility(View.VISIBLE);
                                llNoMessage.setVisibility(View.GONE);
                                adapters.get(0).add(groundActivity);
                                ToastUtils.showSafeToast(getActivity(),"满减券创建成功");
                                if(fullDecCreatDialog!=null)fullDecCreatDialog.dismiss();
                            }
                        });
                        fullDecCreatDialog.show(getActivity().getSupportFragmentManager(), "");
                    }else  if ("加盟商服务".equals(type)) {
                        if(EnjoyshopApplication.getSysLogin()==null){
                            ToastUtils.showSafeToast(getActivity(),"数据异常");
                            return;
                        }
                        if(!"1".equals(EnjoyshopApplication.getSysLogin().getViplevel())){
                            ToastUtils.showSafeToast(getActivity(),"仅加盟商可创建服务社区");
                            return;
                        }
                        groundCreatDialog = new GroundCreatDialog(new HzsResultCallback<String>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.showSafeToast(getActivity(),"网络异常");
                            }

                            @Override
                            public void onSuccess(String data) {
                                if(data.trim().contains("failback")){
                                    String[] temp=data.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(),temp[0]);
                                    return;
                                }
                                GroundBean groundBean=JsonUtils.fromJson(data.trim(),GroundBean.class);
                                // Same creation flow as the non-shop handler above, reached here
                                // when showType is "shop".
                                adapters.get(0).add(groundBean);
                                showMessage();
                                ToastUtils.showSafeToast(getActivity(),"创建社区成功");
                                if(groundCreatDialog!=null)groundCreatDialog.dismiss();
                                if(adapters.get(0).getItemCount()==0) {
                                    llNoMessage.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        });

                        groundCreatDialog.show(getActivity().getSupportFragmentManager(), "");
                    }else if ("自习室套餐管理".equals(type)) {//自习室套餐管理
                        studyRoomCouponCreatDialog
                                =new StudyRoomCouponCreatDialog(getActivity(),gsbb.getShopId(), new HzsResultCallback<String>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.showSafeToast(getContext(),"网络异常");

                            }
                            @Override
                            public void onSuccess(String data) {
                                if(data.trim().contains("failback")){
                                    String[] temp=data.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(),temp[0]);
                                    return;
                                }
                                StudyRoomVipLevel studyRoomVipLevel=JsonUtils.fromJson(data,StudyRoomVipLevel.class);
                                recyclerView.setVisibility(View.VISIBLE);
                                llNoMessage.setVisibility(View.GONE);
                                adapters.get(0).add(studyRoomVipLevel);
                                ToastUtils.showSafeToast(getActivity(),"创建成功");
                                if(studyRoomCouponCreatDialog!=null)studyRoomCouponCreatDialog.dismiss();
                            }
                        });
                        studyRoomCouponCreatDialog.show(getActivity().getSupportFragmentManager(), "");
                    }else if ("轮播图管理".equals(type)) {//轮播图管理
                        LogUtils.d("gsbb:"+JsonUtils.toJson(gsbb));
                        bannerCreatDialog
                                =new BannerCreatDialog(getActivity(),gsbb,new HzsResultCallback<String>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.showSafeToast(getContext(),"网络异常");

                            }
                            @Override
                            public void onSuccess(String data) {
                                if(data.trim().contains("failback")){
                                    String[] temp=data.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(),temp[0]);
                                    return;
                                }
                                List<ShopBanner> shopBanners =JsonUtils.parseList(data.trim(), ShopBanner.class);
                                recyclerView.setVisibility(View.VISIBLE);
                                llNoMessage.setVisibility(View.GONE);
                                adapters.get(0).add(shopBanners);
                                ToastUtils.showSafeToast(getActivity(),"创建成功");
                                if(bannerCreatDialog!=null)bannerCreatDialog.dismiss();
                            }
                        });
                        bannerCreatDialog.show(getActivity().getSupportFragmentManager(), "");
                    }else if ("我的拼团信息".equals(type)) {
                        // In shop mode, "我的拼团信息" opens the group-buy dialog on a tap rather than
                        // at setup.
                        PinTuanManageDialog dialog = new PinTuanManageDialog(getContext());
                        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "");
                    }
                }
            });
        }

    }

    @Override
    public void onMoreLoad() {
        if ("商铺会员".equals(type)){//商铺vip卡券
            //加载更多
            if(groundActivityCouponList.size()<10)return;
            // ++page sends the incremented index. The error and failback paths below undo it, so
            // the next load-more call asks for the same page again.
            TaskRequestInterface.GroundActivityGet(EnjoyshopApplication.getUsername2(),gsbb.getShopId(),"ground".equals(showType)?"show":"manage","0",++page,20,shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    // Rolls back the pre-increment, so a network failure does not skip a page.
                    page--;
                    showMessage();
                }

                @Override
                public void onSuccess(String data) {
                    if(data.trim().contains("failback")){
                        page--;
                        showMessage();
                        return;
                    }
                    // The new page goes into a local list, so groundActivityCouponList and the
                    // gate above keep the first page's size.
                    List<GroundActivity> datas=JsonUtils.parseList(data.trim(),GroundActivity.class);
                    adapters.get(0).add(datas);
                    showMessage();
                }
            });

        } else if ("商铺无门槛券".equals(type)){//商铺商铺无门槛劵
            if(groundActivityCouponList.size()<10)return;
            // Same paging as the member coupon, with list code "1".
            TaskRequestInterface.GroundActivityGet(EnjoyshopApplication.getUsername2(),gsbb.getShopId(),"ground".equals(showType)?"show":"manage","1",++page,20,shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    page--;
                    showMessage();
                }

                @Override
                public void onSuccess(String data) {
                    if(data.trim().contains("failback")){
                        page--;
                        showMessage();
                        return;
                    }
                    List<GroundActivity> datas=JsonUtils.parseList(data.trim(),GroundActivity.class);
                    adapters.get(0).add(datas);
                    showMessage();
                }
            });

        } else if ("商铺满减券".equals(type)){//商铺商铺满减劵

            if(groundActivityCouponList.size()<10)return;
            // Same paging again, with list code "2".
            TaskRequestInterface.GroundActivityGet(EnjoyshopApplication.getUsername2(),gsbb.getShopId(),"ground".equals(showType)?"show":"manage","2",++page,20,shopId, new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    page--;
                    showMessage();
                }

                @Override
                public void onSuccess(String data) {
                    if(data.trim().contains("failback")){
                        page--;
                        showMessage();
                        return;
                    }
                    List<GroundActivity> datas=JsonUtils.parseList(data.trim(),GroundActivity.class);
                    adapters.get(0).add(datas);
                    showMessage();
                }
            });

        } else if ("加盟商服务".equals(type)){

        }else if ("商铺活动".equals(type)){

        }else  if ("自习室套餐管理".equals(type)){//自习室套餐管理

        }else  if ("轮播图管理".equals(type)){//轮播图管理

        }else if ("拼团信息".equals(type)) {
            //加载更多
            if(groupBuyMainList.size()<50)return;
            // Pages are requested with only an index and "app", with no page size. The gate needs
            // at least 50 items on the first page before any later page is asked for.
            TaskRequestInterface.latestValidGroupBuyTaskGet(++page,"app", new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    // Restores page, so that the failed index is requested again on the next call.
                    page--;
                    showMessage();
                }

                @Override
                public void onSuccess(String data) {
                    if(data.trim().contains("failback")){
                        page--;
                        showMessage();
                        return;
                    }
                    // A local list: later gates for "拼团信息" still see the first page's size.
                    List<GroupBuyMain> datas=JsonUtils.parseList(data.trim(),GroupBuyMain.class);
                    adapters.get(0).add(datas);
                    showMessage();
                }
            });
        }else if ("我的拼团信息".equals(type)) {
            //加载更多
            if(groupBuyMainList.size()<50)return;
            // Same request shape as initData's branch for this type, but with the pre-incremented
            // page.
            TaskRequestInterface.groupBuyTaskGetMe(++page,"app", new HzsResultCallback<String>() {
                @Override
                public void onError(String msg) {
                    page--;
                    showMessage();
                }

                @Override
                public void onSuccess(String data) {
                    if(data.trim().contains("failback")){
                        page--;
                        showMessage();
                        return;
                    }
                    // Replaces groupBuyMainList with this page. For example, a page of 30 items
                    // makes the next gate return early, which ends paging.
                    groupBuyMainList=JsonUtils.parseList(data.trim(),GroupBuyMain.class);
                    adapters.get(0).add(groupBuyMainList);
                    showMessage();
                }
            });
        }
    }
}
