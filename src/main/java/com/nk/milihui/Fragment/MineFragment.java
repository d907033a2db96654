/*
 * Builds the "mine" page: a header with the signed-in user's account, points and gold, three icon
 * grids and a banner, a right-hand drawer of account shortcuts, and a flow that turns gold into
 * withdrawable cash after a rewarded video. initView looks up every view and routes the drawer
 * items to onClick. init then fills the header from application-wide user state, sorts the server
 * icon list into the grids and attaches the listeners. Profile data lives in EnjoyshopApplication:
 * showUser reads it as it stands, while pull-to-refresh and the WeChat broadcast replace it and
 * redraw. The gold flow runs from the gold dialog through a local watch record, loadAd, the ad
 * callbacks and the conversion request, then updates the record that limits the next attempt.
 */
package com.nk.milihui.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.AddedService.meizu.HomeTopActivity;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.HAdapter.MineRecycleAdapter;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HUtils.PrivacyShow;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.activity.AddressAddActivity;
import com.nk.milihui.Rdrd_Mall.activity.AddressListActivity;
import com.nk.milihui.Rdrd_Mall.activity.CashDetailActivity;
import com.nk.milihui.Rdrd_Mall.activity.CommonQuestionActivity;
import com.nk.milihui.Rdrd_Mall.activity.CopyWritingOperationActivity;
import com.nk.milihui.Rdrd_Mall.activity.DataEditActivity;
import com.nk.milihui.Rdrd_Mall.activity.DepositActivity;
import com.nk.milihui.Rdrd_Mall.activity.LoginActivity;
import com.nk.milihui.Rdrd_Mall.activity.MentorShipActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyCashOutAutoActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyOrdersActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyRechargeActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyShopCartActivity;
import com.nk.milihui.Rdrd_Mall.activity.PhoneCodeLoginActivity;
import com.nk.milihui.Rdrd_Mall.activity.RealNameActivity;
import com.nk.milihui.Rdrd_Mall.activity.TaskFreshServiceActivity;
import com.nk.milihui.Rdrd_Mall.activity.TaskMemberServiceActivity;
import com.nk.milihui.Rdrd_Mall.activity.TaskTopServiceActivity;
import com.nk.milihui.Rdrd_Mall.bean.ActivityDetail;
import com.nk.milihui.Rdrd_Mall.bean.BannerBean;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.bean.IconBean;
import com.nk.milihui.Rdrd_Mall.bean.RewardAdvancedInfo;
import com.nk.milihui.Rdrd_Mall.bean.RewardBundleModel;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.WebViewActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.activity.ShowImageActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nk.milihui.mikomiko.views.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;
import com.gyf.immersionbar.ImmersionBar;

/**
 * The fragment is its own click listener for the drawer items, the edit-profile text, the info row
 * and a few point views, and onClick dispatches on the view id. It also implements the drawer
 * listener interface, but those methods are empty; the listener that initDrawerLayout adds is a
 * separate anonymous object.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, DrawerLayout.DrawerListener {
    private final String TAG = "MineFragment ";

    /**
     * Carousel for the banner request made in init; it is only set visible after a response
     * without the "failback" marker.
     */
    Banner mBanner;
    RecyclerView mRecyclerView_minepage_01;
    RecyclerView mRecyclerView_order_manage;
    RecyclerView mRecyclerView_basicservice;
    /**
     * One MineRecycleAdapter per grid, each built over the matching list below when init calls the
     * setRecyclerView methods.
     */
    private MineRecycleAdapter mAdatper_work_01;
    private MineRecycleAdapter mAdatper_order_manage;
    private MineRecycleAdapter mAdatper_work;
    /**
     * Backing lists for the three grids, filled once in init from icons of type 3, 4 and 5. Each
     * item carries only an image url and a title, and the title alone picks the action in the grid
     * click handlers.
     */
    private final List<HomeCampaignBean> datas_seniortask_01 = new ArrayList<>();
    private final List<HomeCampaignBean> datas_order_manage = new ArrayList<>();
    private final List<HomeCampaignBean> datas_basicservice = new ArrayList<>();
    private List<ActivityDetail> mMainData = new ArrayList<>();
    /**
     * Replaced by the parsed list on each successful banner response; the carousel itself reads
     * the images and titles lists instead.
     */
    private List<BannerBean> mBannerData = new ArrayList<>();
    /**
     * Parallel lists appended in the same loop, so title i labels image i when setBannerData hands
     * both to the banner.
     */
    private final List<String> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    MaterialRefreshLayout mRefreshLaout;
    /**
     * True only while a pull-to-refresh started in initRefreshLayout is waiting for its user-data
     * request. requestUserInfo and stopRefresh end the spinner only when it is set and then clear
     * it, so each pull finishes once.
     */
    private boolean isfresh = false;
    /**
     * Shared by the gold, avatar and logout dialogs; each new dialog replaces the reference.
     */
    private AlertDialog dialog;

    ImageView ivBg_nav;
    ImageView ivDrawerheadimage;
    TextView tvDrawernickname;
    TextView tvIdentity;
    TextView tvVersion;
    LinearLayout nav_logout;
    DrawerLayout mDrawerLayout;
    TextView ivDrawableRight;
    LinearLayout mllHomebgimg;
    CircleImageView mImageHead;
    TextView mTxtUserName;
    TextView tvHuzhuaccount;
    LinearLayout llMineInfo;
    TextView tvAviteCode;
    TextView tvEditmaterials;
    TextView activitypoint;
    TextView txt_activityview;
    TextView creditpoint;
    TextView txt_creditview;
    TextView rechargepoint;
    TextView rechargepointview;
    TextView currentpoint;
    TextView currentpointview;
    LinearLayout llCurrentGold;
    TextView tvCurrentGold;

    /**
     * Returns the versionName of the installed package, not the package name. If PackageManager
     * throws NameNotFoundException, the trace is printed and null is returned, which init then
     * shows after the version label.
     */
    private String getPackageName(Context context) {
        String versionName = null;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Locks the drawer closed so a swipe cannot open it. The right-hand view wired in init still
     * opens it through openDrawer, which DrawerLayout allows while in LOCK_MODE_LOCKED_CLOSED. The
     * listener added here only logs on slide.
     */
    private void initDrawerLayout() {
        //侧滑状态
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                LogUtils.d("11");
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay();
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Layout that BaseFragment inflates for this fragment; every id looked up in initView has to
     * exist in it, or the field stays null and the first use in init throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_mall;
    }

    @Override
    public void init() {
        // Status bar is not fitted to system windows and uses dark icons; the 0.2f is the alpha
        // ImmersionBar falls back to on devices that cannot darken the status-bar font.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.colorPrimary).init();
        // A null user draws the logged-out header; a non-null user also needs getSysLogin() to be
        // non-null, because showUser reads the points from it.
        showUser(EnjoyshopApplication.user());
        // ld must exist before the gold dialog is used, since that path and the ad callbacks show
        // and dismiss it.
        ld = new LoadingDialog(getContext());
        tvVersion.setText("当前版本：" + getPackageName(getActivity()));
        // Sorts the application's icon list by type: 3 goes to the top grid, 4 to the order grid
        // and 5 to the basic-service grid. Any other type is skipped, and a null list leaves all
        // three grids empty.
        List<IconBean> iconBeans = EnjoyshopApplication.iconList;
        if (iconBeans != null) {
            for (IconBean iconBean : iconBeans) {
                if (iconBean.getType() == 3) {
                    HomeCampaignBean campaignBean = new HomeCampaignBean();
                    campaignBean.setImgurl(iconBean.getImgUrl());
                    campaignBean.setTitle(iconBean.getName());
                    datas_seniortask_01.add(campaignBean);
                } else if (iconBean.getType() == 4) {
                    HomeCampaignBean campaignBean = new HomeCampaignBean();
                    campaignBean.setImgurl(iconBean.getImgUrl());
                    campaignBean.setTitle(iconBean.getName());
                    datas_order_manage.add(campaignBean);
                } else if (iconBean.getType() == 5) {
                    HomeCampaignBean campaignBean = new HomeCampaignBean();
                    campaignBean.setImgurl(iconBean.getImgUrl());
                    campaignBean.setTitle(iconBean.getName());
                    datas_basicservice.add(campaignBean);
                }

            }
        }
        // Each grid is built only after its list is filled, because the adapter is created over
        // the list at that moment and its item types are set in the same pass.
        setRecyclerViewData_01();
        setRecyclerViewOrderManage();
        setRecyclerViewData();
        initRefreshLayout();

        // Style code 4 and the image loader are set before the request so the banner is configured
        // by the time setBannerData calls start.
        mBanner.setBannerStyle(4);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        // Asks for banner entries with the argument "2". A response containing "failback" counts
        // as a failure and leaves the banner untouched; onError also does nothing.
        TaskRequestInterface.requestBannerData("2", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String results) {
                if (results.trim().contains("failback"))
                    return;
                mBanner.setVisibility(View.VISIBLE);
                mBannerData = JsonUtils.parseList(results.trim(), BannerBean.class);

                for (BannerBean bannerBean : mBannerData) {
                    titles.add(bannerBean.getName());
                    images.add(bannerBean.getImgUrl());
                }
                setBannerData();
            }

            @Override
            public void onError(String error) {

            }
        });

        // Drawer header background: the local mipmap is decoded by Glide as a bitmap, with the
        // same image as placeholder while it loads.
        Glide.with(this)
                .asBitmap()
                .load(getResources().getDrawable(R.mipmap.head_bg1))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.head_bg1))
                .into(ivBg_nav);

        // These four go through this fragment's onClick, so they share its login check on an empty
        // username.
        tvEditmaterials.setOnClickListener(this);
        llMineInfo.setOnClickListener(this);
        txt_creditview.setOnClickListener(this);
        txt_activityview.setOnClickListener(this);
        // The gold row opens an explanation dialog whose text ends with the current balance, the
        // usable amount and the cash it converts to; with no login data it shows a zero balance.
        llCurrentGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                if (EnjoyshopApplication.getSysLogin() == null)
                    msg = "剩余金币：0";
                else {
                    // Usable gold is the balance rounded down to whole hundreds by integer
                    // division, e.g. 12345 / 100 * 100 = 12300.
                    int num = EnjoyshopApplication.getSysLogin().getGoldNums() / 100 * 100;
                    BigDecimal a = new BigDecimal((new Double(num)).doubleValue());
                    BigDecimal b = new BigDecimal((new Double(10000)).doubleValue());
                    // Cash is usable gold divided by 10000 to 2 decimals with half-up rounding,
                    // e.g. 12300 / 10000 = 1.23; the value then goes through
                    // NumUtils.decimalPointExchange for display.
                    BigDecimal c = a.divide(b, 2, BigDecimal.ROUND_HALF_UP);
                    msg = "金币剩余：" + EnjoyshopApplication.getSysLogin().getGoldNums() +
                            "，可使用金币：" + num + "，兑换可提金额：" + NumUtils.decimalPointExchange((c.doubleValue())) + "，是否兑换？";
                }

                // The explanation lists the ways to earn gold and the 10000:1 rate, then appends
                // msg built above.
                String description = "1、日常参与助力\n2、好友赠送\n3、每天最多可获取5次金币奖励\n4、观看视频后兑换可提金额，比例10000：1，" + msg;
                dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("金币获取方式")
                        .setMessage(description)
                        .setPositiveButton("观看视频兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ClickUtil.isFastClick drops a repeated tap so two ad loads are
                                // not started at once.
                                if (ClickUtil.isFastClick())
                                    return;
                                // Recomputes usable gold with the same rounding; below 100,
                                // including no login data, it stops before the ad SDK is touched,
                                // e.g. a balance of 99 gives 0.
                                int num = EnjoyshopApplication.getSysLogin() == null ? 0 : EnjoyshopApplication.getSysLogin().getGoldNums() / 100 * 100;
                                if (num < 100) {
                                    ToastUtils.showSafeToast(getActivity(), "金币余额不足，起兑金币100");
                                    return;
                                }
                                // A new TTAdNative is created from the shared manager for each
                                // attempt and stored in the field that loadAd reads, so this must
                                // run before loadAd.
                                TTAdManager ttAdManager = TTAdManagerHolderNew.get();
                                mTTAdNative = ttAdManager.createAdNative(getContext());
                                // Watch records are looked up by the date string returned by
                                // RdrdTime.geTime(); this is the same key that the reward callback
                                // reads when it updates the count.
                                String tempDate = RdrdTime.geTime();
                                List<rewardVideoWatch> datas = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(tempDate);
                                // With no record for this date, one is inserted with count 0 and
                                // the current time, and the ad is loaded at once without the
                                // cooldown check. Inserting here also guarantees that the reward
                                // callback later finds a record to update.
                                if (datas == null || datas.isEmpty()) {
                                    com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch videoWatch = new rewardVideoWatch();
                                    videoWatch.setDateStr(tempDate);
                                    videoWatch.setNums(0);
                                    videoWatch.setDate(System.currentTimeMillis());
                                    EnjoyshopApplication.getDatabaseService().rewardVideoWatchInsertData(videoWatch);
                                    ld.setMessage("加载中...");
                                    ld.dialogShow();
                                    loadAd(HttpContants.mJiLiCodeId, 1);
                                } else {
                                    // With existing records, the one with the latest time supplies
                                    // both the last watch time and the count.
                                    long maxDate = 0;
                                    int nums = 0;
                                    for (rewardVideoWatch watch : datas) {
                                        if (watch.getDate() > maxDate) {
                                            maxDate = watch.getDate();
                                            nums = watch.getNums();
                                        }
                                    }
                                    // A count above 5 ends the attempt, e.g. a stored 6 is refused
                                    // while 5 still goes on to the cooldown check.
                                    if (nums > 5) {
                                        ToastUtils.showSafeToast(getContext(), "今日看视频次数已用完，请明日再试");
                                        return;
                                    }
                                    // Cooldown of 600000 ms, which is 10 minutes, since the last
                                    // recorded watch. E.g. 200000 ms after it, 400000 ms remain,
                                    // giving 400 s, so 6 minutes and 40 seconds appear in the
                                    // toast.
                                    if (System.currentTimeMillis() - maxDate < 600000 * 1) {
                                        int as1 = (int) (600000 * 1 + maxDate - System.currentTimeMillis());
                                        as1 = as1 / 1000;
                                        int min = as1 / 60;
                                        int sec = as1 - min * 60;
                                        String month = min + "分" + sec + "秒";
                                        ToastUtils.showSafeToast(getContext(), "请勿连续观看视频，距下次使用还剩" + month);
                                        return;
                                    }
                                    // Loading dialog stays up through loading and playback; the ad
                                    // callbacks dismiss it on close, on video error or when the
                                    // reward arrives.
                                    ld.setMessage("加载中...");
                                    ld.dialogShow();
                                    loadAd(HttpContants.mJiLiCodeId, 1);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                // setCancelable(false) makes back presses and outside taps ignored, so only the
                // two buttons close the dialog.
                dialog.show();
                dialog.setCancelable(false);
            }
        });
        // Avatar tap: logged out, it opens login; logged in, it asks to authorise use of the
        // WeChat head image and nickname.
        mImageHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())
                    return;
                // An empty username means no login, as in the other checks here. Login is started
                // for a result so onActivityResult redraws the header when it returns.
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("点击确认授权使用微信头像和昵称")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    IWXAPI api = null;
                                    // Creates the WeChat API with the app id string as written and
                                    // sends a SendAuth request with the user-info scope. Its state
                                    // "wxHeadNickName" is the same key under which init registers
                                    // the receiver that applies a new head image and nickname.
                                    api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                                    final SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = "wxHeadNickName";
                                    api.sendReq(req);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    dialog.show();
                    dialog.setCancelable(false);

                }
            }
        });
        // Drawer button: it checks the part-time state and opens the drawer in the same tap.
        ivDrawableRight.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())
                    return;
                // A success without "failback" shows the "兼职账号" label in tvIdentity, replacing any
                // franchise label showUser set; errors and failback responses leave the label as
                // it was.
                TaskRequestInterface.partTimeJobStateGet(new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String results) {
                        if (results.trim().contains("failback"))
                            return;
                        tvIdentity.setVisibility(View.VISIBLE);
                        tvIdentity.setText("兼职账号");
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                // Opens the drawer at once at the end edge without waiting for the request above;
                // the label can change while the drawer is already open.
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

        initDrawerLayout();

        // Unregistering first keeps a repeated init from stacking a second receiver under the same
        // key; onDestroy removes it again.
        BroadcastManager.getInstance(getActivity()).unregister("wxHeadNickName");
        BroadcastManager.getInstance(getActivity()).register("wxHeadNickName", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries Sys_login JSON in the "String" extra. It replaces the
                // application-wide login data, then both avatars are cleared and reloaded and both
                // nickname views are set.
                String content = intent.getStringExtra("String");
                LogUtils.d("onReceive: " + content);
                Sys_login sys_login = JsonUtils.fromJson(content, Sys_login.class);
                EnjoyshopApplication.setSysLogin(sys_login);
                Glide.with(getActivity()).clear(mImageHead);
                Glide.with(getActivity()).load(sys_login.getHeadimg()).into(mImageHead);
                Glide.with(getActivity()).clear(ivDrawerheadimage);
                Glide.with(getActivity()).load(sys_login.getHeadimg()).into(ivDrawerheadimage);
                tvDrawernickname.setText(sys_login.getNickname());
                mTxtUserName.setText(sys_login.getNickname());
            }
        });
    }

    /**
     * Loads a rewarded video for the given code id; the orientation argument is not read here. The
     * ad is shown from onRewardVideoCached once cached, and the gold conversion is sent from the
     * callbacks below.
     */
    private void loadAd(String codeId, int orientation) {

        // 此处设置 ExpressView的期望大小
        AdSlot adSlot = null;
        // mIsExpress starts true and is not reassigned in this class, so the express slot with a
        // 500 by 500 accepted size is the branch taken.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setCodeId(codeId)
                    .build();
        }
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On load failure it toasts, closes the loading dialog and then sends the same
                // conversion request that the reward path sends. On success it shows a toast and a
                // dialog but does not touch the watch record.
                ToastUtils.showSafeToast(getContext(), "网络异常，请稍后重试");
                if (ld != null)
                    ld.dismiss();
                TaskRequestInterface.goldCoinConvert(0, "cash", EnjoyshopApplication.getUsername2(),
                        EnjoyshopApplication.getSysLogin().getGoldNums(), new HzsResultCallback<String>() {
                            @Override
                            public void onError(String error) {
                                ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                            }

                            @Override
                            public void onSuccess(String results) {
                                if (results.trim().contains("failback")) {
                                    // A failure response carries its message before "##", so
                                    // "msg##failback" toasts "msg".
                                    String[] values = results.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(), values[0]);
                                    return;
                                }
                                ToastUtils.showSafeToast(getActivity(), "兑换成功");
                                // The callback can arrive after the fragment is detached; without
                                // the activity there is no context for the dialog, so only the
                                // toast is shown.
                                if (getActivity() == null) {
                                    return;
                                }
                                AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setTitle("提示")
                                        .setMessage("兑换成功")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create();
                                dialog.show();
                                dialog.setCancelable(false);
                            }
                        });
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // Stores the loaded ad, resets the cached flag and creates a fresh
                // RewardAdvancedInfo, then attaches the playback, play-again and download
                // listeners before the SDK reports the ad as cached.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mRewardAdvancedInfo = new RewardAdvancedInfo();
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Only the text changes while the ad plays; the dialog itself is closed by
                        // onAdClose, onVideoError or onRewardArrived.
                        ld.setMessage("观看中。。。");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad ends the loading dialog. The advanced-reward branch only
                        // runs when isEnableAdvancedReward is true, and that flag starts false and
                        // is not set in this class.
                        if (ld != null)
                            ld.dismiss();
                        if (isEnableAdvancedReward && mRewardAdvancedInfo != null) {
                            String showTitle =
                                    "本次奖励共发放：" + mRewardAdvancedInfo.getRewardAdvancedAmount();
                        }

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        // A playback error only closes the loading dialog; no conversion is sent
                        // and the watch record is unchanged.
                        if (ld != null)
                            ld.dismiss();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType,
                                                Bundle extraInfo) {
                        // Main reward path: the loading dialog is closed first, and the SDK bundle
                        // is wrapped in RewardBundleModel for its name, amount and error details.
                        if (ld != null)
                            ld.dismiss();
                        final RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        // Only a valid reward sends the conversion with the full current gold
                        // balance; an invalid one returns below before any reward handling.
                        if (isRewardValid)
                        TaskRequestInterface.goldCoinConvert(0, "cash", EnjoyshopApplication.getUsername2(),
                                EnjoyshopApplication.getSysLogin().getGoldNums(), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String results) {
                                        if (results.trim().contains("failback")) {
                                            String[] values = results.trim().split("##");
                                            ToastUtils.showSafeToast(getActivity(), values[0]);
                                            return;
                                        }
                                        ToastUtils.showSafeToast(getActivity(), "兑换成功");
                                        // After a successful conversion, the first record for this
                                        // date gets its count raised by one and its time set to
                                        // now. That time starts the 10-minute cooldown and the
                                        // count feeds the daily limit in the gold dialog; the
                                        // record was inserted by the dialog if it was missing.
                                        String tempDate = RdrdTime.geTime();
                                        List<rewardVideoWatch> datas = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(tempDate);
                                        com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch videoWatch = datas.get(0);
                                        videoWatch.setNums(videoWatch.getNums() + 1);
                                        videoWatch.setDate(System.currentTimeMillis());
                                        EnjoyshopApplication.getDatabaseService().rewardVideoWatchUpdate(videoWatch);
                                        // The database update happens before this check, so the
                                        // count is recorded even when the fragment is detached and
                                        // no dialog can be shown.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                                                .setTitle("提示")
                                                .setMessage("兑换成功")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .create();
                                        dialog.show();
                                        dialog.setCancelable(false);
                                    }
                                });
                        String arrivedLog = "Callback --> rewardVideoAd has onRewardArrived \n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType + "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose();
                        // Invalid rewards stop here; the error code and message are only
                        // formatted.
                        if (!isRewardValid) {
                            String failedLog = "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode()
                                    + "\n msg：" + rewardBundleModel.getServerErrorMsg();
                            return;
                        }

                        if (!isEnableAdvancedReward) {
                            if (rewardType == 0) {
                                String grantLog = "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount();
                            }
                        } else {
                            //高级奖励
                            if (mRewardAdvancedInfo != null)
                                mRewardAdvancedInfo.proxyRewardModel(rewardBundleModel, false);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        String callbackLog = "Callback --> " + logString;
                    }
                });

                // The play-again listener grants no gold. When the reward arrives it only forwards
                // the bundle to RewardAdvancedInfo with the play-again flag set to true, and only
                // when advanced rewards are enabled.
                mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        //rewardPlayAgain
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        String arrivedLog = "Callback --> rewardPlayAgain has onRewardArrived \n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType + "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose();
                        if (!isEnableAdvancedReward) {
                            if (rewardType == 0) {
                                String grantLog = "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount();
                            }
                        } else {
                            //高级奖励
                            if (mRewardAdvancedInfo != null)
                                mRewardAdvancedInfo.proxyRewardModel(rewardBundleModel, true);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        String callbackLog = "Callback --> " + logString;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                //设置下载进度监听
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    // The download listener only keeps mHasShowDownloadActive: it is cleared when
                    // the download is idle and set on the first progress report.
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                 String appName) {
                        String downloadLog = "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName;

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                 String appName) {
                        String downloadLog = "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName;
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                 String appName) {
                        String downloadLog = "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName;
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        String downloadLog = "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName;

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        String downloadLog = "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName;
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Marks the ad as cached without showing it; the overload below receives the ad
                // and shows it.
                mIsLoaded = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Showing the ad on cache rather than on load means it plays only once its video
                // is ready; it uses the activity and the custom scene name "scenes_test".
                mIsLoaded = true;
                ad.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });

    }
    /**
     * Set by the gold dialog before each loadAd call; loadAd uses it without a null check.
     */
    TTAdNative mTTAdNative = null;

    /**
     * Selects the express slot in loadAd.
     */
    private boolean mIsExpress = true;
    /**
     * True once the SDK reports the ad cached, false again when a new ad loads.
     */
    private boolean mIsLoaded = false;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Gates the advanced-reward handling in both reward listeners; it starts false.
     */
    private boolean isEnableAdvancedReward = false;
    private RewardAdvancedInfo mRewardAdvancedInfo;
    private boolean mHasShowDownloadActive = false;
    /**
     * Created in init and shared by the gold dialog and the ad callbacks; the null checks there
     * cover callbacks that come before init.
     */
    private LoadingDialog ld = null;

    /*
    刷新布局控件
     */
    private void initRefreshLayout() {
        //刷新布局
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A pull by a logged-in user sets isfresh and refetches user data; a logged-out
                // pull ends the spinner at once because there is nothing to request.
                if (!"".equals(EnjoyshopApplication.getUsername2())) {
                    isfresh = true;
                    requestUserInfo();
                } else {
                    mRefreshLaout.finishRefresh();
                }
            }

        });
    }

    /**
     * Fetches the user's data by username, stores it as the application-wide login and redraws the
     * header. Failures and failback responses end a pending pull through stopRefresh.
     */
    private void requestUserInfo() {
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String results) {
                if (results.trim().contains("failback")) {
                    stopRefresh();
                    return;
                }
                // The login data is stored before the activity check, so the application state is
                // updated even when the fragment has been detached.
                Sys_login login = JsonUtils.fromJson(results,
                        Sys_login.class);
                EnjoyshopApplication.setSysLogin(login);
                if (getActivity() == null) {
                    return;
                }
                // View updates are sent to the UI thread, because the callback's thread is not
                // fixed here.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run()

                    {

                        activitypoint.setVisibility(View.VISIBLE);
                        creditpoint.setVisibility(View.VISIBLE);
                        activitypoint.setText(String.valueOf(login.getActivitypoint()));
                        creditpoint.setText(String.valueOf(login.getCreditpoint()));
                        // Recharge and current balances are formatted through
                        // NumUtils.decimalPointExchange, and gold is shown as the raw count.
                        rechargepoint.setText(NumUtils.decimalPointExchange(login.getRechargepoint().doubleValue()) + "");
                        currentpoint.setText(NumUtils.decimalPointExchange(login.getCurrentpoint().doubleValue()) + "");
                        tvCurrentGold.setText(login.getGoldNums() + "");
                        tvAviteCode.setText("邀请码：" + login.getInvitecode());
                        // An empty nickname keeps whatever the name view already shows.
                        if (!"".equals(login.getNickname()))
                            mTxtUserName.setText(login.getNickname());
                        if (("1").equals(login.getViplevel())) {
                            tvIdentity.setVisibility(View.VISIBLE);
                            tvIdentity.setText("加盟商");
                        } else {
                            tvIdentity.setVisibility(View.GONE);
                        }
                        // The stored User receives the new head image url and is saved again
                        // through the application, so showUser later loads the same image.
                        User user = EnjoyshopApplication.user();
                        user.setLogo_url(login.getHeadimg());
                        EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user,
                                "12345678asfghdssa");
                        Glide.with(getActivity()).load(login.getHeadimg()).into(mImageHead);
                        Glide.with(getActivity()).load(login.getHeadimg()).into(ivDrawerheadimage);
                        // Only a pull started by this fragment is finished; the flag is then
                        // cleared for the next pull.
                        if (isfresh) {
                            mRefreshLaout.finishRefresh();
                            isfresh = false;
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                stopRefresh();
            }
        });
    }

    /**
     * Ends a pending pull after a failure; posting to the refresh view puts finishRefresh on the
     * UI thread whatever thread the callback uses.
     */
    private void stopRefresh() {
        mRefreshLaout.post(new Runnable() {
            @Override
            public void run() {
                if (isfresh) {
                    mRefreshLaout.finishRefresh();
                    isfresh = false;
                }
            }
        });
    }

    /**
     * Hands the parallel image and title lists to the banner, sets indicator code 6 and a 5000 ms
     * (5 s) slide delay, then starts it; start must follow the other setters. The click listener
     * set afterwards does nothing.
     */
    private void setBannerData() {
        mBanner.setImages(images);
        //自定义标题
        mBanner.setBannerTitles(titles);
        //设置指示器的位置
        mBanner.setIndicatorGravity(6);
        mBanner.setDelayTime(5000);
        //Banner设置方法全部调用完毕时最后调用
        mBanner.start();
        //设置点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int i) {

            }
        });
    }

    private void setRecyclerViewData() {
        // Alternates item types by index: positions 0, 2, 4 get type 0 and 1, 3, 5 get type 1, and
        // MineRecycleAdapter uses these types to lay out its items.
        for (int i = 0; i < datas_basicservice.size(); i++) {
            if (i % 2 == 0)
                datas_basicservice.get(i).setItemType(0);
            else
                datas_basicservice.get(i).setItemType(1);
        }
        mAdatper_work = new MineRecycleAdapter(datas_basicservice);
        mRecyclerView_basicservice.setAdapter(mAdatper_work);
        // Four columns. Unlike the other two grids no divider is added, and no login is required
        // for this grid.
        mRecyclerView_basicservice.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdatper_work.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick())
                    return;

                HomeCampaignBean bean = (HomeCampaignBean) adapter.getData().get(position);
                LogUtils.d("setOnItemChildClickListener id:" + bean.getId() + "   title:" + bean.getTitle());
                Bundle bundle = new Bundle();
                // The icon title picks the action, and a title that matches no case does nothing.
                // Only "加盟商服务" checks the login data, which must exist and have viplevel "1".
                switch (bean.getTitle()) {
                    // Both home entries open HomeTopActivity; the "type" extra is "0" here and "1"
                    // for the next case, with an empty "resid".
                    case "首页": {
                        Intent intent = new Intent(getContext(), HomeTopActivity.class);
                        bundle.putString("type", "0");
                        bundle.putString("resid", "");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        break;
                    }
                    case "互助大厅页": {
                        Intent intent = new Intent(getContext(), HomeTopActivity.class);
                        bundle.putString("type", "1");
                        bundle.putString("resid", "");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        break;
                    }
                    case "广告服务": {
                        Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                        bundle.putString("type", "我的资源");
                        intent.putExtras(bundle);
                        startActivity(intent, true);
                        break;
                    }
                    case "加盟商服务": {
                        // Without login data the franchise service is refused with a data-error
                        // toast; with a viplevel other than "1" a toast says only franchisees may
                        // create a service community.
                        if (EnjoyshopApplication.getSysLogin() == null) {
                            ToastUtils.showSafeToast(getActivity(), "数据异常");
                            return;
                        }
                        if (!("1").equals(EnjoyshopApplication.getSysLogin().getViplevel())) {
                            ToastUtils.showSafeToast(getActivity(), "仅加盟商可创建服务社区");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                        bundle.putString("type", "加盟商服务");
                        intent.putExtras(bundle);
                        startActivity(intent, true);
                        break;
                    }
                    case "使用教程": {
                        Intent intent = new Intent(getActivity(), CopyWritingOperationActivity.class);
                        intent.putExtra("key", "");
                        startActivity(intent, true);
                        break;
                    }
                    case "副业广场": {
                        Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                        bundle.putString("type", "副业广场");
                        bundle.putString("groundbean", "");
                        intent.putExtras(bundle);
                        startActivity(intent, true);
                        break;
                    }
                    case "常见问题": {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", "常见问题");
                        // Opens the common-questions page in WebViewActivity, with the title and
                        // page url passed as extras.
                        intent.putExtra("url", "https://www.helpdesk.example/huzhushe/#/pages/helpQA/helpQA");
                        startActivity(intent, true);
                        break;
                    }
                    case "隐私政策": {
                        PrivacyShow.showPrivacyAgreement(getActivity());
                        break;
                    }
                    case "接取协议": {
                        PrivacyShow.showAccessAgreement(getActivity());
                        break;
                    }
                    case "发布协议": {
                        PrivacyShow.showReleaseAgreement(getActivity());
                        break;
                    }
                    case "违规公示": {
                        Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                        bundle.putString("type", "违规公示");
                        intent.putExtras(bundle);
                        startActivity(intent, true);
                        break;
                    }
                    case "服务协议": {
                        PrivacyShow.showServiceAgreement(getActivity());
                        break;
                    }
                    case "我的预约": {
                        Intent intent = new Intent(getContext(), CashDetailActivity.class);
                        bundle.putString("title", "我的预约");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        break;
                    }
                    case "联系客服": {
                        startActivity(new Intent(getActivity(), CommonQuestionActivity.class), true);
                        break;
                    }
                }
            }
        });

    }

    /**
     * Top grid: it uses the same alternating item types as the basic-service grid, adds a divider
     * and has four columns. Its clicks need a non-empty username.
     */
    private void setRecyclerViewData_01() {
        for (int i = 0; i < datas_seniortask_01.size(); i++) {
            if (i % 2 == 0)
                datas_seniortask_01.get(i).setItemType(0);
            else
                datas_seniortask_01.get(i).setItemType(1);
        }
        mAdatper_work_01 = new MineRecycleAdapter(datas_seniortask_01);
        mRecyclerView_minepage_01.setAdapter(mAdatper_work_01);
        mRecyclerView_minepage_01.addItemDecoration(new DividerItemDecortion());
        mRecyclerView_minepage_01.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdatper_work_01.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick())
                    return;
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(getActivity(), "请登录后使用");
                    return;
                }

                HomeCampaignBean bean = (HomeCampaignBean) adapter.getData().get(position);
                LogUtils.d("setOnItemChildClickListener id:" + bean.getId() + "   title:" + bean.getTitle());
                Bundle bundle = new Bundle();
                // Recharge, withdraw, activity refresh, top and member services each open their
                // own activity; fund details reuses CashDetailActivity with the title as its mode.
                switch (bean.getTitle()) {
                    case "充值": {
                        startActivity(new Intent(getContext(), MyRechargeActivity.class));
                        break;
                    }
                    case "提现": {
                        startActivity(new Intent(getContext(), MyCashOutAutoActivity.class));
                        break;
                    }
                    case "活动刷新": {
                        startActivity(new Intent(getContext(), TaskFreshServiceActivity.class), true);
                        break;
                    }
                    case "活动置顶": {
                        startActivity(new Intent(getContext(), TaskTopServiceActivity.class), true);
                        break;
                    }
                    case "活动会员": {
                        startActivity(new Intent(getContext(), TaskMemberServiceActivity.class), true);
                        break;
                    }
                    case "资金明细": {
                        Intent intent = new Intent(getContext(), CashDetailActivity.class);
                        bundle.putString("title", "资金明细");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Order-management grid, set up the same way as the top grid, with the same login requirement
     * before any title is matched.
     */
    private void setRecyclerViewOrderManage() {
        for (int i = 0; i < datas_order_manage.size(); i++) {
            if (i % 2 == 0)
                datas_order_manage.get(i).setItemType(0);
            else
                datas_order_manage.get(i).setItemType(1);
        }
        mAdatper_order_manage = new MineRecycleAdapter(datas_order_manage);
        mRecyclerView_order_manage.setAdapter(mAdatper_order_manage);
        mRecyclerView_order_manage.addItemDecoration(new DividerItemDecortion());
        mRecyclerView_order_manage.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdatper_order_manage.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick())
                    return;
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(getActivity(), "请登录后使用");
                    return;
                }
                HomeCampaignBean bean = (HomeCampaignBean) adapter.getData().get(position);
                LogUtils.d("setOnItemChildClickListener id:" + bean.getId() + "   title:" + bean.getTitle());
                Bundle bundle = new Bundle();
                switch (bean.getTitle()) {
                    case "我的投诉": {
                        Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                        bundle.putString("type", "投诉展示");
                        // The complaint view gets a null "groundbean" extra, the same as the
                        // drawer's complaint entry in onClick.
                        bundle.putString("groundbean", null);
                        intent.putExtras(bundle);
                        startActivity(intent, true);
                        break;
                    }
                    case "我的订单": {
                        startActivity(new Intent(getContext(), MyOrdersActivity.class));
                        break;
                    }
                    case "我的借阅": {
                        Intent intent = new Intent(getContext(), HuoDongInfoActivity.class);
                        bundle.putString("type", "借阅记录");
                        bundle.putString("date", "");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        break;
                    }
                    case "购物车": {
                        startActivity(new Intent(getActivity(), MyShopCartActivity.class), true);
                        break;
                    }
                    case "押金中心": {
                        Intent intent = new Intent(getActivity(), DepositActivity.class);
                        bundle.putString("type", "normal");
                        intent.putExtras(bundle);
                        startActivity(intent, true);
                        break;
                    }
                    case "地址管理": {
                        Intent intent = new Intent(getActivity(), AddressListActivity.class);
                        bundle.putString("type", "manage");
                        intent.putExtras(bundle);
                        startActivity(intent, true);
                        break;
                    }
                }
            }
        });

    }

    /**
     * Calls the base setup first, then assigns every view field that init and showUser read, so it
     * has to finish before init.
     */
    @Override
    public void initView() {
        super.initView();

        ivBg_nav = findViewById(R.id.iv_bg_nav);
        ivDrawerheadimage = findViewById(R.id.ivDrawerheadimage);
        tvDrawernickname = findViewById(R.id.tvDrawernickname);
        tvIdentity = findViewById(R.id.tvIdentity);
        tvVersion = findViewById(R.id.tv_version);
        nav_logout = findViewById(R.id.nav_logout);

        mDrawerLayout = findViewById(R.id.mDrawerLayout);
        ivDrawableRight = findViewById(R.id.ivDrawableRight);
        mllHomebgimg = findViewById(R.id.mllHomebgimg);

        mImageHead = findViewById(R.id.image_head);
        mTxtUserName = findViewById(R.id.txt_user_name);
        tvHuzhuaccount = findViewById(R.id.tvHuzhuaccount);
        llMineInfo = findViewById(R.id.llMineInfo);
        tvAviteCode = findViewById(R.id.tvAviteCode);
        tvEditmaterials = findViewById(R.id.tvEditmaterials);

        activitypoint = findViewById(R.id.activitypoint);
        txt_activityview = findViewById(R.id.txt_activityview);
        creditpoint = findViewById(R.id.creditpoint);
        txt_creditview = findViewById(R.id.txt_creditview);
        rechargepoint = findViewById(R.id.rechargepoint);
        rechargepointview = findViewById(R.id.rechargepointview);
        currentpoint = findViewById(R.id.currentpoint);
        currentpointview = findViewById(R.id.currentpointview);
        llCurrentGold = findViewById(R.id.llCurrentGold);
        tvCurrentGold = findViewById(R.id.tvCurrentGold);
        mRecyclerView_minepage_01 = findViewById(R.id.recycler_view_minepage_01);
        mRecyclerView_order_manage = findViewById(R.id.recycler_view_order_manage);
        mRecyclerView_basicservice = findViewById(R.id.recycler_view_basicservice);
        mBanner = findViewById(R.id.mBanner);
        mRefreshLaout = findViewById(R.id.refreshLaout);
        // Each id below is routed to onClick; ids that onClick does not match only pass its login
        // check.
        findViewById(R.id.id_7f0a051f).setOnClickListener(this);
        findViewById(R.id.nav_cash_detail).setOnClickListener(this);
        findViewById(R.id.nav_recharge).setOnClickListener(this);
        findViewById(R.id.id_7f0a051c).setOnClickListener(this);
        findViewById(R.id.nav_address_manage).setOnClickListener(this);
        findViewById(R.id.nav_real_name).setOnClickListener(this);
        findViewById(R.id.nav_deposit).setOnClickListener(this);
        findViewById(R.id.id_7f0a051a).setOnClickListener(this);
        findViewById(R.id.nav_change_password).setOnClickListener(this);
        findViewById(R.id.nav_common_question).setOnClickListener(this);
        findViewById(R.id.nav_complaints).setOnClickListener(this);
        findViewById(R.id.id_7f0a0515).setOnClickListener(this);
        findViewById(R.id.nav_mentorship).setOnClickListener(this);
        findViewById(R.id.nav_logout).setOnClickListener(this);
        findViewById(R.id.nav_add_address).setOnClickListener(this);
        findViewById(R.id.id_7f0a0526).setOnClickListener(this);
        findViewById(R.id.rechargepointview).setOnClickListener(this);
        findViewById(R.id.currentpointview).setOnClickListener(this);


    }

    /**
     * Nothing is deferred; all setup happens in init.
     */
    @Override
    public void lazyInit() {

    }

    /**
     * Any returning activity, whatever its request or result code, redraws the header from the
     * stored user. This covers login started from the avatar and the splash screen opened on
     * logout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showUser(EnjoyshopApplication.user());
    }

    /**
     * Draws the header and drawer from the stored User and the application's login data. A
     * non-null user requires getSysLogin() to be non-null; a null user resets the header to a
     * login prompt.
     */
    private void showUser(User user) {
        if (user != null) {
            tvHuzhuaccount.setVisibility(View.VISIBLE);
            // Shows the account masked by StringUtils.getHideAccount rather than in full.
            tvHuzhuaccount.setText("账号：" + StringUtils.getHideAccount(user.getUsername()));
            Glide.with(getActivity()).load(user.getLogo_url()).into(mImageHead);
            Glide.with(getActivity()).load(user.getLogo_url()).into(ivDrawerheadimage);
            tvDrawernickname.setText(EnjoyshopApplication.getSysLogin().getNickname());
            // Only viplevel "1" shows the franchise label; any other value, including null, hides
            // it.
            if (("1").equals(EnjoyshopApplication.getSysLogin().getViplevel())) {
                tvIdentity.setVisibility(View.VISIBLE);
                tvIdentity.setText("加盟商");
            } else {
                tvIdentity.setVisibility(View.GONE);
            }
            activitypoint.setVisibility(View.VISIBLE);
            creditpoint.setVisibility(View.VISIBLE);
            activitypoint.setText(String.valueOf(EnjoyshopApplication.getSysLogin().getActivitypoint()));
            creditpoint.setText(String.valueOf(EnjoyshopApplication.getSysLogin().getCreditpoint()));
            rechargepoint.setText(NumUtils.decimalPointExchange(EnjoyshopApplication.getSysLogin().getRechargepoint().doubleValue()) + "");
            currentpoint.setText(NumUtils.decimalPointExchange(EnjoyshopApplication.getSysLogin().getCurrentpoint().doubleValue()) + "");
            tvCurrentGold.setText(EnjoyshopApplication.getSysLogin().getGoldNums() + "");
            tvAviteCode.setText("邀请码：" + EnjoyshopApplication.getSysLogin().getInvitecode());
            // An empty nickname leaves the name view as it was.
            if (!"".equals(EnjoyshopApplication.getSysLogin().getNickname()))
                mTxtUserName.setText(EnjoyshopApplication.getSysLogin().getNickname());
            nav_logout.setVisibility(View.VISIBLE);
        } else {
            // Logged-out state: login prompt, invite code placeholder, no identity label, the
            // default avatar from GlideUtils with a null url, and no logout item.
            mTxtUserName.setText("点击头像登录");
            tvAviteCode.setText("邀请码：--");
            tvIdentity.setVisibility(View.GONE);
            GlideUtils.portrait(getContext(), null, mImageHead);
            nav_logout.setVisibility(View.GONE);
        }
    }

    /**
     * The fragment's own drawer callbacks are empty; drawer behaviour is set in initDrawerLayout.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Banner image loader that draws each slide with Glide using the shared ConstantUtils.options.
     */
    public class GlideImageLoader extends ImageLoader {

        public void displayImage(Context context, Object path, ImageView imageView) {
            // Clearing first cancels any request still bound to a reused slide view, so an older
            // image cannot land after the new one.
            Glide.with(context).clear(imageView);
            Glide.with(context).load(path).apply(ConstantUtils.options).into(imageView);
        }

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            displayImage(context, path, (ImageView) imageView);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Every view routed here needs a login: an empty username stops with a toast before any id
        // is matched.
        if ("".equals(EnjoyshopApplication.getUsername2())) {
            ToastUtils.showSafeToast(getActivity(), "请登录后操作");
            return;
        }
        Bundle bundle = new Bundle();
        if (R.id.nav_cash_detail == v.getId()) {
            Intent intent = new Intent(getContext(), CashDetailActivity.class);
            bundle.putString("title", "资金明细");
            intent.putExtras(bundle);
            startActivity(intent, true);
        } else if (R.id.nav_recharge == v.getId()) {//充值
            startActivity(new Intent(getContext(), MyRechargeActivity.class), true);
        } else if (R.id.nav_address_manage == v.getId()) {
            Intent mkorder = new Intent(getActivity(), AddressListActivity.class);
            bundle.putString("type", "manage");
            mkorder.putExtras(bundle);
            startActivity(mkorder, true);
        } else if (R.id.nav_add_address == v.getId()) {//添加地址
            startActivity(new Intent(getActivity(), AddressAddActivity.class), true);
        } else if (R.id.nav_real_name == v.getId()) {
            Intent realname = new Intent(getActivity(), RealNameActivity.class);
            bundle.putString("owner", EnjoyshopApplication.getUsername2());
            realname.putExtras(bundle);
            startActivity(realname, true);
        } else if (R.id.nav_deposit == v.getId()) {//押金中心
            Intent intent = new Intent(getActivity(), DepositActivity.class);
            bundle.putString("type", "normal");
            intent.putExtras(bundle);
            startActivity(intent, true);
        } else if (R.id.nav_change_password == v.getId()) {
            // Logs the full login data as JSON before the phone check.
            LogUtils.d(JsonUtils.toJson(EnjoyshopApplication.getSysLogin()));

            // Changing the password needs a bound phone; an empty or null phone gives a toast
            // instead of opening PhoneCodeLoginActivity in "passwdmodification" mode.
            if (("").equals(EnjoyshopApplication.getSysLogin().getPhone()) ||
                    EnjoyshopApplication.getSysLogin().getPhone() == null) {
                ToastUtils.showSafeToast(getActivity(), "请绑定手机号后修改密码");

            } else {
                Intent intent = new Intent(getActivity(), PhoneCodeLoginActivity.class);
                bundle.putString("type", "passwdmodification");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (R.id.nav_common_question == v.getId()) {//常见问题
            startActivity(new Intent(getActivity(), CommonQuestionActivity.class), true);
        } else if (R.id.nav_complaints == v.getId()) {
            Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
            bundle.putString("type", "投诉展示");
            bundle.putString("groundbean", null);
            intent.putExtras(bundle);
            startActivity(intent, true);
        } else if (R.id.nav_mentorship == v.getId()) {//导师计划
            startActivity(new Intent(getActivity(), MentorShipActivity.class), true);
        } else if (R.id.nav_logout == v.getId()) {//用户注销
            // Logout asks for confirmation; cancelling changes nothing.
            dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("确认消息")
                    .setMessage("您确定退出互助社吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // User data is cleared before showUser(null) and the splash screen, so
                            // both see the logged-out state; the splash is started for a result,
                            // so onActivityResult redraws on return.
                            EnjoyshopApplication.getApplicationInstance().clearUserData();
                            showUser(null);
                            Intent intent = new Intent(getActivity(), SplashActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            dialog.show();
            dialog.setCancelable(false);
        } else if (R.id.tvEditmaterials == v.getId()) {
            // The edit-profile text and the info row open DataEditActivity the same way: CLEAR_TOP
            // is set, NO_ANIMATION is added, and the login data is passed as JSON under
            // "itemClickGoods" with empty "groundbean" and "shopbean".
            Intent editmaterials = new Intent(getActivity(), DataEditActivity.class);
            editmaterials.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            editmaterials.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Bundle b = new Bundle();
            b.putString("itemClickGoods", JsonUtils.toJson(EnjoyshopApplication.getSysLogin()));
            b.putString("groundbean", "");
            b.putString("shopbean", "");
            editmaterials.putExtras(b);
            startActivity(editmaterials, true);
        } else if (R.id.llMineInfo == v.getId()) {
            Intent editmaterials = new Intent(getActivity(), DataEditActivity.class);
            editmaterials.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            editmaterials.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Bundle b = new Bundle();
            b.putString("itemClickGoods", JsonUtils.toJson(EnjoyshopApplication.getSysLogin()));
            b.putString("groundbean", "");
            b.putString("shopbean", "");
            editmaterials.putExtras(b);
            startActivity(editmaterials, true);
        }

    }

    @Override
    public void onDestroy() {
        // Removes the avatar broadcast receiver registered in init before the base teardown.
        BroadcastManager.getInstance(getActivity()).unregister("wxHeadNickName");
        super.onDestroy();
    }

    /**
     * Opens ShowImageActivity with the given resource string under "res", using a shared-element
     * transition on the passed view named by R.string.trans.
     */
    public void transitionAnim(View view, String res) {
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, getString(R.string.trans));
        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
        intent.putExtra("res", res);
        ContextCompat.startActivity(getActivity(), intent, activityOptionsCompat.toBundle());
    }

}
