/*
 * A bottom-sheet picker whose contents depend on the type string given to the constructor.
 * onCreateView inflates one layout and, by type, fills a RecyclerV in one of three ways: from
 * fixed in-memory options, from JSON passed in as the code argument, or from a
 * TaskRequestInterface request. Each adapter is handed the caller's HzsResultCallback. For orders
 * and task answers, the dialog itself calls onSuccess after a confirmation alert. In most request
 * branches, a reply containing "failback" is toasted and switches to the empty view. The order and
 * task-answer types share a page counter that onMoreLoad advances as the list is scrolled, and
 * getHeight picks the sheet height from the same type string.
 */
package com.nk.milihui.HDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nk.milihui.AddedService.SelectDateAdapter;
import com.nk.milihui.AddedService.group.GroupItemDecoration;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.AddressItemSelectAdapter;
import com.nk.milihui.HAdapter.AddressManageAdapter;
import com.nk.milihui.HAdapter.FinishTaskManageAdapter;
import com.nk.milihui.HAdapter.GroundSelectAdapter;
import com.nk.milihui.HAdapter.GroundShopCouponMeAdapter;
import com.nk.milihui.HAdapter.MediaShopTableSelectAdapter;
import com.nk.milihui.HAdapter.MyOrderAdapter;
import com.nk.milihui.HAdapter.SubCategoryAdapter;
import com.nk.milihui.HAdapter.VipLevelItemSelectAdapter;
import com.nk.milihui.HBean.GroundActivityDetail;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.HBean.VipLevelBean;
import com.nk.milihui.Rdrd_Mall.activity.AddressAddActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSubType;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiUserAddress;
import com.nk.milihui.Rdrd_Mall.bean.HzsAddressItem;
import com.nk.milihui.Rdrd_Mall.bean.SelectDateBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.SimpleDividerItemDecoration;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Bottom sheet that lists selectable items for the given type and reports the choice through the callback.
 */
public class ItemSelectDialog extends BaseBottomSheetDialog implements RecyclerV.OnMoreLoadListener {

    private final String TAG="GroundSelectDialog ";
    /**
     * Selects the branch in getHeight, onCreateView and onMoreLoad. A value matching none of the
     * compared strings leaves the list without an adapter and gives the smallest height.
     */
    private String mType;
    /**
     * Its meaning varies by type. It is forwarded as a request argument for the address levels,
     * media shops, orders and task answers. It is parsed as MediaRecord JSON for
     * "mediarecordlevel" and "buypackage", and as a GroundActivityDetail JSON list for "coupon"
     * and "receive".
     */
    private String mCode;
    private String title;
    /**
     * Context from the constructor, used for toasts, alerts, drawables and some layout managers.
     * Other branches use getContext() instead.
     */
    private Context mContext;
    private AddressItemSelectAdapter addressItemSelectAdapter=null;
    private GroundSelectAdapter groundSelectAdapter=null;
    private MediaShopTableSelectAdapter mediaShopTableSelectAdapter=null;
    private VipLevelItemSelectAdapter vipLevelItemSelectAdapter=null;
    private SelectDateAdapter articleAdapter = null;

    TextView tvTitle;
    TextView ivPopupWindowClose;
    RecyclerV recyclerView;
    LinearLayout llNoMessage;
    TextView new_address;
    private View view;
    private HzsResultCallback<String> mCallback;
    private AddressManageAdapter addressManageAdapter=null;
    private final GroundBean mGroundBean=null;
    /**
     * Read only by the "buypackage" branch, which passes it to VipLevelItemSelectAdapter.
     */
    private MediaShopTable mediaShopTable;
    /**
     * Shared by both paged types. It is 0 for the first request in onCreateView, and onMoreLoad
     * raises it before each later request and lowers it again on failure, so the next scroll
     * retries the same page.
     */
    private int page=0;
    /**
     * Sent only with order requests; the task-answer request takes a page number but no size.
     */
    private final int pageSize=20;
    /**
     * Kept as a field so onMoreLoad can append later pages and onDestroy can cancel its timers.
     */
    private MyOrderAdapter myOrderAdapter=null;
    private FinishTaskManageAdapter mAnswerSubmitReviewAdapter=null;
    private GroundShopCouponMeAdapter groundShopCouponMeAdapter=null;
    /**
     * Only stores the arguments. All view work waits until onCreateView, so the type, code and
     * callback must be fixed before the sheet is shown.
     */
    public ItemSelectDialog(String type, String code, String title, MediaShopTable mediaShopTable, Context context, HzsResultCallback<String> hzsResultCallback) {
        this.mType=type;
        this.mCode=code;
        this.title=title;
        this.mediaShopTable=mediaShopTable;
        this.mContext=context;
        this.mCallback=hzsResultCallback;
    }
/**
 * Set only in the "buypackage" branch from the record type: 0 gives "4", 1 gives "3", 2 gives "5".
 * Any other record type leaves it "". The same value goes to the request and to the adapter.
 */
String vipType="";
    /**
     * Shows the list and hides the no-content layout. showEmptyView does the reverse, so exactly
     * one of the two is visible after either call.
     */
    private void showDateView(){
        llNoMessage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
    private void showEmptyView(){
        llNoMessage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
    /**
     * Three height tiers keyed by type. On a screen 2000 px high, "addressSelect" gets 2000,
     * "coupon" gets 1800, and "province" or any unlisted type gets 1400.
     */
    @Override
    public int getHeight() {
        if("goodsOrderSelect".equals(mType)||"normalTaskAnswerSelect".equals(mType)||"displaytime".equals(mType)||"mideashop".equals(mType)||"addressSelect".equals(mType)){
            return getResources().getDisplayMetrics().heightPixels;
        }else  if("goodsItemApplyRefund".equals(mType)||"buypackage".equals(mType)||"TaskCategory".equals(mType)||"coupon".equals(mType)){
            return (getResources().getDisplayMetrics().heightPixels-200);
        } else{
            return (getResources().getDisplayMetrics().heightPixels-600);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(com.nk.milihui.R.layout.group_select_dialog, container);
        tvTitle=view.findViewById(com.nk.milihui.R.id.tv_popup_title);
        ivPopupWindowClose=view.findViewById(com.nk.milihui.R.id.iv_popup_window_close);
        recyclerView=view.findViewById(com.nk.milihui.R.id.rv_content);
        // Registers this dialog for the list's load-more event. onMoreLoad acts only for
        // "goodsOrderSelect" and "normalTaskAnswerSelect", so scrolling other types triggers
        // nothing.
        recyclerView.setListener(this);
        llNoMessage=view.findViewById(com.nk.milihui.R.id.ll_no_contain);
        new_address=view.findViewById(com.nk.milihui.R.id.new_address);
        tvTitle.setText(title);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that ClickUtil reports as too fast, so a double tap cannot dismiss
                // twice.
                if (ClickUtil.isFastClick()) return;
                dismiss();
            }
        });
        // Filled only by the branches with fixed options. The network branches build their own
        // lists inside their callbacks.
        List<HzsAddressItem> list = new ArrayList<>();
        if("mediarecordtype".equals(mType)){
            showDateView();
            // Two fixed options. Each option's id and code are its index, so picking the second
            // yields id 1 and code "1".
            List<String> strings = Arrays.asList("按次", "按天");
            for (int i = 0; i < strings.size(); i++) {
                HzsAddressItem chooseItem=new HzsAddressItem();
                chooseItem.setId(i);
                chooseItem.setName(strings.get(i));
                chooseItem.setCode(String.valueOf(i));
                list.add(chooseItem);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            addressItemSelectAdapter=new AddressItemSelectAdapter(getContext(),list,mCallback);
            recyclerView.setAdapter(addressItemSelectAdapter);
        }else if("mediarecordlevel".equals(mType)){
            showDateView();
            // mCode must hold MediaRecord JSON here. Record types 0 and 1 each add one option; any
            // other type leaves the list empty, although the list view is still shown.
            MediaRecord mediaRecord= JsonUtils.fromJson(mCode,MediaRecord.class);
            List<String> strings = new ArrayList<>();
            if(mediaRecord.getRecordType()==0){
                strings.add("终端");
            } else if(1==mediaRecord.getRecordType()){
                strings.add("终端");
            }

            for (int i = 0; i < strings.size(); i++) {
                HzsAddressItem chooseItem=new HzsAddressItem();
                chooseItem.setId(i);
                chooseItem.setName(strings.get(i));
                chooseItem.setCode(String.valueOf(i));
                list.add(chooseItem);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            addressItemSelectAdapter=new AddressItemSelectAdapter(getContext(),list,mCallback);
            recyclerView.setAdapter(addressItemSelectAdapter);
        }
        else if("province".equals(mType)){
            // The request receives the type and mCode unchanged. The "city", "area" and "street"
            // branches below are the same apart from the type string they match and send.
            TaskRequestInterface.requestAdressList(mType, mCode, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A reply counts as a failure if "failback" appears anywhere in it. The text
                    // before the first "##" is toasted, so "no data##failback" shows "no data".
                    if (result.trim().contains("failback")) {
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                        showEmptyView();
                    } else {
                        showDateView();
                        // This list shadows the outer one, so the fixed-option list is never
                        // touched by a network reply.
                        List<HzsAddressItem> list = JsonUtils.parseList(result.trim(), HzsAddressItem.class);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        addressItemSelectAdapter=new AddressItemSelectAdapter(getContext(),list,mCallback);
                        recyclerView.setAdapter(addressItemSelectAdapter);
                    }
                }

                @Override
                public void onError(String Ex) {

                }
            });
        }else if("city".equals(mType)){
            TaskRequestInterface.requestAdressList(mType, mCode, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result.trim().contains("failback")) {
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                        showEmptyView();
                    } else {
                        showDateView();
                        List<HzsAddressItem> list = JsonUtils.parseList(result.trim(), HzsAddressItem.class);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        addressItemSelectAdapter=new AddressItemSelectAdapter(getContext(),list,mCallback);
                        recyclerView.setAdapter(addressItemSelectAdapter);
                    }
                }

                @Override
                public void onError(String Ex) {

                }
            });
        }else if("area".equals(mType)){
            TaskRequestInterface.requestAdressList(mType, mCode, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result.trim().contains("failback")) {
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                        showEmptyView();
                    } else {
                        showDateView();
                        List<HzsAddressItem> list = JsonUtils.parseList(result.trim(), HzsAddressItem.class);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        addressItemSelectAdapter=new AddressItemSelectAdapter(getContext(),list,mCallback);
                        recyclerView.setAdapter(addressItemSelectAdapter);
                    }
                }

                @Override
                public void onError(String Ex) {

                }
            });
        }else if("street".equals(mType)){
            TaskRequestInterface.requestAdressList(mType, mCode, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result.trim().contains("failback")) {
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                        showEmptyView();
                    } else {
                        showDateView();
                        List<HzsAddressItem> list = JsonUtils.parseList(result.trim(), HzsAddressItem.class);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        addressItemSelectAdapter=new AddressItemSelectAdapter(getContext(),list,mCallback);
                        recyclerView.setAdapter(addressItemSelectAdapter);
                    }
                }

                @Override
                public void onError(String Ex) {

                }
            });
        }else if("ground".equals(mType)){
            // The followed-ground list is cached in a static field on EnjoyshopApplication. Once
            // it is set, later dialogs of this type show it without a request.
            if(null!=EnjoyshopApplication.guanZhuList){
                showDateView();
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                groundSelectAdapter=new GroundSelectAdapter(getContext(),EnjoyshopApplication.guanZhuList,mCallback);
                recyclerView.setAdapter(groundSelectAdapter);
            }else{
                TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (result.trim().contains("failback")) {
                            String[] check = result.trim().split("##");
                            ToastUtils.showSafeToast(mContext, check[0]);
                            showEmptyView();
                        } else {
                            showDateView();
                            // Stores the parsed list in the shared static field before showing it,
                            // which is what lets the branch above skip the request next time.
                            EnjoyshopApplication.guanZhuList=JsonUtils.parseList(result.trim(), GroundGuanZhuBean.class);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            groundSelectAdapter=new GroundSelectAdapter(getContext(),EnjoyshopApplication.guanZhuList,mCallback);
                            recyclerView.setAdapter(groundSelectAdapter);
                        }
                    }

                    @Override
                    public void onError(String Ex) {

                    }
                });
            }
        }else if("mideashop".equals(mType)){
            // Loads media shops for the id in mCode. Unlike the fixed branches, nothing is shown
            // until the reply arrives.
            TaskRequestInterface.getGroundMediaShopList(mCode, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result.trim().contains("failback")) {
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                        showEmptyView();
                    } else {
                        showDateView();
                        List<MediaShopTable> list = JsonUtils.parseList(result.trim(), MediaShopTable.class);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        mediaShopTableSelectAdapter=new MediaShopTableSelectAdapter(getContext(),list,mCallback);
                        recyclerView.setAdapter(mediaShopTableSelectAdapter);
                    }
                }

                @Override
                public void onError(String Ex) {

                }
            });
        }else if("buypackage".equals(mType)){
            // mCode must hold MediaRecord JSON here as well; its record type picks the vipType
            // sent to the level request.
            MediaRecord mediaRecord= JsonUtils.fromJson(mCode,MediaRecord.class);
            if(mediaRecord.getRecordType()==0){
                vipType="4";
            } else if(1==mediaRecord.getRecordType()){
                vipType="3";
            }else if(2==mediaRecord.getRecordType()){
                vipType="5";
            }
            TaskRequestInterface.requestVipLevelWithType(vipType, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result.trim().contains("failback")) {
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                        showEmptyView();
                    } else {
                        showDateView();
                        List<VipLevelBean> list = JsonUtils.parseList(result.trim(), VipLevelBean.class);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The adapter receives the same vipType that was sent with the request,
                        // plus the media shop table given to the constructor.
                        vipLevelItemSelectAdapter=new VipLevelItemSelectAdapter(vipType,getContext(),list,mediaShopTable,mCallback);
                        recyclerView.setAdapter(vipLevelItemSelectAdapter);
                    }
                }

                @Override
                public void onError(String Ex) {

                }
            });
        }else if("displaytime".equals(mType)){
            showDateView();
            List<SelectDateBean> sb = new ArrayList<>();
            // Builds 24 one-hour slots for the current day. Slot i runs from hour i to i+1, so the
            // last slot is 23 to 24, and each slot gets its own Date taken when the loop runs.
            for (int i = 0; i  < 24; i++) {
                SelectDateBean selectDateBean = new SelectDateBean();
                selectDateBean.setYuYueDate(new Date());
                selectDateBean.setYuYueStart(i);
                selectDateBean.setYuYueEnd(i+1);
                sb.add(selectDateBean);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The only branch that adds GroupItemDecoration. Every other branch either adds no
            // decoration or adds SimpleDividerItemDecoration.
            recyclerView.addItemDecoration(new GroupItemDecoration());
            articleAdapter = new SelectDateAdapter("time", "", mContext, sb, mCallback);
            recyclerView.setAdapter(articleAdapter);
        }else if("TaskCategory".equals(mType)){
            // The category argument is a fixed literal, so mCode plays no part in this branch.
            TaskRequestInterface.requestSubTypeByCategory("活动", new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result.trim().contains("failback")) {
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                        showEmptyView();
                    } else {
                        showDateView();
                        List<BaiChuangHuiImgSubType> list = JsonUtils.parseList(result.trim(), BaiChuangHuiImgSubType.class);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        SubCategoryAdapter subCategoryAdapter=new SubCategoryAdapter(getContext(),list,mCallback);
                        recyclerView.setAdapter(subCategoryAdapter);
                    }
                }

                @Override
                public void onError(String Ex) {

                }
            });
        }else if("goodsItemApplyRefund".equals(mType)){
            showDateView();
            // Fifteen fixed refund reasons. As in the other fixed lists, each reason's id and code
            // are its position in this list.
            List<String> strings = Arrays.asList("活动/优惠未生效","赠品未收到","配送超时","未按约定时间发货","未送货上门","卖家发错货","少件/漏发","不喜欢/不想要","空包裹","包裹丢失","包装/商品破损/污渍","商品信息描述不符","使用后过敏","已过/临近保质期","商品变质/发霉/有异物");
            for (int i = 0; i < strings.size(); i++) {
                HzsAddressItem chooseItem=new HzsAddressItem();
                chooseItem.setId(i);
                chooseItem.setName(strings.get(i));
                chooseItem.setCode(String.valueOf(i));
                list.add(chooseItem);
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            addressItemSelectAdapter=new AddressItemSelectAdapter(getContext(),list,mCallback);
            recyclerView.setAdapter(addressItemSelectAdapter);

        }else if("goodsOrderSelect".equals(mType)){
            String username=EnjoyshopApplication.getUsername2();
            // The adapter starts empty and is attached before the request, so each page, including
            // page 0 here, is appended with addData as it arrives.
            ArrayList<BaiChuangHuiGoodsOrderServer> orders = new ArrayList<>();
            myOrderAdapter = new MyOrderAdapter(orders, mContext, "select", mCallback);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myOrderAdapter);
            // page is still 0 at this point, so this fetches the first page; onMoreLoad continues
            // from page 1.
            TaskRequestInterface.requestMyOrderData(mCode, "",username, page, pageSize, new HzsResultCallback<String>() {
                @Override
                public void onError(String Ex) {
                    ToastUtils.showSafeToast(mContext, "网络异常");
                }

                @Override
                public void onSuccess(String result) {
                    if (result.trim().contains("failback")) {
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                        showEmptyView();
                    } else {
                        showDateView();
                        List<BaiChuangHuiGoodsOrderServer> beans = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsOrderServer.class);
                        myOrderAdapter.addData(beans);
                    }
                }
            });
            // Tapping an order opens a confirmation alert. Only its positive button passes the
            // order, serialized to JSON, to the caller; the negative button does nothing, and the
            // sheet stays open either way.
            myOrderAdapter.setOnItemClickListener(new MyOrderAdapter.OnOrderItemClickListener() {
                @Override
                public void onItemClick(View v, BaiChuangHuiGoodsOrderServer data) {
                    if (ClickUtil.isFastClick()) return;

                    // The alert message includes the order date formatted with
                    // ConstantUtils.dateTimeFormat, so data.getOrderdate() must be a value that
                    // formatter accepts.
                    Dialog dialog = new AlertDialog.Builder(mContext,R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息").setMessage("您确定发送当前订单吗？订单时间："+ConstantUtils.dateTimeFormat.format(data.getOrderdate()))
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mCallback.onSuccess(JsonUtils.toJson(data));
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    dialog.show();
                    // Applied after show, this keeps the alert from being dismissed except through
                    // its two buttons.
                    dialog.setCancelable(false);
                }
            });
        }else if("normalTaskAnswerSelect".equals(mType)){
            String username=EnjoyshopApplication.getUsername2();
            ArrayList<TaskCenterAnswer> list2 = new ArrayList<>();
            // Same paging scheme as the order list: an empty adapter in "select" mode is attached
            // first, and each page is appended with addNormalAnswerData.
            mAnswerSubmitReviewAdapter = new FinishTaskManageAdapter(list2, "normal", mContext, mCallback,"select");
            recyclerView.setAdapter(mAnswerSubmitReviewAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            Drawable drawable = ContextCompat.getDrawable(mContext, com.nk.milihui.R.drawable.recycleview_divider_line);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext, drawable,2));
            TaskRequestInterface.getNormalAnseweInfo(mCode, "", page, username, new HzsResultCallback<String>() {
                @Override
                public void onError(String Ex) {
                    ToastUtils.showSafeToast(mContext, "网络异常");
                }

                @Override
                public void onSuccess(String result) {
                    // Unlike most branches, a "failback" reply here only shows the empty view,
                    // without a toast.
                    if (result.trim().contains("failback")) {
                        showEmptyView();
                    } else {
                        showDateView();
                        List<TaskCenterAnswer> sb = JsonUtils.parseList(result.trim(), TaskCenterAnswer.class);
                        mAnswerSubmitReviewAdapter.addNormalAnswerData(sb);
                    }
                }
            });
            // A tapped answer goes through the same confirm-then-callback path as orders, sending
            // the TaskCenterAnswer as JSON only on the positive button.
            mAnswerSubmitReviewAdapter.setOnItemClickListener(new FinishTaskManageAdapter.OnEditTaskItemClickListener() {
                @Override
                public void onNormalTaskAnswerItemClick(View v, TaskCenterAnswer blogs) {
                    Dialog dialog = new AlertDialog.Builder(mContext,R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息").setMessage("您确定发送当前活动吗？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mCallback.onSuccess(JsonUtils.toJson(blogs));
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    dialog.show();
                    dialog.setCancelable(false);
                }


            });
        }else if ("coupon".equals(mType)) {
            // The coupons come entirely from mCode, with no request. A null or empty parse result
            // shows the empty view, but the adapter is still created and attached with that
            // result.
            List<GroundActivityDetail> gs = JsonUtils.parseList(mCode, GroundActivityDetail.class);
            if (null==gs||0==gs.size()){
                showEmptyView();
            }else{
                showDateView();
            }
            // "select" mode here and "receive" mode in the next branch are the only difference
            // between the two coupon branches.
            groundShopCouponMeAdapter = new GroundShopCouponMeAdapter(gs, mContext, mCallback,"select");
            recyclerView.setAdapter(groundShopCouponMeAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        else if ("receive".equals(mType)) {
            List<GroundActivityDetail> gs = JsonUtils.parseList(mCode, GroundActivityDetail.class);
            if (null==gs||0==gs.size()){
                showEmptyView();
            }else{
                showDateView();
            }
            groundShopCouponMeAdapter = new GroundShopCouponMeAdapter(gs, mContext, mCallback,"receive");
            recyclerView.setAdapter(groundShopCouponMeAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        else if("addressSelect".equals(mType)){
            // The add-address button is made visible only for this type.
            new_address.setVisibility(View.VISIBLE);
            ArrayList<BaiChuangHuiUserAddress> addressList = new ArrayList<>();
            addressManageAdapter = new AddressManageAdapter(addressList, mContext, "select", mCallback);
            recyclerView.setAdapter(addressManageAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            Drawable drawable = ContextCompat.getDrawable(mContext, com.nk.milihui.R.drawable.recycleview_divider_line);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext, drawable, 2));
            TaskRequestInterface.getAddress(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A "failback" reply is ignored: there is no toast and no view switch, and the
                    // adapter stays empty.
                    if (result.trim().contains("failback")) {

                    } else {
                        List<BaiChuangHuiUserAddress> addresses = JsonUtils.parseList(result.trim(), BaiChuangHuiUserAddress.class);
                        // A null or empty address list is not passed to addData, but the adapter
                        // is told to refresh in both cases.
                        if (addresses != null && addresses.size() > 0) {
                            addressManageAdapter.addData(addresses);
                        }
                        addressManageAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String Ex) {

                }
            });

            new_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) return;
                    // Opens the address editor and closes this sheet. Because the sheet is
                    // dismissed, a new address appears only when the picker is opened again and
                    // refetches.
                    startActivity(new Intent(mContext, AddressAddActivity.class));
                    dismiss();
                }
            });
        }


        // For a type matching none of the branches, this returns the inflated layout with only its
        // title set.
        return view;
    }

    /**
     * myOrderAdapter is created only for "goodsOrderSelect", so timers are cancelled only for that
     * type. Other types pass the null check and skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null!=myOrderAdapter){
            myOrderAdapter.cancelAllTimers();
        }
    }

    @Override
    public void onMoreLoad() {
        // Only the two types that page through server data load more; a load-more event for any
        // other type does nothing.
        if ("goodsOrderSelect".equals(mType)) {
            String username=EnjoyshopApplication.getUsername2();
            // The page number is advanced before the request is sent and stepped back if it
            // fails. The first scroll-load asks for page 1, since page 0 was fetched in
            // onCreateView.
            TaskRequestInterface.requestMyOrderData(mCode, "",username, ++page, pageSize, new HzsResultCallback<String>() {
                @Override
                public void onError(String Ex) {
                    page--;
                    ToastUtils.showSafeToast(mContext, "网络异常");
                }

                @Override
                public void onSuccess(String result) {
                    // A failure reply lowers the counter back and toasts the text before "##", the
                    // same as the first-page handling.
                    if (result.trim().contains("failback")) {
                        page--;
                        String[] check = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, check[0]);
                    } else {
                        // The new page is appended below the orders already shown, not swapped in
                        // for them.
                        List<BaiChuangHuiGoodsOrderServer> beans = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsOrderServer.class);
                        myOrderAdapter.addData(beans);
                    }
                }
            });
        }else if("normalTaskAnswerSelect".equals(mType)){
            String username=EnjoyshopApplication.getUsername2();
            // Uses the same advance-then-step-back scheme as the order list. This request sends
            // the page number but no page size.
            TaskRequestInterface.getNormalAnseweInfo(mCode, "", ++page, username, new HzsResultCallback<String>() {
                @Override
                public void onError(String Ex) {
                    page--;
                    ToastUtils.showSafeToast(mContext, "网络异常");
                }

                @Override
                public void onSuccess(String result) {
                    // Here a failure reply only steps the counter back, with no toast and no view
                    // change.
                    if (result.trim().contains("failback")) {
                        page--;
                    } else {
                        List<TaskCenterAnswer> sb = JsonUtils.parseList(result.trim(), TaskCenterAnswer.class);
                        mAnswerSubmitReviewAdapter.addNormalAnswerData(sb);
                    }
                }
            });
        }
    }
}
