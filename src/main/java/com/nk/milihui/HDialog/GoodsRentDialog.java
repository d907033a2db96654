/*
 * Shows a bottom sheet where the signed-in user borrows one goods item, using the goods record and
 * shop passed to the constructor. While the view is built it starts two requests: one fills the
 * deposit field and keeps the parsed deposit, the other fills the list of the user's rentals.
 * Tapping the borrow button checks those two results against a deposit floor and a rental cap,
 * asks for confirmation, and only then calls RentSubmit. RentSubmit posts the new rental and, on
 * success, closes the sheet and opens the borrowing history. The other buttons open the deposit
 * page or the history directly.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GoodsRentAdapter;
import com.nk.milihui.HBean.BaiChuangHuiGoodsRentBean;
import com.nk.milihui.HBean.DepositBean;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.DepositActivity;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 作用：借阅商品的弹窗
 */
public class GoodsRentDialog extends BaseBottomSheetDialog {


    private final String TAG="GoodsRentDialog ";
    private View view;
    private TextView tvTitle;
    private TextView ivPopupWindowClose;
    private TextView tvDeposit;
    private TextView btDeposit;
    private TextView btRentHistory;
    private TextView btGoRent;
    private RecyclerView mRecyclerviewWares;

    /**
     * Null until the deposit request succeeds; the borrow button treats null as no deposit paid.
     */
    private DepositBean depositBean=null;
    /**
     * Starts empty and is replaced by the parsed list when the rentals request succeeds; its size
     * is what the three-item cap counts.
     */
    private List<BaiChuangHuiGoodsRentBean> rentBeanList=new ArrayList<>();



    /**
     * Goods being borrowed; RentSubmit copies its id, prices, units, owner, name and title image
     * into the request.
     */
    private BaiChuangHuiGoodsSQL foodBean=null;
    private Context mContext=null;


    /**
     * Supplies the shop name and address written into the rental.
     */
    private GroundShopBasicBean groundShopBasicBean;

    private GoodsRentAdapter goodsRentAdapter;


    public GoodsRentDialog(GroundShopBasicBean groundShopBasicBean1,BaiChuangHuiGoodsSQL foodBean, Context mContext) {
        this.foodBean = foodBean;
        this.mContext = mContext;
        this.groundShopBasicBean=groundShopBasicBean1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are looked up before the requests start, because both callbacks write into
        // tvDeposit and mRecyclerviewWares.
        view = inflater.inflate(R.layout.dialog_me_rent_goods, container);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("我要借阅");


        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);

        tvDeposit = view.findViewById(R.id.tv_deposit);
        btDeposit = view.findViewById(R.id.bt_deposit);
        btRentHistory = view.findViewById(R.id.bt_rent_history);
        btGoRent = view.findViewById(R.id.bt_go_rent);

        mRecyclerviewWares = view.findViewById(R.id.recyclerview_goods_wares);




        // Deposit for the trimmed username; onError does nothing, so on failure the field keeps
        // its layout text and depositBean stays null.
        TaskRequestInterface.GroundDepositMe(EnjoyshopApplication.getUsername2().trim(),new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String t) {

                // A body containing "failback" is a refusal and leaves the field and depositBean
                // unchanged.
                if(t.trim().contains("failback")){
                    return;
                }

                depositBean= JsonUtils.fromJson(t.trim(),DepositBean.class);
                tvDeposit.setText(String.valueOf(depositBean.getDeposit()));

            }
        });


        // The adapter is built in "me" mode with a null second list; without this success the list
        // has no adapter and rentBeanList stays empty.
        TaskRequestInterface.GoodsRentGetMe("013",0,0,new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String t) {

                if(!t.trim().contains("failback")){
                    rentBeanList= JsonUtils.parseList(t.trim(),BaiChuangHuiGoodsRentBean.class);
                    goodsRentAdapter=new GoodsRentAdapter("me", rentBeanList,null,mContext);
                    mRecyclerviewWares.setAdapter(goodsRentAdapter);
                    mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(mContext));
                    mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
                }

            }
        });


        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that ClickUtil.isFastClick flags as quick repeats are dropped, here and in
                // each button below.
                if(ClickUtil.isFastClick()){
                    return;
                }

                getDialog().dismiss();

            }
        });



        btDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(ClickUtil.isFastClick()){
                    return;
                }

                Bundle bundle=new Bundle();
                Intent intent=new Intent(getActivity(), DepositActivity.class);
                // DepositActivity receives type "normal".
                bundle.putString("type","normal");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        btRentHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(ClickUtil.isFastClick()){
                    return;
                }

                Bundle bundle=new Bundle();
                Intent intent=new Intent(getActivity(), HuoDongInfoActivity.class);
                // Same extras as used after a successful submission: the borrowing-record type and
                // an empty date.
                bundle.putString("type","借阅记录");
                bundle.putString("date","");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btGoRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ClickUtil.isFastClick()){
                    return;
                }

                // Checks run in order and stop at the first failure: the deposit must have loaded,
                // it must be at least 100 (99 is refused, 100 passes), and the user must hold
                // fewer than three rentals (two passes, three is refused).
                if(depositBean==null){
                    ToastUtils.showSafeToast(mContext,"借阅失败，请缴纳押金后使用");
                    return;
                }
                if(depositBean.getDeposit()<100){

                    ToastUtils.showSafeToast(mContext,"借阅失败，押金不足，使用借阅服务需保证充值押金不小于100元");
                    return;
                }

                // If the rentals request never succeeded the list is still empty, so this check
                // passes.
                if(rentBeanList!=null&&rentBeanList.size()>=3){
                    ToastUtils.showSafeToast(mContext,"借阅失败，同时借阅总数不大于3册");
                    return;
                }

                // RentSubmit runs only from the positive button; the negative button just lets the
                // dialog close.
                AlertDialog alertDialog= new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("借阅成功后请及时前往指定微社区图书馆领取图书！")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RentSubmit();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                alertDialog.show();
                // Not cancelable, so the back key and outside taps do not close it; only a button
                // does.
                alertDialog.setCancelable(false);


            }
        });


        return view;
    }

    @Override
    public int getHeight() {
        // Sheet height is the screen height less 200 pixels, for example 1800 on a 2000-pixel-tall
        // display.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }









    /**
     * Builds a pending rental (state 0, apply time now, take and return times null, other text
     * fields empty) and posts it as JSON under the current username.
     */
    private void RentSubmit(){

        String userAccount= EnjoyshopApplication.getUsername2();
        BaiChuangHuiGoodsRentBean data = new BaiChuangHuiGoodsRentBean();
        data.setRentId("");
        data.setGoodsId(foodBean.getGoodsId());
        // Both prices pass through NumUtils.decimalPointExchange before being stored.
        data.setGoodsRentPrice(NumUtils.decimalPointExchange(foodBean.getGoodsRentPrice()));
        data.setGoodsRentUnit(foodBean.getGoodsRentUnit());
        data.setUserAccount(userAccount);
        data.setGoodsOwner(foodBean.getGoodsOwner());
        data.setRentState(0);
        data.setApplyTakeTime(new Date());
        data.setTakeTime(null);
        data.setRentNotes("");
        data.setRefuseReason("");
        data.setShopAddress(groundShopBasicBean.getShopAddress());
        data.setShopName(groundShopBasicBean.getShopName());
        data.setGoodsNowprice(NumUtils.decimalPointExchange(foodBean.getGoodsNowprice()));
        data.setGoodsUnit("");
        data.setRentImg("");
        data.setApplyReturnTime(null);
        data.setReturnTime(null);
        data.setPickCode("");
        data.setRentGoodsTitle(foodBean.getGoodsName());
        data.setRentGoodsTitleImage(foodBean.getGoodsTitleimgurl());


        TaskRequestInterface.rentSubmit(userAccount, JsonUtils.toJson(data), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {

                ToastUtils.showSafeToast(mContext, "网络异常");

            }

            @Override
            public void onSuccess(String t) {

                if (t.trim().contains("failback")) {
                    // A refusal body carries its message before "##"; only that first part is
                    // shown, so "X##Y" shows "X".
                    String[] a=t.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), a[0]);
                    // When the message says the goods are off the shelf, a "goodsDelete" broadcast
                    // carrying the goods id is sent through BroadcastManager.
                    if("商品已下架".equals(a[0])){
                        BroadcastManager.getInstance(mContext).sendBroadcast("goodsDelete",foodBean.getGoodsId());
                    }
                    return;
                }


                ToastUtils.showSafeToast(mContext, "借阅成功");

                // On success the sheet closes and the borrowing history opens with the same extras
                // as the history button.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                bundle.putString("type","借阅记录");
                bundle.putString("date","");
                intent.putExtras(bundle);
                dismiss();
                startActivity(intent);
            }

        });


    }
}
