/*
 * Builds a home screen whose scrolling list is a virtual layout of three stacked sections: a
 * banner, a group-buy block and a tools block. Each section is a VirtualAdapter registered with
 * one DelegateAdapter. init wires the layout manager, the shared view pool and the delegate, then
 * calls initLayout. initLayout creates the sections in a fixed order and immediately runs
 * initDataLocal, which fills them from a banner request and from the login data held on
 * EnjoyshopApplication. The toolbar controls send a typed code to one of two server lookups, open
 * the QR scanner behind a camera permission check, or show a popup menu; the section indices used
 * in initDataLocal stay valid only while initLayout keeps its add order.
 */
package com.nk.milihui.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HAdapter.VirtualBannerAdapter;
import com.nk.milihui.HAdapter.VirtualHomeGoodsAdapter;
import com.nk.milihui.HAdapter.VirtualHomeGroupBuyAdapter;
import com.nk.milihui.HAdapter.VirtualHomeGroupBuyHorizonAdapter;
import com.nk.milihui.HAdapter.VirtualHomeGroupBuyVerticalAdapter;
import com.nk.milihui.HAdapter.VirtualHomeToolsAdapter;
import com.nk.milihui.HAdapter.VirtualHomeToolsVerticalAdapter;
import com.nk.milihui.HAdapter.VirtualHomeTopAdapter;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.HBean.GroupBuyMainAll;
import com.nk.milihui.HBean.ToolsAll;
import com.nk.milihui.HBean.ToolsBean;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.HUtils.PermissionUtils;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.Rdrd_Mall.activity.NormalUserHomeActivity;
import com.nk.milihui.Rdrd_Mall.activity.TextCopyWritingActivity;
import com.nk.milihui.Rdrd_Mall.bean.BannerBean;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.ScanTestActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;

public class HomeToolsFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener {
    //头部
    Toolbar toolbar;
    //页面内容
    TextView ivScanLink;
    EditText etSearchLink;
    TextView ivSearchLink;

    TextView tvChatGroup;
    RecyclerV recyclerView;
    DelegateAdapter mAdapter; //管理虚拟排版的模块
    /**
     * Sections in add order: index 0 is the banner, 1 the group buy and 2 the tools, as initLayout
     * builds them and initDataLocal reads them by position.
     */
    List<VirtualAdapter> adapters;

    /**
     * Holds the latest camera-permission dialog; a new one replaces it on every tap that fails the
     * permission check.
     */
    private AlertDialog dialog;
    private final String TAG = "HomeToolsFragment";
    private int page = 0;
    private VirtualHomeTopAdapter virtualHomeTopAdapter = null;
    private VirtualHomeGroupBuyAdapter virtualHomeGroupBuyAdapter = null;
    private VirtualHomeGroupBuyVerticalAdapter virtualHomeGroupBuyVerticalAdapter = null;
    private VirtualHomeToolsVerticalAdapter virtualHomeToolsVerticalAdapter = null;
    private VirtualHomeToolsAdapter virtualHomeToolsAdapter = null;
    private VirtualHomeGroupBuyHorizonAdapter virtualHomeGroupBuyHorizonAdapter = null;

    private VirtualBannerAdapter virtualBannerAdapter = null;
    private VirtualHomeGoodsAdapter virtualHomeGoodsAdapter = null;

    private final List<HomeCampaignBean> datas = new ArrayList<>();
    /**
     * Image URLs for the banner. initLayout hands this list to the banner adapter, and the banner
     * request callback appends to it afterwards, so the adapter has to be notified after each
     * change.
     */
    private final List<String> bannerList = new ArrayList<>();

    public HomeToolsFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_tools_fragment_layout;
    }

    @Override
    public void lazyInit() {
    }

    /**
     * Looks up the views that init wires up; init dereferences each of these fields, so they must
     * be found first.
     */
    @Override
    public void initView() {
        super.initView();
        toolbar=findViewById(R.id.toolbar);
        ivScanLink=findViewById(R.id.ivScanLink);
        etSearchLink=findViewById(R.id.etSearchLink);
        ivSearchLink=findViewById(R.id.ivSearchLink);
        tvChatGroup=findViewById(R.id.tvChatGroup);
        recyclerView=findViewById(R.id.recyclerView);
    }

    @Override
    public void init() {
        //始终隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        //设置每个模块都会用到的视图缓存池
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        // Limits view type 0 to five cached views in the pool that all sections share.
        pool.setMaxRecycledViews(0, 5);

        // The delegate is built on the same VirtualLayoutManager the RecyclerV uses, so each
        // section's LayoutHelper can place its rows.
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        recyclerView.setListener(this);
        // initLayout must come after mAdapter and adapters exist, because it fills adapters and
        // hands them to mAdapter.
        initLayout();

        ivSearchLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as too fast are dropped before any request is sent.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                String usernameLink = etSearchLink.getText().toString().trim();
                // Input that is empty after trim is rejected, and an empty username from
                // EnjoyshopApplication is treated as not logged in.
                if( "".equals(usernameLink)) {
                    ToastUtils.showSafeToast(getActivity(), "请输入要查询的口令");
                    return;
                }
                if("".equals(EnjoyshopApplication.getUsername2())){
                    ToastUtils.showSafeToast(getActivity(), "请登录后操作");
                    return;
                }

                // Text containing the marker phrase is treated as a community shop code, with the
                // phrase stripped: "微社区自习室ABC" is looked up as "ABC". Any other text goes to the
                // task-by-link lookup.
                if(usernameLink.contains("微社区自习室")){
                    String newusernameLink=usernameLink.replace("微社区自习室","");
                    LogUtils.d(newusernameLink);
                    TaskRequestInterface.GroundShopBasicInfoGet("",EnjoyshopApplication.getUsername2(),newusernameLink, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String rltMsg) {
                            // Drops the result when the fragment is no longer attached, since
                            // getActivity would return null.
                            if (getActivity() == null) {
                                return;
                            }
                            // A reply containing failback carries its message before the first ##;
                            // for "msg##rest" the toast shows "msg".
                            if (rltMsg.trim().contains("failback")) {
                                String[] k = rltMsg.trim().split("##");
                                ToastUtils.showSafeToast(getActivity(), k[0]);
                            } else {
                                // The JSON is parsed into a GroundShopBasicBean and serialized
                                // again, so MainActivity receives it as a string under
                                // groundshopbean, with type set to 社区店铺.
                                GroundShopBasicBean groundShopBasicBean = JsonUtils.fromJson(rltMsg.trim(), GroundShopBasicBean.class);
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "社区店铺");
                                bundle.putString("groundshopbean", JsonUtils.toJson(groundShopBasicBean));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        @Override
                        public void onError(String msg) {
                            ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                        }
                    });

                }else {
                    TaskRequestInterface.UniGetTaskByLink(usernameLink, new HzsResultCallback<String>() {
                        @Override
                        public void onError(String msg) {
                            ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String rltMsg) {
                            if (getActivity() == null) {
                                return;
                            }
                            // The text-field change and the activity start are posted with
                            // runOnUiThread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (rltMsg.trim().contains("failback")) {
                                        String k[] = rltMsg.trim().split("##");
                                        ToastUtils.showSafeToast(getActivity(), k[0]);
                                        return;
                                    } else {
                                        // The field is cleared only when a task was found; on
                                        // failback the typed code stays for editing.
                                        etSearchLink.setText("");
                                        //解析出任务信息
                                        TaskCenterMain taskCenterMain = JsonUtils.fromJson(rltMsg, TaskCenterMain.class);
                                        String mainType = taskCenterMain.getMainType();
                                        String mainId = taskCenterMain.getMainId();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("mainType", mainType);
                                        bundle.putString("entryWay", "share");
                                        bundle.putString("tcm", JsonUtils.toJson(taskCenterMain));
                                        Intent intent = new Intent(getActivity(), PushurlActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            });

                        }
                    });

                }
            }
        });

        ivScanLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // When the check fails, this tap only shows the explanation dialog and returns
                // without opening the scanner; the user has to tap again once the permission is
                // granted.
                if (!PermissionUtils.checkPermission(getActivity(), 4)) {
                    dialog = new AlertDialog.Builder(getActivity(),
                            R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("权限说明")
                            .setMessage("该功能需要获取相机权限，是否设置？")
                            .setPositiveButton("设置",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The positive button asks for the camera permission
                                            // and also opens this app's system details screen,
                                            // addressed by a package: URI built from the app's
                                            // package name.
                                            PermissionUtils.requestMultiPermissions(getActivity(), "camera");
                                            Intent localIntent = new Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            localIntent.setData(Uri.fromParts("package", UIUtils.getPackageName(), null));
                                            startActivity(localIntent);
                                        }
                                    })
                            .setNegativeButton(
                                    "暂不设置",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The negative button only asks again through
                                            // PermissionUtils, without leaving the app.
                                            PermissionUtils.requestMultiPermissions(getActivity(), "camera");
                                        }
                                    }).create();
                    dialog.show();
                    // Called after show; it stops the back key and outside taps from closing the
                    // dialog, so one of the two buttons must be chosen.
                    dialog.setCancelable(false);
                    return;
                }

                // The scanner opens only when SDK_INT > 26, that is on API level 27 and above;
                // level 26 and below get a toast instead.
                if (android.os.Build.VERSION.SDK_INT > 26) {
                    //启动二维码扫描
                    Intent intent=new Intent(getActivity(), ScanTestActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showSafeToast(getActivity(), "请升级手机系统");
                }
            }
        });

        tvChatGroup.setOnClickListener(view->{
            if("".equals(EnjoyshopApplication.getUsername2())){
                ToastUtils.showSafeToast(getActivity(), "请登录后使用");
                return;
            }
            View contentView = View.inflate(getActivity(), R.layout.menu_main, null);
            // The popup is placed against the window's decor view with Gravity TOP|RIGHT, an x
            // offset of 5 dp and a y offset of the toolbar height minus 20 pixels.
            PopupWindow window = PopupWindowUtils.getPopupWindowAtLocation(contentView, getActivity().getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, UIUtils.dip2Px(5),toolbar.getHeight()-20);
            contentView.findViewById(R.id.menu_post_moment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), TextCopyWritingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Each menu action dismisses the popup after starting its activity; a tap
                    // rejected as too fast returns early and leaves the popup open.
                    window.dismiss();
                }
            });
            contentView.findViewById(R.id.menu_my_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), NormalUserHomeActivity.class);
                    // If NormalUserHomeActivity is already in the task, CLEAR_TOP closes the
                    // activities above it; NO_ANIMATION suppresses the transition.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle bundle = new Bundle();
                    // The logged-in username, trimmed, selects whose home page opens, with type
                    // "0".
                    bundle.putString("username", EnjoyshopApplication.getUsername2().trim());
                    bundle.putString("type", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    window.dismiss();
                }
            });

        });

    }

    /**
     * Required by OnMoreLoadListener but empty, so reaching the end of the list requests nothing
     * more.
     */
    @Override
    public void onMoreLoad() {

    }

    /**
     * Starts the given activity class with no extras.
     */
    public void jumpToActivity(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the shared items list and resets videoPosition to -1, but only when items is non-empty.
     * It then fills the sections in place. Indices 1 and 2 assume the add order in initLayout.
     */
    private void initDataLocal(){
        //设置banner
        if(EnjoyshopApplication.items.size()>0){
            // items and videoPosition are static on EnjoyshopApplication, so this reset is seen by
            // any code that reads them, not only by this screen.
            EnjoyshopApplication.items.clear();
            EnjoyshopApplication.videoPosition=-1;
        }
        TaskRequestInterface.requestBannerData("1", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String rltMsg) {
                // On failback the banner stays as it was and no notify is sent; onError likewise
                // does nothing.
                if (rltMsg.trim().contains("failback")) {
                    return;
                }
                List<BannerBean> bannerBeans = JsonUtils.parseList(rltMsg.trim(), BannerBean.class);
                // URLs are appended, not replaced, so each run of initDataLocal adds the full
                // returned set to bannerList again.
                for (BannerBean bean : bannerBeans) {
                    bannerList.add(bean.getImgUrl());
                }
                // This notify is what makes the appended URLs appear in the banner section.
                virtualBannerAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(String msg) {

            }
        });
        //设置装机群
        if(EnjoyshopApplication.loginManageBean.getGroupBuyMainList()!=null && !EnjoyshopApplication.loginManageBean.getGroupBuyMainList().isEmpty()){
            GroupBuyMainAll groupBuyMainAll =new GroupBuyMainAll();
            List<GroupBuyMain> groupBuyMainList=new ArrayList<>();
            int count=0;
            for(GroupBuyMain groupBuyMain:EnjoyshopApplication.loginManageBean.getGroupBuyMainList()){
                groupBuyMainList.add(groupBuyMain);
                count+=1;
                // count is checked after each add, so at most 11 groups are copied: the 11th add
                // makes count 11, which is > 10 and breaks.
                if(count>10){
                    break;
                }
            }
            groupBuyMainAll.setGroupBuyMainList(groupBuyMainList);
            // The capped list becomes one item of the group-buy section at index 1; when the login
            // list is null or empty, that section gets no item.
            adapters.get(1).add(groupBuyMainAll);
        }
        //设置工具
        if(EnjoyshopApplication.loginManageBean.getToolsBeanList()!=null && !EnjoyshopApplication.loginManageBean.getToolsBeanList().isEmpty()){
            ToolsAll toolsAll=new ToolsAll();
            List<ToolsBean> toolsBeanList=new ArrayList<>();
            int count=0;
            for(ToolsBean toolsBean: EnjoyshopApplication.loginManageBean.getToolsBeanList()){
                toolsBeanList.add(toolsBean);
                count+=1;
                // Same cap as the group loop: at most 11 tools are copied.
                if(count>10){
                    break;
                }
            }
            toolsAll.setToolsBeanList(toolsBeanList);
            // Added as a single ToolsAll item to the tools section at index 2.
            adapters.get(2).add(toolsAll);
        }
    }

    private void initLayout() {
        int space = dp(14);
        int spaceVerticle = dp(10);
        int spaceSmall = dp(4);

        // 设置banner，整个列表作为一项加入
        LinearLayoutHelper bannerLayoutConfig = new LinearLayoutHelper();
        virtualBannerAdapter = new VirtualBannerAdapter(bannerLayoutConfig);
        // bannerList is still empty here; the request in initDataLocal fills it later.
        virtualBannerAdapter.add(bannerList);
        adapters.add(virtualBannerAdapter);

        //设置装机群
        GridLayoutHelper layoutConfig2 = new GridLayoutHelper(1);
        layoutConfig2.setMargin(0,0,0,0);
        virtualHomeGroupBuyAdapter = new VirtualHomeGroupBuyAdapter(layoutConfig2,getActivity());
        adapters.add(virtualHomeGroupBuyAdapter);

        //设置工具
        GridLayoutHelper layoutConfig3 = new GridLayoutHelper(1);
        virtualHomeToolsVerticalAdapter = new VirtualHomeToolsVerticalAdapter(layoutConfig3,getActivity());
        adapters.add(virtualHomeToolsVerticalAdapter);

        // The add order above fixes the indices 0, 1 and 2 that initDataLocal relies on; the
        // delegate receives a read-only view of adapters.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
        // Loading starts only after all three sections are registered, because initDataLocal reads
        // adapters by index.
        initDataLocal();
    }

    /**
     * Converts dp to pixels through DensityUtils and truncates the fraction; getResources needs
     * the fragment to be attached.
     */
    public int dp(int dp) {
        return (int)DensityUtils.dpToPx(getResources(), dp);
    }

}
