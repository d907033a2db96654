/*
 * Builds the community home screen as one RecyclerV driven by a vlayout DelegateAdapter with four
 * stacked sections: a banner, a five-column icon grid, a one-column community service block and a
 * two-column video/text feed. init() wires the layout manager, view pool and delegate, then
 * initLayout() creates the sections in a fixed order before initDataLocal() fills them from
 * network callbacks, the shared application icon list or an "icon_receive" broadcast. The feed is
 * paged by onMoreLoad(), which shares the page and loadingMore fields with the first load and
 * copies later pages into the shared EnjoyshopApplication.items list. Toolbar views handle a code
 * lookup, a camera-gated scanner and a popup menu.
 */
package com.nk.milihui.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HAdapter.VirtualBannerAdapter;
import com.nk.milihui.HAdapter.VirtualButtonAdapter;
import com.nk.milihui.HAdapter.VirtualCommunityServiceAdapter;
import com.nk.milihui.HAdapter.VirtualVideoTextIndexAdapter;
import com.nk.milihui.HUtils.PermissionUtils;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.Rdrd_Mall.activity.CustomPopupWindowRemindOnceActivity;
import com.nk.milihui.Rdrd_Mall.activity.NormalUserHomeActivity;
import com.nk.milihui.Rdrd_Mall.activity.TextCopyWritingActivity;
import com.nk.milihui.Rdrd_Mall.bean.BannerBean;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.bean.IconBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.ScanTestActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

//首页  社区广场
public class HomeFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener{
    private final String TAG = "HomeFragment";
    Toolbar toolbar;
    TextView ivScanLink;
    EditText etSearchLink;
    TextView ivSearchLink;
    TextView tvChatGroup;
    RecyclerV recyclerView;
    private AlertDialog dialog;
    private LoadingDialog loadingDialog;
    /**
     * Index of the last feed page loaded. initDataLocal resets it to 0, and only a successful
     * onMoreLoad response moves it forward.
     */
    private int page;
    /**
     * Lets only one next-page request run at a time. Both callbacks of onMoreLoad clear it, so a
     * failed request does not block later scrolls.
     */
    private boolean loadingMore;

    /**
     * Section adapters are kept as fields so callbacks can refresh them; the banner one is
     * notified directly when bannerList grows.
     */
    VirtualBannerAdapter virtualBannerAdapter = null;
    VirtualButtonAdapter virtualButtonAdapter = null;
    VirtualCommunityServiceAdapter virtualCommunityServiceAdapter = null;
    VirtualVideoTextIndexAdapter virtualVideoTextIndexAdapter = null;
    DelegateAdapter mAdapter;
    /**
     * Section adapters in insertion order. Code reaches them by index: 0 banner, 1 icon grid, 2
     * community service, 3 video feed. Reordering initLayout would make get(1) and get(3) point at
     * the wrong sections.
     */
    List<VirtualAdapter> adapters;
    /**
     * Holds only icons whose type is 1, converted to image URL and title pairs for the icon grid.
     */
    private final List<HomeCampaignBean> datas = new ArrayList<>(); //分类数据
    /**
     * Handed to the banner adapter as one item in initLayout. Later URLs are appended to this same
     * list, so the banner needs notifyDataSetChanged rather than another add.
     */
    private final List<String> bannerList = new ArrayList<>(); //图片url集合
    /**
     * init() dismisses this dialog once the layout is built; the no-argument constructor leaves it
     * null, so that step is skipped.
     */
    public HomeFragment(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public HomeFragment() {
    }

    /**
     * 初始化分类数据
     */
    private void initDataLocal() {
        // A fresh home load empties the shared items list and sets videoPosition to -1, but only when
        // items is non-empty. An already empty list leaves videoPosition untouched.
        if(EnjoyshopApplication.items.size()>0){
            EnjoyshopApplication.items.clear();
            EnjoyshopApplication.videoPosition = -1;
        }
        // Banner request for category "1". On success each banner's image URL is appended to
        // bannerList. A response containing "failback" and any error are both ignored, leaving the
        // banner empty.
        TaskRequestInterface.requestBannerData("1", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result.trim().contains("failback")){

                }else{
                    List<BannerBean> list1 = JsonUtils.parseList(result.trim(),BannerBean.class);
                    for(BannerBean item : list1){
                        bannerList.add(item.getImgUrl());
                    }
                    // Needed because the adapter already holds bannerList by reference and has no
                    // other way to learn that it changed.
                    virtualBannerAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(String err) {
            }
        });
        // If the application already holds the icon list, the grid is filled at once; otherwise it
        // waits for the "icon_receive" broadcast.
        List<IconBean> iconList = EnjoyshopApplication.iconList;
        if (iconList != null) {
            for (IconBean item : iconList) {
                if(item.getType()==1) {
                    HomeCampaignBean bean = new HomeCampaignBean();
                    bean.setImgurl(item.getImgUrl());
                    bean.setTitle(item.getName());
                    datas.add(bean);
                }
            }
            // All matching icons go into section 1 in a single add call.
            adapters.get(1).add(datas);
        }else{
            //通过广播接收icon数据刷新界面
            BroadcastManager.getInstance(getActivity()).unregister("icon_receive");
            BroadcastManager.getInstance(getActivity()).register("icon_receive", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Refills only while the grid is empty, so a repeated broadcast after the
                    // icons are shown does not add them twice.
                    if(adapters.get(1).getItemCount()==0) {
                        for (IconBean item : (List<IconBean>) EnjoyshopApplication.iconList) {
                            if(item.getType()==1) {
                                HomeCampaignBean bean = new HomeCampaignBean();
                                bean.setImgurl(item.getImgUrl());
                                bean.setTitle(item.getName());
                                datas.add(bean);
                            }
                        }
                        adapters.get(1).add(datas);
                    }
                }
            });
        }

        // The first feed request always starts at page 0 with 20 items per page; onMoreLoad later
        // asks for page + 1 with the same size.
        page = 0;
        TaskRequestInterface.requestTextAndVideoResourceByCategory("","","show",page,20,false, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("HomeFragmentvar1:"+result);
                if(result.trim().contains("failback")){

                }else{
                    // The parsed first page goes only into section 3; unlike later pages, it is
                    // not copied into EnjoyshopApplication.items.
                    List<VideoResourceBean> list = JsonUtils.parseList(result.trim(),VideoResourceBean.class);
                    adapters.get(3).add(list);
                }
            }
            @Override
            public void onError(String err) {
                // Only this request reports a network failure to the user; a "failback" response
                // is silently ignored.
                ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
            }
        });
    }


    //初始化布局
    private void initLayout(){
        // Pixel values are computed once and reused for the grid paddings and gaps below.
        int dp14 = dp(14);
        int dp10 = dp(10);
        int dp4 = dp(4);
        //banner
        LinearLayoutHelper bannerLayoutConfig = new LinearLayoutHelper();
        //引入自定义布局
        virtualBannerAdapter = new VirtualBannerAdapter(bannerLayoutConfig);
        //整个图片集合作为一项添加
        virtualBannerAdapter.add(bannerList);
        // Adding order sets each section's index in adapters, which the rest of the class relies
        // on.
        adapters.add(virtualBannerAdapter);

        //ButtonAdapter 宫格图标
        GridLayoutHelper spanLayoutConfig = new GridLayoutHelper(5);
        // Padding runs left, top, right, bottom: 4dp on the sides, 14dp above and below, with 10dp
        // between cells.
        spanLayoutConfig.setPadding(dp4,dp14,dp4,dp14);
        spanLayoutConfig.setGap(dp10);
        //引入自定义布局
        virtualButtonAdapter = new VirtualButtonAdapter(spanLayoutConfig);
        adapters.add(virtualButtonAdapter);

        //CommunityServiceAdapter
        GridLayoutHelper spanLayoutConfig3 = new GridLayoutHelper(1);
        //引入自定义布局
        virtualCommunityServiceAdapter = new VirtualCommunityServiceAdapter(spanLayoutConfig3,"normal",getActivity());
        adapters.add(virtualCommunityServiceAdapter);

        //VideoTextIndexAdapter
        GridLayoutHelper spanLayoutConfig2 = new GridLayoutHelper(2);
        // The feed grid has 14dp on every side and 10dp between its two columns.
        spanLayoutConfig2.setPadding(dp14,dp14,dp14,dp14);
        spanLayoutConfig2.setGap(dp10);
        //引入自定义布局
        virtualVideoTextIndexAdapter = new VirtualVideoTextIndexAdapter(spanLayoutConfig2,"",null,null);
        adapters.add(virtualVideoTextIndexAdapter);

        //设置给delegate
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));

        //初始化数据
        initDataLocal();
    }

    public int dp(int dp) {
        // The float from dpToPx is truncated, e.g. 14dp at a density of 2.75 gives 38.5 and
        // becomes 38 px.
        return (int) DensityUtils.dpToPx(getResources(), dp);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home;
    }
    @Override
    public void lazyInit() {

    }
    /**
     * Order matters: the layout manager and delegate exist before initLayout hands them sections,
     * and adapters is created before initLayout adds to it.
     */
    @Override
    public void init() {
        //底部输入框失去对焦
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to five recycled views of view type 0 in this shared pool.
        viewPool.setMaxRecycledViews(0,5);
        mAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        recyclerView.setListener(this);
        initLayout();
        if(loadingDialog!=null) loadingDialog.dismiss();
        // Shows the join-community reminder only when a user is logged in (non-empty username) and
        // both "isJoinGround" and "isJoinGroundRemind" preferences are still empty.
        if(!"".equals(EnjoyshopApplication.getUsername2()) && "".equals(PreferencesUtils.getString(getActivity(),"isJoinGround")) && "".equals(PreferencesUtils.getString(getActivity(),"isJoinGroundRemind"))){
            Intent intent = new Intent(getActivity(), CustomPopupWindowRemindOnceActivity.class);
            // CLEAR_TOP plus NO_ANIMATION opens the reminder without a transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Bundle bundle = new Bundle();
            bundle.putString("type","isJoinGroundRemind");
            bundle.putString("title","提示");
            bundle.putString("content","您暂未加入任何社区，点击‘查看详情’查看更多社区");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        //互助口令点击监听
        ivSearchLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are dropped so one tap sends one lookup.
                if (com.nk.milihui.Rdrd_Mall.utils.ClickUtil.isFastClick()) {
                    return;
                }
                String coll_content = etSearchLink.getText().toString().trim();
                // Empty input and a missing login each only show a toast; a request is sent only
                // with text and a logged-in user.
                if("".equals(coll_content))
                {
                    ToastUtils.showSafeToast(getActivity(), "请输入要查询的互助社口令");
                }else {
                    if("".equals(EnjoyshopApplication.getUsername2())){
                        ToastUtils.showSafeToast(getActivity(), "请登录后操作");
                    }else{
                        TaskRequestInterface.UniGetTaskByLink(coll_content, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String err) {
                                ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                            }
                            @Override
                            public void onSuccess(final String result) {
                                // The callback can arrive after the fragment has left its
                                // activity; there is then nothing to update.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The response is handled on the UI thread because it changes the
                                // input box and starts an activity.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(result.trim().contains("failback")){
                                            // On failure only the text before the first "##" is
                                            // shown; with no "##" the whole trimmed response is
                                            // shown.
                                            String[] parts = result.trim().split("##");
                                            ToastUtils.showSafeToast(getActivity(), parts[0]);
                                        }else{
                                            etSearchLink.setText("");
                                            // The input is cleared first; the parsed task's
                                            // mainType, an entryWay of "share" and the task
                                            // re-serialized as "tcm" are passed to
                                            // PushurlActivity.
                                            TaskCenterMain taskCenterMain = JsonUtils.fromJson(result,TaskCenterMain.class);
                                            String mainType = taskCenterMain.getMainType();
                                            String mainId = taskCenterMain.getMainId();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("mainType",mainType);
                                            bundle.putString("entryWay", "share");//分享链接跳转过去的
                                            bundle.putString("tcm", JsonUtils.toJson(taskCenterMain));
                                            Intent newIntent = new Intent(getActivity(), PushurlActivity.class);
                                            newIntent.putExtras(bundle);
                                            startActivity(newIntent);
                                        }
                                    }
                                });
                            }
                        });
                    }

                }
            }
        });
        //扫码点击监听
        ivScanLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are ignored before any permission check runs.
                if (com.nk.milihui.Rdrd_Mall.utils.ClickUtil.isFastClick()) {
                    return ;
                }
                //先判断有没有相机权限
                boolean flag = PermissionUtils.checkPermission(getActivity(), 4);
                // Without permission a dialog offers settings. Both buttons call
                // requestMultiPermissions with "camera"; only the positive one also opens this
                // app's details settings page.
                if(flag == false){
                    dialog = new AlertDialog.Builder(getActivity(),androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("权限说明")
                            .setMessage("该功能需要获取相机权限，是否设置？")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestMultiPermissions(getActivity(), "camera");
                                    /* 打开应用详情设置页 */
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", UIUtils.getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestMultiPermissions(getActivity(), "camera");
                                }
                            })
                            .create();
                    dialog.show();
                    // After this, back presses and outside taps do not close the dialog; one of
                    // its two buttons must be chosen.
                    dialog.setCancelable(false);
                }else {
                    //先判断当前系统版本
                    if(Build.VERSION.SDK_INT>26){
                        // The scanner opens only when SDK_INT is above 26; lower versions get a
                        // toast instead.
                        Intent intent = new Intent(getActivity(), ScanTestActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtils.showSafeToast(getActivity(), "请升级手机系统");
                    }
                }
            }
        });

        //聊天组点击监听
        tvChatGroup.setOnClickListener(v -> {

            // Without a login only a toast is shown and no popup is created.
            if("".equals(EnjoyshopApplication.getUsername2())){
                ToastUtils.showSafeToast(getActivity(), "请登录后使用");
            }else{
                View contentView = View.inflate(getActivity(), R.layout.head_click, null);
                // The popup is placed at the top-right of the window, 5dp from the right edge and
                // toolbar height minus 20 px from the top.
                final PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocation(contentView, getActivity().getWindow().getDecorView(),
                        Gravity.TOP | Gravity.RIGHT, UIUtils.dip2Px(5), toolbar.getHeight()-20);
                // Each popup item ignores fast repeat taps, starts its activity and then dismisses
                // the popup.
                TextView tv2 = contentView.findViewById(R.id.btn_generate_text);
                TextView tv3 = contentView.findViewById(R.id.btn_set_remind);
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastClick()) {
                            return ;
                        }
                        Intent intent = new Intent(getActivity(), TextCopyWritingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type","");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastClick()) {
                            return ;
                        }
                        Intent intent = new Intent(getActivity(), NormalUserHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle bundle = new Bundle();
                        // The username is trimmed before it is passed, together with type "0".
                        bundle.putString("username", EnjoyshopApplication.getUsername2().trim());
                        bundle.putString("type","0");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
            }
        });

    }
    @Override
    public void initView() {
        super.initView();
        toolbar = findViewById(R.id.toolbar_link);
        ivScanLink = findViewById(R.id.iv_scan_link);
        etSearchLink = findViewById(R.id.et_search_link);
        ivSearchLink = findViewById(R.id.iv_search_link);
        tvChatGroup = findViewById(R.id.tv_chat_group);
        recyclerView = findViewById(R.id.recycler_view);
    }
    /**
     * Opens the given activity class with no extras.
     */
    public void jumpToActivity(Class className) {
        Intent intent = new Intent(getActivity(), className);
        startActivity(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the icon receiver so the broadcast does not reach this fragment after it is
        // destroyed.
        BroadcastManager.getInstance(getActivity()).unregister("icon_receive");
    }
    @Override
    public void onMoreLoad() {
        // A feed section with fewer than 20 items is treated as having no further pages, so no
        // request is sent.
        if (adapters!=null && adapters.get(3).getItemCount()<20)
            return;
        if (loadingMore)
            return;
        // Set before the request so scroll events during the call return early.
        loadingMore = true;
        // Successive successful loads request pages 1, 2, 3 and so on after the initial
        // page 0.
        TaskRequestInterface.requestTextAndVideoResourceByCategory("","","show",page + 1,20,false, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadingMore = false;
                if(result.trim().contains("failback")){

                }else{
                    // Incremented only on success, so after a failure the next call asks for the
                    // same page again.
                    page++;
                    List<VideoResourceBean> list = JsonUtils.parseList(result.trim(),VideoResourceBean.class);
                    adapters.get(3).add(list);
                    // Each bean of a later page is also appended to the shared items list.
                    for (int i = 0; i < list.size(); i++) {
                        VideoResourceBean bean = list.get(i);
                        EnjoyshopApplication.items.add(bean);
                    }
                }
            }
            @Override
            public void onError(String err) {
                // Clearing the flag on error lets the next scroll retry.
                loadingMore = false;
            }
        });
    }

}
