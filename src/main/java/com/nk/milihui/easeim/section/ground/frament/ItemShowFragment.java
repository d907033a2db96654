/*
 * Shows one scrolling list whose content is chosen by the type string passed to the constructor,
 * together with a JSON payload in date that some types parse into a ground, task or shop bean.
 * initWidget binds the views and lets initLayout create a single-column adapter for that type.
 * initData then fetches the first page through TaskRequestInterface and feeds adapters.get(0),
 * swapping in the empty view when nothing arrives. onMoreLoad fetches later pages for the paged
 * types using the shared page counter. For "活动参与记录" a full-screen video ad may come first, gated
 * by a saved timestamp, and the nested listener classes log ad and download callbacks.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.VirtualCustomerServiceAdapter;
import com.nk.milihui.HAdapter.VirtualFreeHallAdapter;
import com.nk.milihui.HAdapter.VirtualGroundGroupBuyAdapter;
import com.nk.milihui.HAdapter.VirtualGroundQuestionAdapter;
import com.nk.milihui.HAdapter.VirtualNormalTaskAdapter;
import com.nk.milihui.HAdapter.VirtualNormalTaskModelAdapter;
import com.nk.milihui.HAdapter.VirtualPublicReviewAboutMeAdapter;
import com.nk.milihui.HAdapter.VirtualStudyRoomOrderAdapter;
import com.nk.milihui.HAdapter.VirtualTaskHistoryAnswerAdapter;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HBean.PublicReview;
import com.nk.milihui.Rdrd_Mall.bean.CustomerServiceBean;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMainLocalModel;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.app.base.BaseApp;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrilix.acg.com.app.Fragment;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nk.milihui.Utils.BitmapUtils;
import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * RecyclerV calls onMoreLoad on this fragment once initWidget has registered it with setListener.
 */
public class ItemShowFragment extends Fragment implements RecyclerV.OnMoreLoadListener {
    /**
     * initLayout creates at most one of these adapters, the one matching type, and the rest stay
     * null; that is why onDestroy checks for null before cancelling timers.
     */
    private VirtualFreeHallAdapter virtualFreeHallAdapter=null;
    private VirtualGroundQuestionAdapter questionAdapter=null;
    private VirtualGroundGroupBuyAdapter groundGroupBuyAdapter=null;
    private VirtualTaskHistoryAnswerAdapter virtualTaskHistoryAnswerAdapter=null;
    private VirtualPublicReviewAboutMeAdapter virtualPublicReviewAboutMeAdapter=null;
    private VirtualNormalTaskAdapter virtualNormalTaskAdapter=null;
    private VirtualStudyRoomOrderAdapter virtualStudyRoomOrderAdapter=null;
    private VirtualCustomerServiceAdapter virtualCustomerServiceAdapter=null;
    private VirtualNormalTaskModelAdapter virtualNormalTaskModelAdapter=null;
    /**
     * Parsed from date for "社区问卷" and "社区团购". Its ground id is sent with every page request of
     * those types, and the question adapter also receives it.
     */
    private GroundBean groundBean=null;
    /**
     * Parsed from date for the two answer-record types. It supplies the main id for answer
     * requests, the creator for "基础活动历史助力", and the toolbar title.
     */
    private TaskCenterMain tcm=null;
    /**
     * Holds only the first page fetched in initData. onMoreLoad reads its size to decide whether
     * to request another page, while later pages go straight into the adapter without touching
     * this list.
     */
    private List<GroundActivity> activityList=null;
    /**
     * Like activityList, this keeps only the first page of answers. The record branches of
     * onMoreLoad compare its size against their thresholds.
     */
    private List<TaskCenterAnswer> taskCenterAnswerList=null;
    private List<PublicReview> publicReviewList=null;
    private List<TaskCenterMain> taskCenterMainList=null;
    private List<MomentMsg> momentMsgList=null;
    private List<CustomerServiceBean> customerServiceBeanList=null;
    /**
     * Zero-based page index shared by all paged types. onMoreLoad moves it forward before a
     * request and moves it back when the request fails, so the next scroll retries the same page.
     * Example: after page 1 has loaded, page is 1; a failed request for page 2 sets it back to 1.
     */
    private int page=0;
    private String taskId="";
    private LoadingDialog loadingDialog=null;
    private GroundShopBasicBean gsbb=null;
    /**
     * Set by the load or cached callback built in initListeners, and shown by
     * showInterstitialFullAd.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * initListeners rebuilds both listeners on every loadInterstitialFullAd call. The load
     * listener also triggers the record fetch, and the interaction listener records when the ad
     * was shown.
     */
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    /**
     * Keeps type and the raw date string, and for types that carry a bean parses date into
     * groundBean, tcm or gsbb. The other types leave these null, and their initData branches read
     * none of them. A type that matches no branch still constructs, but initLayout then adds no
     * adapter for it.
     */
    public ItemShowFragment(String type, String date) {
        this.type=type;
        this.date=date;
        if ("社区问卷".equals(type))
        {
            groundBean=JsonUtils.fromJson(date, GroundBean.class);
        }
        else if ("社区团购".equals(type))
        {
            groundBean=JsonUtils.fromJson(date, GroundBean.class);
        }
        else if ("基础活动历史助力".equals(type))
        {   //基础活动历史
            tcm=JsonUtils.fromJson(date, TaskCenterMain.class);
        }
        else if ("我的评审".equals(type)||"最新活动".equals(type))
        {
            //我的评审
            // 最新活动
        }
        else if ("自习室订单".equals(type))
        {
          //自习室订单
            gsbb=JsonUtils.fromJson(date, GroundShopBasicBean.class);
        }
        else if ("活动参与记录".equals(type))
        {
           //活动参与记录
            tcm=JsonUtils.fromJson(date, TaskCenterMain.class);
        }
        else if ("联系客服".equals(type))
        {   //联系客服
        }
        else if ("模板发布".equals(type))
        {
            //模板发布
        }
    }
    /**
     * In Java, field initializers run before the constructor body. These empty defaults are
     * therefore applied first, and the constructor's assignments survive even though the
     * declarations come later in the source.
     */
    private String type="";
    private String date="";

    /**
     * Bound in initWidget from fragment_item_manage. Whenever a type's list ends up with no rows,
     * llNoMessage is made visible and recyclerView is hidden.
     */
    LinearLayout llBottomButton;
    DelegateAdapter mAdapter;
    RecyclerV recyclerView;
    EnjoyshopToolBar mToolBar;
    LinearLayout llNoMessage;
    /**
     * initLayout adds one adapter here for each type it handles, and every request callback writes
     * to index 0. initWidget must therefore build this list before initData or onMoreLoad run.
     */
    List<VirtualAdapter> adapters;


    /**
     * Builds the transaction tag for a share request: the prefix followed by the current
     * milliseconds, or the milliseconds alone when the prefix is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_manage;
    }

    @Override
    public void initData() {
        super.initData();
        // This type sends no request: date itself is the single MomentMsg to show, and it is
        // parsed here rather than in the constructor.
        if ("社区动态投诉".equals(type))
        {
            //把信息放到item里面
            MomentMsg momentMsg=JsonUtils.fromJson(date, MomentMsg.class);
            adapters.get(0).add(momentMsg);
            if(adapters.get(0).getItemCount()==0)
            {
                llNoMessage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        else if ("社区团购".equals(type))
        {
            // Requests page 0 with 20 rows for the ground. onMoreLoad reuses the same category
            // code "4" for this type when it asks for later pages.
            TaskRequestInterface.GroundActivityGetWithType(EnjoyshopApplication.getUsername2(), groundBean.getGroundId(),
                    "4", 0, 20, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // A body containing "failback", like an error, only toggles the empty
                            // view, and only if no rows were added before.
                            if(result.trim().contains("failback")){
                                if(adapters.get(0).getItemCount()==0)
                                {
                                    llNoMessage.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }else{
                                // activityList keeps this first page so that onMoreLoad can judge
                                // from its size whether another page is worth requesting.
                                activityList=JsonUtils.parseList(result.trim(), GroundActivity.class);
                                adapters.get(0).add(activityList);
                                if(adapters.get(0).getItemCount()==0)
                                {
                                    llNoMessage.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }

                        }

                        @Override
                        public void onError(String err) {
                            if(adapters.get(0).getItemCount()==0)
                            {
                                llNoMessage.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        else if ("社区问卷".equals(type))
        {
            // Same flow as the "社区团购" branch, but with category code "5". onMoreLoad pages this
            // type with that same code.
            TaskRequestInterface.GroundActivityGetWithType(EnjoyshopApplication.getUsername2(), groundBean.getGroundId(),
                    "5", 0, 20, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if(result.trim().contains("failback")){
                                if(adapters.get(0).getItemCount()==0)
                                {
                                    llNoMessage.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }else{
                                activityList=JsonUtils.parseList(result.trim(), GroundActivity.class);
                                adapters.get(0).add(activityList);
                                if(adapters.get(0).getItemCount()==0)
                                {
                                    llNoMessage.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }

                        }

                        @Override
                        public void onError(String err) {
                            if(adapters.get(0).getItemCount()==0)
                            {
                                llNoMessage.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        else if ("基础活动历史助力".equals(type))
        {
            // Requests page 0 of answers for the task's main id and creator, with an empty third
            // argument. onMoreLoad sends the same arguments with later page numbers.
            TaskRequestInterface.getNormalAnseweInfoWithTask(tcm.getMainId(), tcm.getMainCreatuser(), "", 0,
                    EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The loading dialog is dismissed before the result is handled, so
                            // both callbacks do it whether the request succeeded or not.
                            if (loadingDialog!=null)
                            {
                                loadingDialog.dismiss();
                            }
                            if(result.trim().contains("failback")){
                                if(adapters.get(0).getItemCount()==0)
                                {
                                    llNoMessage.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }else{
                                // The first page is kept so that onMoreLoad can require at least
                                // 10 rows before paging this type.
                                taskCenterAnswerList=JsonUtils.parseList(result.trim(), TaskCenterAnswer.class);
                                adapters.get(0).add(taskCenterAnswerList);
                                if(adapters.get(0).getItemCount()==0)
                                {
                                    llNoMessage.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }}
                        }

                        @Override
                        public void onError(String err) {
                            if (loadingDialog!=null)
                            {
                                loadingDialog.dismiss();
                            }
                            if(adapters.get(0).getItemCount()==0)
                            {
                                llNoMessage.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    });


        }
        else if ("活动参与记录".equals(type))
        {   final long lastWatchTime = PreferencesUtils.getLong(getActivity(), "chapingvideowatch", 0);
            // The record list sits behind an interstitial ad only when the login config flag is
            // "y" and more than 600000 ms (10 minutes) have passed since the time stored under
            // "chapingvideowatch". Example: a stored 0 means no ad has been shown yet, so the gap
            // is huge and the dialog appears. An ad shown 5 minutes ago gives 300000 ms, and the
            // list loads directly.
            if ("y".equals(EnjoyshopApplication.loginManageBean.getAPP_HALL_HISTORY_RECORD_AD())&& (System.currentTimeMillis()-lastWatchTime)>600000)
            {
                // The positive button starts loading the ad, and the ad listeners then fetch the
                // list. The negative button finishes the host activity, so the records are never
                // shown without a choice.
                Dialog dialog= new AlertDialog.Builder(getContext(),
                        androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("观看插屏广告后查看参与记录")
                        .setPositiveButton("查看",  new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //加载全屏广告
                                LogUtils.d("loadInterstitialFullAd load ad start");
                                loadInterstitialFullAd();
                            }
                        })
                        .setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                getActivity().finish();
                            }
                        }).create();
                dialog.show();
                // Made non-cancelable so that back presses or outside taps cannot close it; the
                // user has to pick one of the two buttons.
                dialog.setCancelable(false);
            }else{
                // With no gate, the first page of records loads at once.
                getNormalTaskAnswerListFirst();
            }
        }
        else if ("我的评审".equals(type))
        {

            // Fetches page 0 of reviews for the current user. onMoreLoad has no branch for this
            // type, so only this page is ever shown.
            TaskRequestInterface.getPublicReviewAboutMe(0, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(result.trim().contains("failback")){
                        if(adapters.get(0).getItemCount()==0)
                        {
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else{
                        publicReviewList=JsonUtils.parseList(result.trim(), PublicReview.class);
                        adapters.get(0).add(publicReviewList);
                        if(adapters.get(0).getItemCount()==0)
                        {
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }}
                }

                @Override
                public void onError(String err) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(adapters.get(0).getItemCount()==0)
                    {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });

        }
        else if ("最新活动".equals(type))
        {

            // Requests page 0 of the latest valid tasks with source "app". This type is not paged
            // in onMoreLoad.
            TaskRequestInterface.getLatestValidNormalTask("app", 0,EnjoyshopApplication.getUsername2(),new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(result.trim().contains("failback")){
                        if(adapters.get(0).getItemCount()==0)
                        {
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else{
                        taskCenterMainList=JsonUtils.parseList(result.trim(), TaskCenterMain.class);
                        adapters.get(0).add(taskCenterMainList);
                        if(adapters.get(0).getItemCount()==0)
                        {
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }}
                }

                @Override
                public void onError(String err) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(adapters.get(0).getItemCount()==0)
                    {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });

        }
        else if ("自习室订单".equals(type))
        {

            // Sends the same latest-task request as "最新活动", parses TaskCenterMain rows, and feeds
            // them to the order adapter that initLayout created for this type.
            TaskRequestInterface.getLatestValidNormalTask("app", 0,EnjoyshopApplication.getUsername2(),new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(result.trim().contains("failback")){
                        if(adapters.get(0).getItemCount()==0)
                        {
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else{
                        taskCenterMainList=JsonUtils.parseList(result.trim(), TaskCenterMain.class);
                        adapters.get(0).add(taskCenterMainList);
                        if(adapters.get(0).getItemCount()==0)
                        {
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }}
                }

                @Override
                public void onError(String err) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(adapters.get(0).getItemCount()==0)
                    {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });

        }
        else if ("联系客服".equals(type))
        {

            // Loads the whole customer service list in one request, with no paging arguments and
            // no more-loading.
            TaskRequestInterface.getCustomServiceInfo(new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(result.trim().contains("failback")){
                        if(adapters.get(0).getItemCount()==0)
                        {
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else{
                        customerServiceBeanList=JsonUtils.parseList(result.trim(), CustomerServiceBean.class);
                        adapters.get(0).add(customerServiceBeanList);
                        if(adapters.get(0).getItemCount()==0)
                        {
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }}
                }

                @Override
                public void onError(String err) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(adapters.get(0).getItemCount()==0)
                    {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });

        }
        else if ("模板发布".equals(type))
        {

            // Failure is handled differently from the other branches here: the server text is
            // toasted and the view is left unchanged.
            TaskRequestInterface.TaskModelGet(new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        // Example: the body "X##failback" splits into "X" and "failback", and "X"
                        // is toasted. A body with no "##" toasts the whole trimmed text.
                        String[] strs=result.trim().split("##"); //获取后台异常
                        ToastUtils.showSafeToast(getActivity(), strs[0]);
                    }else{
                        List<TaskCenterMainLocalModel> listTcml=JsonUtils.parseList(result.trim(), TaskCenterMainLocalModel.class);
                        // A null or empty list shows the empty view. Otherwise the list is
                        // reversed in place before adding, so the last row of the response is
                        // shown first.
                        if(listTcml!=null&&!listTcml.isEmpty()){
                            Collections.reverse(listTcml);
                            adapters.get(0).add(listTcml);
                        }else{
                            llNoMessage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }}
                }

                @Override
                public void onError(String err) {
                    // A network error only shows a toast; neither the list nor the empty view
                    // changes.
                    ToastUtils.showSafeToast(getActivity(), "网络异常");
                }
            });

        }

    }

    /**
     * Loads page 0 of answer records for tcm's main id. initData calls it directly when no ad is
     * needed; otherwise the ad load listener calls it whether the ad loaded or failed.
     */
    private void getNormalTaskAnswerListFirst() {
        //获取活动参与记录  默认获取第一页
        TaskRequestInterface.getNormalTaskAnswerList(tcm.getMainId(), 0,EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (loadingDialog!=null)
                {
                    loadingDialog.dismiss();
                }
                if(result.trim().contains("failback")){
                    if(adapters.get(0).getItemCount()==0)
                    {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }else{
                    // This first page is kept in taskCenterAnswerList, and onMoreLoad needs at
                    // least 20 rows in it before requesting page 1.
                    taskCenterAnswerList=JsonUtils.parseList(result.trim(), TaskCenterAnswer.class);
                    adapters.get(0).add(taskCenterAnswerList);
                    if(adapters.get(0).getItemCount()==0)
                    {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }}
            }

            @Override
            public void onError(String err) {
                if (loadingDialog!=null)
                {
                    loadingDialog.dismiss();
                }
                if(adapters.get(0).getItemCount()==0)
                {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        mToolBar=view.findViewById(R.id.toolbar);
        recyclerView=view.findViewById(R.id.recyclerView);
        llNoMessage=view.findViewById(R.id.llNoMessage);
        llBottomButton=view.findViewById(R.id.llBottomButton);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        // Lets the pool keep up to five recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 5);

        mAdapter = new DelegateAdapter(virtualLayoutManager);

        recyclerView.setAdapter(mAdapter);

        adapters=new ArrayList<>();

        // Registers this fragment so that reaching the bottom of the list calls onMoreLoad.
        recyclerView.setListener(this);

        initLayout();

        initToolbar();

        // Applies status and navigation bar styling, using the toolbar as the title bar and the
        // base background colour for both bars.
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.base_bg_color)
                .statusBarColor(R.color.base_bg_color)
                .init();
    }

    /**
     * Only "最新活动" shows the right button, labelled "分享", and only that type's click handler does
     * anything.
     */
    private void initToolbar() {
        if ("最新活动".equals(type)){//最新活动
            mToolBar.getRightButton().setVisibility(View.VISIBLE);
            mToolBar.setRightButtonText("分享");
        }else{
            mToolBar.getRightButton().setVisibility(View.GONE);
        }
        // The record types title the bar with tcm's main type when tcm was parsed, and with the
        // type string otherwise; every other type uses the type string.
        if ("基础活动历史助力".equals(type)
                ||"活动参与记录".equals(type))
        {//基础活动
            if (tcm!=null)
            {
                mToolBar.setTitle(tcm.getMainType());
            }else{
                mToolBar.setTitle(type);
            }
        }else{
            mToolBar.setTitle(type);
        }


        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("最新活动".equals(type))
                {//最新活动分享
                    // Ignores rapid repeated taps, as judged by ClickUtil.
                    if (ClickUtil.isFastClick())
                    {
                        return;
                    }
                    // An empty user name is treated as not logged in, so sharing is refused with a
                    // toast.
                    if ("".equals(EnjoyshopApplication.getUsername2()))
                    {
                        ToastUtils.showSafeToast(getContext(), "请登录后操作");
                        return;
                    }
                    new AlertDialog.Builder(getContext(),
                            androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("分享好友参与更多活动") //设置内容
                            .setPositiveButton("继续分享",  new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Builds a mini-program share message through the WeChat SDK.
                                    // The mini-program path carries the user's invite code as a
                                    // query parameter.
                                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(),"YOUR_WECHAT_APP_ID");
                                    //微信应用ID
                                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                    //低版本微信会拉起普通网页，可自行设定
                                    miniProgramObj.webpageUrl = "http://www.qq.com";
                                    miniProgramObj.miniprogramType = 0;
                                    // 正式版:0，测试版:1，体验版:2
                                    miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";
                                    // 小程序原始id
                                    miniProgramObj.path = "/pages/taskdetail/getallactivity?invitecode="+EnjoyshopApplication.getSysLogin().getInvitecode();
                                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                    msg.title = "@你 参与更多活动，【轻松助力】";
                                    // 标题
                                    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.shareimg);
                                    msg.description = "小程序消息Desc";
                                    // The thumbnail is the shareimg resource, scaled with
                                    // filtering to 300 by 240 pixels and turned into bytes by
                                    // BitmapUtils.
                                    msg.thumbData = BitmapUtils.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 300, 240, true), true);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // Tags the request with "miniProgram" followed by the current
                                    // time.
                                    req.transaction = buildTransaction("miniProgram");
                                    req.message = msg;
                                    // Sends the message to a chat session.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    api.sendReq(req);
                                }
                            })
                            .setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create().show();
                }
            }
        });
    }

    @Override
    public void onMoreLoad() {//已到底，加载更多
        if ("社区动态投诉".equals(type)){
        }else if ("社区问卷".equals(type)){//问卷
            // A first page with fewer than 10 rows stops paging, while pages are requested 20 rows
            // at a time. Example: a first page of 8 rows returns here; a first page of 20 rows
            // leads to a request for page 1.
            if(activityList.size()<10){
                return;
            }
            // ++page runs before the call, so the request carries the new index, for example 1
            // after the first page.
            TaskRequestInterface.GroundActivityGetWithType(EnjoyshopApplication.getUsername2(), groundBean.getGroundId(), "5", ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        // Restores page so the next scroll asks for the same page again.
                        page--;
                    }else{
                        List<GroundActivity> ptemp=JsonUtils.parseList(result.trim(), GroundActivity.class);
                        // New rows are only appended to the adapter. activityList still holds the
                        // first page, so the size check above gives the same answer on every
                        // scroll.
                        adapters.get(0).add(ptemp);
                    }
                }

                @Override
                public void onError(String err) {
                    page--;
                }
            });
        }
        else if ("社区团购".equals(type)){//团购
            if(activityList.size()<10){
                return;
            }
            TaskRequestInterface.GroundActivityGetWithType(EnjoyshopApplication.getUsername2(), groundBean.getGroundId(), "4", ++page, 20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(result.trim().contains("failback")){
                        page--;
                    }else{
                        List<GroundActivity> ptemp=JsonUtils.parseList(result.trim(), GroundActivity.class);
                        adapters.get(0).add(ptemp);
                    }
                }

                @Override
                public void onError(String err) {
                    page--;
                }
            });
        }else if ("基础活动历史助力".equals(type)) {//基础活动历史助力

            // Same rule as the activity types: a first page of fewer than 10 answers means no
            // further requests.
            if(taskCenterAnswerList.size()<10){
                return;
            }
            // The index is advanced before the request so that it carries the next page, and both
            // failure paths below undo the step.
            ++page;
            TaskRequestInterface.getNormalAnseweInfoWithTask(tcm.getMainId(), tcm.getMainCreatuser(), "", page,
                    EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (loadingDialog!=null)
                            {
                                loadingDialog.dismiss();
                            }
                            if(result.trim().contains("failback")){
                                page--;
                            }else{
                                List<TaskCenterAnswer> ptemp =JsonUtils.parseList(result.trim(), TaskCenterAnswer.class);
                                adapters.get(0).add(ptemp);
                            }
                        }

                        @Override
                        public void onError(String err) {
                            if (loadingDialog!=null)
                            {
                                loadingDialog.dismiss();
                            }
                            page--;
                        }
                    });
        }else if ("活动参与记录".equals(type)) { //活动参与记录

            // This type uses a threshold of 20 rows, so a first page of 19 answers stops paging
            // here.
            if(taskCenterAnswerList.size()<20){
                return;
            }
            page++;
            TaskRequestInterface.getNormalTaskAnswerList(tcm.getMainId(), page,EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(result.trim().contains("failback")){
                        page--;
                    }else{
                        List<TaskCenterAnswer> ptemp=JsonUtils.parseList(result.trim(), TaskCenterAnswer.class);
                        adapters.get(0).add(ptemp);
                    }
                }

                @Override
                public void onError(String err) {
                    if (loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    page--;
                }
            });
        }
        else if ("联系客服".equals(type))
        {   //联系客服
        }
        else if ("模板发布".equals(type))
        {
            //模板发布
        }
    }

    private void requestFreeHallData(String url, long totalCount) {
    }

    /**
     * Creates the single adapter for the current type, each laid out with a one-column
     * GridLayoutHelper, and hides the bottom button bar. At the end it hands adapters to mAdapter.
     */
    private void initLayout() {
        // These are converted to pixels through dp. padding (10dp) serves as both the margin and
        // the vertical gap of the "社区动态投诉" grid.
        int margin = dp(14);
        int padding = dp(10);
        int vGap = dp(6);
        if ("社区动态投诉".equals(type)){
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);

            layoutConfig.setMargin(padding, padding, padding, padding);

            layoutConfig.setVGap(padding);

            virtualFreeHallAdapter=new VirtualFreeHallAdapter("1", layoutConfig, getActivity(), null, null, "show", null);
            adapters.add(virtualFreeHallAdapter);
        }else if ("社区问卷".equals(type)){
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            questionAdapter=new VirtualGroundQuestionAdapter(layoutConfig, getActivity(), groundBean, "");
            adapters.add(questionAdapter);
        }
        else if ("社区团购".equals(type)){
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            groundGroupBuyAdapter=new VirtualGroundGroupBuyAdapter(layoutConfig, getActivity(), "");
            adapters.add(groundGroupBuyAdapter);
        }
        else if ("基础活动历史助力".equals(type)) {
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            // The two record types share one adapter class and both receive tcm; they differ only
            // in the mode string, "normal" here and "show" below.
            virtualTaskHistoryAnswerAdapter=new VirtualTaskHistoryAnswerAdapter(layoutConfig, getActivity(),"normal",tcm);
            adapters.add(virtualTaskHistoryAnswerAdapter);
        }
        else if ("活动参与记录".equals(type)) {
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            virtualTaskHistoryAnswerAdapter=new VirtualTaskHistoryAnswerAdapter(layoutConfig, getActivity(),"show",tcm);
            adapters.add(virtualTaskHistoryAnswerAdapter);
        }
        else if ("我的评审".equals(type)){
            //我的评审
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            virtualPublicReviewAboutMeAdapter=new VirtualPublicReviewAboutMeAdapter(layoutConfig, getActivity());
            adapters.add(virtualPublicReviewAboutMeAdapter);
            // Unregistering first means a repeated run cannot leave a second receiver under the
            // same key.
            BroadcastManager.getInstance(getContext()).unregister("close_public_review");
            BroadcastManager.getInstance(getContext()).register("close_public_review", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The extra named "String" carries a PublicReview as JSON. The first row with
                    // the same id is removed and the list is redrawn. Each item is cast to
                    // PublicReview, which holds because initData only ever adds PublicReview rows
                    // to this adapter.
                    String cc=intent.getStringExtra("String");
                    final PublicReview groupBuy = JsonUtils.fromJson(cc, PublicReview.class);
                    Iterator iterator=adapters.get(0).getItemList().iterator();
                    while (iterator.hasNext()){
                        if (((PublicReview) iterator.next()).getId().equals(groupBuy.getId())){
                            iterator.remove();
                            // Stops at the first match, so each broadcast removes at most one row;
                            // if no id matches, nothing is removed but the list is still redrawn.
                            break;
                        }
                    }

                    adapters.get(0).notifyDataSetChanged();
                }
            });

        }
        else if ("最新活动".equals(type)){
            //最新活动
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            virtualNormalTaskAdapter=new VirtualNormalTaskAdapter(layoutConfig, getActivity());
            adapters.add(virtualNormalTaskAdapter);
        }else if ("自习室订单".equals(type)){
            //自习室订单
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            virtualStudyRoomOrderAdapter=new VirtualStudyRoomOrderAdapter(layoutConfig, getActivity());
            adapters.add(virtualStudyRoomOrderAdapter);
        }
        else if ("联系客服".equals(type))
        {   //联系客服
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            virtualCustomerServiceAdapter=new VirtualCustomerServiceAdapter(layoutConfig, getActivity());
            adapters.add(virtualCustomerServiceAdapter);
        }
        else if ("模板发布".equals(type))
        {   //模板发布
            llBottomButton.setVisibility(View.GONE);
            final GridLayoutHelper layoutConfig = new GridLayoutHelper(1);
            layoutConfig.setMargin(0, 0, 0, 0);
            virtualNormalTaskModelAdapter=new VirtualNormalTaskModelAdapter(layoutConfig, getActivity(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(String err) {

                }
            });
            adapters.add(virtualNormalTaskModelAdapter);
        }

        // mAdapter receives a read-only view of adapters.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
    }
    /**
     * 根据dp获取 px
     */
    public int dp(int dpValue) {
        return (int) DensityUtils.dpToPx(getResources(), dpValue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (groundGroupBuyAdapter!=null)
        {
            groundGroupBuyAdapter.cancelAllTimers();
        }
        if (virtualPublicReviewAboutMeAdapter!=null)
        {
            BroadcastManager.getInstance(getContext()).unregister("close_public_review");
            virtualPublicReviewAboutMeAdapter.cancelAllTimers();
        }
    }

    /**
     * Turns the ad's type code into a readable label for a toast. Codes 0 to 3 have their own
     * labels, and any other value is reported as unknown together with its number. Example: 2
     * gives the label that ends in "type=2".
     */
    private static String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
        }
        return "未知类型+type=" + type;
    }

    /**
     * Logs and toasts each full-screen ad lifecycle event. The context is held through a
     * WeakReference, so the listener does not by itself keep an activity alive.
     */
    public static class AdLifeListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            LogUtils.d("Callback --> FullVideoAd show");
            ToastUtils.showSafeToast(mContextRef.get(), "FullVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d("Callback --> FullVideoAd bar click");
            ToastUtils.showSafeToast(mContextRef.get(), "FullVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            LogUtils.d("Callback --> FullVideoAd close");
            ToastUtils.showSafeToast(mContextRef.get(), "FullVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d("Callback --> FullVideoAd complete");
            ToastUtils.showSafeToast(mContextRef.get(), "FullVideoAd complete");
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.d("Callback --> FullVideoAd skipped");
            ToastUtils.showSafeToast(mContextRef.get(), "FullVideoAd skipped");
        }
    }

    /**
     * Logs download progress and install events for ads that download an app. The private
     * constructor lets only the enclosing class create it, as handleAd does.
     */
    public static class DownloadStatusListener implements TTAppDownloadListener {

        private DownloadStatusListener() {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.d("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.d("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtils.d("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtils.d("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }

    /**
     * Keeps at most one loaded ad at a time. handleAd accepts an ad only while none is held and
     * attaches the lifecycle and download listeners to it. showAd shows the ad once and then
     * clears it, so the next show needs a fresh load.
     */
    public static class AdLoadListener implements TTAdNative.FullScreenVideoAdListener {
        private final Activity mActivity;

        private TTFullScreenVideoAd mAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            LogUtils.d("Callback --> onError: " + code + ", " + message);
            ToastUtils.showSafeToast(mActivity.getApplicationContext(), message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            LogUtils.d("Callback --> onFullScreenVideoAdLoad");
            ToastUtils.showSafeToast(mActivity.getApplicationContext(), "FullVideoAd loaded  " + "广告类型：" + getAdType(ad.getFullVideoAdType()));
            // Both the load callback and the cached callback call handleAd. Whichever arrives
            // first is kept, and the second call is ignored by the null check.
            handleAd(ad);
        }

        @Override
        public void onFullScreenVideoCached() {
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            LogUtils.d("Callback --> onFullScreenVideoCached");
            ToastUtils.showSafeToast(mActivity.getApplicationContext(), "FullVideoAd video cached");
            handleAd(ad);
        }

        public void handleAd(TTFullScreenVideoAd ad) {
            if (mAd != null) return;
            mAd = ad;

            mAd.setFullScreenVideoAdInteractionListener(new AdLifeListener(mActivity));

            mAd.setDownloadListener(new DownloadStatusListener());
        }

        public void showAd(TTAdConstant.RitScenes scenes, String sceneId) {
            if (mAd == null) {
                ToastUtils.showSafeToast(mActivity.getApplicationContext(), "当前广告未加载好，请先点击加载广告");
                return;
            }
            mAd.showFullScreenVideoAd(mActivity, scenes, sceneId);
            // Clears the reference after showing so that the same ad is not shown twice.
            mAd = null;
        }
    }

    /**
     * Builds the two listener fields that loadInterstitialFullAd and showInterstitialFullAd use.
     * It has to run before the load, because the load passes mFullScreenVideoListener.
     */
    private void initListeners() {

        mFullScreenVideoListener=new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("InterstitialFull onError code = " + code + "" + " msg = " + message);
                // When the ad fails, the record list is still loaded, so the user does not stay on
                // an empty screen.
                getNormalTaskAnswerListFirst();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.d("InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ad;
                // Shows the ad as soon as it loads and starts the list fetch at the same time; the
                // fetch does not wait for the ad to close.
                showInterstitialFullAd();
                getNormalTaskAnswerListFirst();
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");
                // A cached ad replaces the stored reference but is not shown from here.
                mTTFullScreenVideoAd = ad;
            }
        };
        // The show callback stores the current time under "chapingvideowatch", which initData
        // compares against the 10-minute gap. A failed load or an ad that never shows does not
        // reset the gate.
        mFullScreenVideoAdInteractionListener=new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                //显示成功后更新保存时间
                PreferencesUtils.putLong(getActivity(), "chapingvideowatch", System.currentTimeMillis());
                LogUtils.d("InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                LogUtils.d("InterstitialFull onAdClose");
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("InterstitialFull onSkippedVideo");
            }
        };

    }
    /**
     * Requests a vertical full-screen ad for the slot id held in HttpContants, using a fresh
     * TTAdNative and freshly built listeners on each call.
     */
    private void loadInterstitialFullAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(HttpContants.mChaPingId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //创建全屏广告管理器
        TTAdNative ttAdNative = TTAdManagerHolderNew.get().createAdNative(BaseApp.getContext());
        initListeners();
        //请求广告
        ttAdNative.loadFullScreenVideoAd( adSlot, mFullScreenVideoListener);
    }

    /**
     * Only logs when no ad is stored. Otherwise it attaches the interaction listener that records
     * the show time, and shows the ad over the current activity.
     */
    private void showInterstitialFullAd() {
        if (mTTFullScreenVideoAd == null) {
            LogUtils.d("请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(getActivity());
    }
}
