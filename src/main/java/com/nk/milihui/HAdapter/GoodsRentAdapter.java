/*
 * Shows rental records as cards in a RecyclerView and lets the borrower ("me") or the shop
 * ("shop") act on them. The type string given at construction and each row's rentState decide
 * which action buttons appear. Each button opens a confirmation or a dialog, and the row is sent
 * as JSON through TaskRequestInterface or through the dialog's own request. On a success reply the
 * rental is removed from the list and the whole list is redrawn. The constructor stores the
 * caller's list reference, so addData, clearData and those removals all change that list, and the
 * report and confirm-rent buttons need the Context to be an AppCompatActivity.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HBean.BaiChuangHuiGoodsRentBean;
import com.nk.milihui.HDialog.GoodsRentConfirmDialog;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsRentAdapter extends RecyclerView.Adapter<GoodsRentAdapter.ViewHolder> implements View.OnClickListener {
    private String TAG="GoodsRentAdapter ";
    /**
     * Backing list, changed in place by addData, clearData and the per-row success callbacks;
     * adapter positions index straight into it, so every structural change here must be followed
     * by a notify call.
     */
    private final List<BaiChuangHuiGoodsRentBean> mDatas;
    private final Context mContext;
    /**
     * Item listener; it stays null until setOnItemClickListener is called, and both click paths
     * check it before forwarding.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Holds the confirm-rent dialog opened most recently from any row; it is a field so the
     * success callback can dismiss it after the list is refreshed.
     */
    private GoodsRentConfirmDialog rentConfirmDialog=null;
    private final GroundBean mGroundBean;
    /**
     * Holds the report dialog opened most recently from any row; the report success callback
     * dismisses through this field, so it refers to the last dialog created.
     */
    private ReportDialog reportDialog=null;
    /**
     * Viewer role compared with equals against "me" and "shop"; a null or any other value matches
     * neither branch.
     */
    private String type;
    private static final int NEW_SIMPLE_TYPE = 0;
    /**
     * Plain List.get with no bounds check, so position must lie in 0..size-1 or an
     * IndexOutOfBoundsException is thrown.
     */
    private BaiChuangHuiGoodsRentBean getData(int position) {
        return mDatas.get(position);
    }

    /**
     * This appends the rows at the end and reports them as inserted.
     */
    public void addData(List<BaiChuangHuiGoodsRentBean> mDatas) {
        // The overload ignores the position argument. An empty list still triggers a full refresh
        // instead of an insert notification.
        addData(0, mDatas);
    }

    /**
     * Because the adapter holds the caller's list, this also empties the list the caller passed
     * in; a full refresh is used since every row disappears at once.
     */
    public void clearData(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy; a caller that edits it must itself call a notify
     * method for the screen to follow.
     */
    public List<BaiChuangHuiGoodsRentBean> getDatas(){
        return mDatas;
    }

    /**
     * Stores the arguments as given, with no checks; type fixes the role for every row this
     * adapter binds.
     */
    public GoodsRentAdapter(String type,List<BaiChuangHuiGoodsRentBean> mDatas, GroundBean mGroundBean,Context mContext) {
        this.type=type;
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mGroundBean=mGroundBean;
    }

    /**
     * Fills one card: status text and button set from rentState and type, the pick code with its
     * copy action, up to four timestamps, days rented and running cost, two image grids, notes and
     * price. It then attaches a fresh listener to every button, so each listener captures this
     * row's finalData and pickCode rather than the row's position.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaiChuangHuiGoodsRentBean data=getData(position);
        data.getRentId();
        data.getGoodsId();
        // A primitive double, used both for the free-of-charge test and as the per-day multiplier
        // in the running cost.
        double goodsRentPrice=data.getGoodsRentPrice();
        String goodsRentUnit=data.getGoodsRentUnit();
        data.getUserAccount();
        data.getGoodsOwner();
        Integer rentState=data.getRentState();
        Date applyTakeTime=data.getApplyTakeTime();
        Date takeTime=data.getTakeTime();
        Date returnTime=data.getReturnTime();
        String rentNotes=data.getRentNotes();
        data.getRefuseReason();
        String shopAddress=data.getShopAddress();
        String shopName=data.getShopName();
        data.getGoodsNowprice();
        data.getGoodsUnit();
        String rentImg=data.getRentImg();
        Date applyReturnTime=data.getApplyReturnTime();
        // Declared final so the copy listener below can capture it.
        final String pickCode=data.getPickCode();//借阅码
        String rentGoodsTitle=data.getRentGoodsTitle();
        String rentGoodsTitleImage=data.getRentGoodsTitleImage();
        holder.tvShopName.setText(shopName);
        // Final reference captured by all action handlers; they serialize this object and match
        // its rentId, so a later shift in positions does not redirect an action to another row.
        final BaiChuangHuiGoodsRentBean finalData = data;
        // Only "me" and "shop" set this label; for any other type the button keeps the text from
        // the layout or from the view's previous binding.
        if ("me".equals(type)){
            holder.tvCancleRent.setText("取消借阅");
        }else if ("shop".equals(type)){
            // The shop reuses the same tvCancleRent button under a refusal label; its handler
            // below still sends GoodsRentCancle.
            holder.tvCancleRent.setText("拒绝借阅");
        }
        // rentState 0 means order placed (user may cancel; shop may refuse with the same button or
        // confirm), 1 accepted (user may apply to return), 2 refused (no buttons), 3 return
        // requested (shop may reject or confirm the return), and 4 or 5 closed (user may report).
        // Each "me" and "shop" branch sets all six buttons, because recycled views would otherwise
        // keep the previous row's visibility.
        if(rentState==0){
            holder.tvRentState.setText("用户已下单");
            //显示取消借阅按钮，商家另显示确认借阅按钮
            if ("me".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.VISIBLE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }else if ("shop".equals(type)){
              holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.VISIBLE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.VISIBLE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }

        }else if(1==rentState){
            holder.tvRentState.setText("商家已接单");
            //用户显示申请归还按钮
            if ("me".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.VISIBLE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }else if ("shop".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }

        }else if(2==rentState){
            holder.tvRentState.setText("已拒绝");
            //不显示任何按钮
            if ("me".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }else if ("shop".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }

        }else if(3==rentState){
            holder.tvRentState.setText("用户申请退回");
            //商家显示拒绝归还和确认归还按钮
            if ("me".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }else if ("shop".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.VISIBLE);
                holder.tvConfirmBack.setVisibility(View.VISIBLE);
            }
        }else if(4==rentState){
            holder.tvRentState.setText("商家确认退回（已完成）");
            //用户仅显示举报按钮
            if ("me".equals(type)){
                holder.tvReport.setVisibility(View.VISIBLE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }else if ("shop".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }
        }else if(5==rentState){
            holder.tvRentState.setText("商家确认商品无法退回");
            //用户仅显示举报按钮
            if ("me".equals(type)){
                holder.tvReport.setVisibility(View.VISIBLE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }else if ("shop".equals(type)){
                holder.tvReport.setVisibility(View.GONE);
                holder.tvCancleRent.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.GONE);
                holder.tvConfirmRent.setVisibility(View.GONE);
                holder.tvRejectBack.setVisibility(View.GONE);
                holder.tvConfirmBack.setVisibility(View.GONE);
            }
        }
        else {//未知状态时隐藏全部按钮
            // Any state outside 0 to 5 hides every button whatever the type, and shows a fixed
            // error label.
            holder.tvRentState.setText("状态异常");
            holder.tvReport.setVisibility(View.GONE);
            holder.tvCancleRent.setVisibility(View.GONE);
            holder.tvBack.setVisibility(View.GONE);
            holder.tvConfirmRent.setVisibility(View.GONE);
            holder.tvRejectBack.setVisibility(View.GONE);
            holder.tvConfirmBack.setVisibility(View.GONE);
        }
        // Only the exact empty string hides the code and copy button; any other value, including
        // whitespace, is shown after the label.
        if ("".equals(pickCode)){
            holder.tvPickCode.setVisibility(View.GONE);
            holder.tvCopy.setVisibility(View.GONE);
        }else {
            holder.tvPickCode.setVisibility(View.VISIBLE);
            holder.tvCopy.setVisibility(View.VISIBLE);
            holder.tvPickCode.setText("借阅码："+pickCode);
        }
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pickCode.equals("")){
                    ToastUtils.showSafeToast(mContext,"借阅码不存在");
                }else {
                    LogUtils.d("13");
                    // The bare code, without the label prefix, goes to the system clipboard as
                    // plain text under the clip label "Label", replacing what was there.
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", pickCode));
                    ToastUtils.showSafeToast(mContext,"已复制");
                }
            }
        });
        // Each of the four timestamps is shown only when non-null and is formatted with the shared
        // ConstantUtils.dateTimeFormat; null hides the line so a recycled card never keeps another
        // row's date.
        if(applyTakeTime!=null){
            holder.tvApplyTakeDate.setVisibility(View.VISIBLE);
            holder.tvApplyTakeDate.setText("申请借时间："+ConstantUtils.dateTimeFormat.format(applyTakeTime));
        }else{
            holder.tvApplyTakeDate.setVisibility(View.GONE);
        }

        if(takeTime!=null) {
            holder.tvTakeDate.setVisibility(View.VISIBLE);
            holder.tvTakeDate.setText("确认借时间：" + ConstantUtils.dateTimeFormat.format(takeTime));
        }else{
            holder.tvTakeDate.setVisibility(View.GONE);
        }
        if(applyReturnTime!=null) {
            holder.tvReturnDate.setVisibility(View.VISIBLE);
            holder.tvReturnDate.setText("申请还时间："+ ConstantUtils.dateTimeFormat.format(applyReturnTime));
        }else {
            holder.tvReturnDate.setVisibility(View.GONE);
        }
        if(returnTime!=null) {
            holder.tvConfirmReturnDate.setVisibility(View.VISIBLE);
            holder.tvConfirmReturnDate.setText("确认还时间："+ConstantUtils.dateTimeFormat.format(returnTime));
        }else {
            holder.tvConfirmReturnDate.setVisibility(View.GONE);
        }
        //计算借阅时间
        long currentTimeMillis=System.currentTimeMillis();
        // The address is set unconditionally, so a null shopAddress is shown as the text "null"
        // after the prefix.
        holder.tvShopAddress.setText("地址："+shopAddress);
        // Without takeTime the rental has not started, so the day count is blank and the total is
        // fixed at zero.
        if(takeTime==null){
            holder.tvRentDays.setText("");
            holder.tvRentUsePrice.setText("总消费：0元");
        }else{
            // Integer division gives the whole days since takeTime, and one is added so a partly
            // used day counts. For example, a rental taken 36 hours ago gives 129600000 / 86400000
            // = 1, which is shown as 2 days; at a price of 1.5 the total is 2 * 1.5 = 3.0, printed
            // in Java's default double format. goodsRentUnit is not part of this sum, and the
            // value only updates when the row is bound again.
            long currentDays=(currentTimeMillis-takeTime.getTime())/(1000*60*60*24);
            holder.tvRentDays.setText("已借："+(currentDays+1)+"天");
            holder.tvRentUsePrice.setText("总消费："+(currentDays+1)*goodsRentPrice+"元");
        }



        holder.tvRentGoodsTitle.setText(rentGoodsTitle);
        List<UserViewInfo> userViewInfos1=new ArrayList<>();
        // Cover images arrive as one '#'-separated string: "a.jpg#b.jpg" gives two tiles, "a.jpg#"
        // gives one because String.split drops trailing empty parts, and "#a.jpg" gives an empty
        // first entry. A new 3-column grid and RecycleImageListAdapter are created on every bind,
        // and empty or null input hides the grid.
        if(!"".equals(rentGoodsTitleImage) && rentGoodsTitleImage!=null ) {
            holder.rvRentGoodsTitleImage.setVisibility(View.VISIBLE);
            String[] split = rentGoodsTitleImage.split("#");
            for (int i = 0; i < split.length; i++) {
                userViewInfos1.add(new UserViewInfo(split[i]));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            holder.rvRentGoodsTitleImage.setLayoutManager(gridLayoutManager);
            RecycleImageListAdapter recycleImageListAdapter = new RecycleImageListAdapter(userViewInfos1, mContext, holder.rvRentGoodsTitleImage);
            holder.rvRentGoodsTitleImage.setAdapter(recycleImageListAdapter);
        }else{
            holder.rvRentGoodsTitleImage.setVisibility(View.GONE);
        }

        //申请借图片列表，无图片时隐藏
        List<UserViewInfo> userViewInfos=new ArrayList<>();
        // The applicant's images use the same '#' format and grid setup as the cover images, on a
        // separate RecyclerView.
        if(!"".equals(rentImg) && rentImg!=null) {
            holder.rvImageView.setVisibility(View.VISIBLE);
            String[] split = rentImg.split("#");
            for (int i = 0; i < split.length; i++) {
                userViewInfos.add(new UserViewInfo(split[i]));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            holder.rvImageView.setLayoutManager(gridLayoutManager);
            RecycleImageListAdapter recycleImageListAdapter = new RecycleImageListAdapter(userViewInfos, mContext, holder.rvImageView);
            holder.rvImageView.setAdapter(recycleImageListAdapter);
        }else {
            holder.rvImageView.setVisibility(View.GONE);
        }

        holder.tvNotes.setText(rentNotes);
        // Only an exact 0.0 reads as free; otherwise the label is the price in default double
        // format, then "元/", then the unit, for example 2.0 and a unit string give "2.0元/"
        // followed by that unit.
        if(goodsRentPrice==0){
            holder.tvPrice.setText("免费借阅");
        }else {
            holder.tvPrice.setText(goodsRentPrice+"元/"+goodsRentUnit);
        }

        holder.tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Opens a ReportDialog for this rental's rentId. The dialog closes only on a success
        // reply; a reply marked as a failure leaves it open and shows the server's message.
        holder.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog=new ReportDialog("",finalData.getRentId(),mContext,null,new HzsResultCallback<String>(){

                    @Override
                    public void onError(String error) {
                        ToastUtils.showSafeToast(mContext,"网络异常");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A reply containing "failback" is treated as an error, and its text
                        // before the first "##" is shown: "msg##failback" shows "msg". If there is
                        // no "##", the whole trimmed reply is shown.
                        if(result.trim().contains("failback")){
                            String[] split = result.trim().split("##");
                            ToastUtils.showSafeToast(mContext,split[0]);
                        }else {
                            ToastUtils.showSafeToast(mContext,"投诉已提交");
                            if(reportDialog!=null){
                                reportDialog.dismiss();
                            }
                        }
                    }
                });
                // Casts mContext to AppCompatActivity to reach its fragment manager; with any
                // other Context type this throws ClassCastException.
                reportDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
            }
        });
        // A confirmation comes first. Only the positive button sends the whole row, serialized by
        // JsonUtils, to GoodsRentCancle; this path serves both the user's cancel and the shop's
        // refusal.
        holder.tvCancleRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new AlertDialog.Builder(mContext,  androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示信息")
                        .setMessage("是否取消该次借阅？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                TaskRequestInterface.GoodsRentCancle(JsonUtils.toJson(finalData), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        if(result.trim().contains("failback")){
                                            String[] split = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext,split[0]);
                                        }else {
                                            ToastUtils.showSafeToast(mContext,"取消成功");
                                            // Removal goes through the iterator, because removing
                                            // straight from the list while looping over it would
                                            // throw ConcurrentModificationException. Every entry
                                            // with an equal rentId is dropped, and then the whole
                                            // list is redrawn because no index is tracked.
                                            Iterator<BaiChuangHuiGoodsRentBean> iterator = mDatas.iterator();
                                            while (iterator.hasNext()) {
                                                BaiChuangHuiGoodsRentBean baiChuangHuiGoodsRentBean = iterator.next();
                                                if (baiChuangHuiGoodsRentBean.getRentId().equals(finalData.getRentId())) {
                                                    iterator.remove();
                                                }
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Empty on purpose: AlertDialog dismisses itself after any button
                            // press, so "取消" simply closes the prompt without a request.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create();
                dialog.show();
                // Called after show, it still applies: the back key and taps outside no longer
                // close the prompt, so only its two buttons can end it.
                dialog.setCancelable(false);
            }
        });
        // Lets the user apply to return the item, after a prompt that asks them to post it back.
        // On success the row is removed from this list rather than redrawn in state 3.
        holder.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new AlertDialog.Builder(mContext,  androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示信息")
                        .setMessage("是否申请归还，申请后请及时将该图书邮寄至指定地址？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the same JSON form of the row as the cancel path, to
                                // GoodsApplyBack; success and failure replies are handled the same
                                // way as there.
                                TaskRequestInterface.GoodsApplyBack(JsonUtils.toJson(finalData), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        if(result.trim().contains("failback")){
                                            String[] split = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext,split[0]);
                                        }else {
                                            ToastUtils.showSafeToast(mContext,"申请成功");
                                            Iterator<BaiChuangHuiGoodsRentBean> iterator = mDatas.iterator();
                                            while (iterator.hasNext()) {
                                                BaiChuangHuiGoodsRentBean baiChuangHuiGoodsRentBean = iterator.next();
                                                if (baiChuangHuiGoodsRentBean.getRentId().equals(finalData.getRentId())) {
                                                    iterator.remove();
                                                }
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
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
        });
        // Opens a GoodsRentConfirmDialog with the row and the trimmed value of
        // EnjoyshopApplication.getUsername2(); the dialog makes the request itself and reports
        // through this callback.
        holder.tvConfirmRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rentConfirmDialog=new GoodsRentConfirmDialog(finalData, EnjoyshopApplication.getUsername2().trim(), mContext, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // On a failure reply the dialog stays open so the shop can retry; on
                        // success the row is removed first and the dialog is closed afterwards.
                        if(result.trim().contains("failback")){
                            String[] split = result.trim().split("##");
                            ToastUtils.showSafeToast(mContext,split[0]);
                        }else {
                            ToastUtils.showSafeToast(mContext,"借阅成功");
                            Iterator<BaiChuangHuiGoodsRentBean> iterator = mDatas.iterator();
                            while (iterator.hasNext()) {
                                BaiChuangHuiGoodsRentBean baiChuangHuiGoodsRentBean = iterator.next();
                                if (baiChuangHuiGoodsRentBean.getRentId().equals(finalData.getRentId())) {
                                    iterator.remove();
                                }
                            }
                            notifyDataSetChanged();
                            // The check guards the shared field, which always points to the dialog
                            // created most recently by any row.
                            if(rentConfirmDialog!=null){
                                rentConfirmDialog.dismiss();
                            }
                        }
                    }
                });
                rentConfirmDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
            }
        });
        // Shop-side refusal of a return request (state 3), confirmed first and sent to
        // GoodsRejectBack; a successful reply removes the row.
        holder.tvRejectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new AlertDialog.Builder(mContext,  androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示信息")
                        .setMessage("是否拒绝归还？若有纠纷请私下协商")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The request carries the full row JSON, not just the rentId, the
                                // same as the other TaskRequestInterface calls in this adapter.
                                TaskRequestInterface.GoodsRejectBack(JsonUtils.toJson(finalData), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        if(result.trim().contains("failback")){
                                            String[] split = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext,split[0]);
                                        }else {
                                            ToastUtils.showSafeToast(mContext,"拒绝成功");
                                            Iterator<BaiChuangHuiGoodsRentBean> iterator = mDatas.iterator();
                                            while (iterator.hasNext()) {
                                                BaiChuangHuiGoodsRentBean baiChuangHuiGoodsRentBean = iterator.next();
                                                if (baiChuangHuiGoodsRentBean.getRentId().equals(finalData.getRentId())) {
                                                    iterator.remove();
                                                }
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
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
        });
        // Shop-side acceptance of a returned item, confirmed first and sent to GoodsConfirmBack; a
        // successful reply removes the row.
        holder.tvConfirmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new AlertDialog.Builder(mContext,  androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示信息")
                        .setMessage("是否确认归还？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                TaskRequestInterface.GoodsConfirmBack(JsonUtils.toJson(finalData), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        if(result.trim().contains("failback")){
                                            String[] split = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext,split[0]);
                                        }else {
                                            ToastUtils.showSafeToast(mContext,"归还成功");
                                            Iterator<BaiChuangHuiGoodsRentBean> iterator = mDatas.iterator();
                                            while (iterator.hasNext()) {
                                                BaiChuangHuiGoodsRentBean baiChuangHuiGoodsRentBean = iterator.next();
                                                if (baiChuangHuiGoodsRentBean.getRentId().equals(finalData.getRentId())) {
                                                    iterator.remove();
                                                }
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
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
        });


        //设置点击事件
        holder.itemView.setTag(position);
        // The tag set just above holds the position at bind time; full refreshes after removals
        // rebind every card, which renews it. The click is forwarded only when a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
    }

    /**
     * Every row uses the same card layout. It is inflated against the parent for layout params but
     * not attached, because RecyclerView attaches it itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View newSimpleItemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goods_rent,parent,false);
        return new ViewHolder(newSimpleItemView);
    }

    private static final int viewType = 0;
    /**
     * A single constant view type makes every holder interchangeable, which is why each bind
     * resets all visibilities and texts.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * A null list is reported as zero rows rather than throwing.
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Adapter-level handler that forwards to the item listener; it runs only where the adapter
     * itself is registered as a view's click listener, since row cards use their own listener.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }
    /**
     * Can be set or replaced at any time; handlers read the field at click time, so cards already
     * bound pick up the new listener, and null turns item clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the clicked card view; the bound position can be read from its tag.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view);
    }


    /**
     * New items are always appended at the end, whatever the position. A null list adds nothing.
     */
    public void addData(int position, List<BaiChuangHuiGoodsRentBean> mDatas) {
        // For a non-empty batch, the inserted range starts at the old size: 5 existing rows plus 3
        // new give start 5 and count 3. An empty batch inserts nothing but still triggers a full
        // refresh.
        if (null != mDatas && mDatas.size() > 0) {
            this.mDatas.addAll(mDatas);
            notifyItemRangeInserted(this.mDatas.size() - mDatas.size(), mDatas.size());
        } else if (null != mDatas) {
            this.mDatas.addAll(mDatas);
            notifyDataSetChanged();
        }
    }
    /**
     * Looks up each child view once per inflated card; onBindViewHolder reuses these references
     * every time the card shows another row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvShopName;//商家名称
        TextView tvRentState;//借阅状态
        TextView tvPickCode;//借阅码
        TextView tvCopy;//复制
        TextView tvReport;//举报
        TextView tvShopAddress;//商家地址
        TextView tvApplyTakeDate;//申请借阅时间
        TextView tvTakeDate;//借阅时间
        TextView tvReturnDate;//申请归还时间
        RecyclerView rvRentGoodsTitleImage;//封面
        TextView tvConfirmReturnDate;//商品归还时间
        TextView tvRentDays;//已借天数
        TextView tvRentUsePrice;//总消费
        TextView tvRentGoodsTitle;//商品标题

        RecyclerView rvImageView;//申请借列表
        TextView tvNotes;
        TextView tvPrice;
        TextView tvRefuseReason;
        TextView tvCancleRent;
        TextView tvConfirmRent;
        TextView tvRejectBack;
        TextView tvConfirmBack;
        TextView tvBack;

        /**
         * Each id must exist in item_shop_goods_rent, because onBindViewHolder calls methods on
         * these fields without null checks.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvShopName=itemView.findViewById(R.id.tv_shopName);
            tvRentState=itemView.findViewById(R.id.tv_rentState);
            tvPickCode=itemView.findViewById(R.id.tv_pickCode);
            tvCopy=itemView.findViewById(R.id.tv_copy);
            tvReport=itemView.findViewById(R.id.tv_report);
            tvShopAddress=itemView.findViewById(R.id.tv_shopAddress);
            tvApplyTakeDate=itemView.findViewById(R.id.tv_applyTakeDate);
            tvTakeDate=itemView.findViewById(R.id.tv_takeDate);
            tvReturnDate=itemView.findViewById(R.id.tv_returnDate);
            tvConfirmReturnDate=itemView.findViewById(R.id.tv_confirmReturnDate);
            tvRentDays=itemView.findViewById(R.id.tv_rentDays);
            tvRentUsePrice=itemView.findViewById(R.id.tv_rentUsePrice);
            tvRentGoodsTitle=itemView.findViewById(R.id.tv_rentGoodsTitle);
            rvRentGoodsTitleImage=itemView.findViewById(R.id.rv_rentGoodsTitleImage);
            rvImageView=itemView.findViewById(R.id.rvImageView);
            tvNotes=itemView.findViewById(R.id.tv_notes);
            tvPrice=itemView.findViewById(R.id.tv_price);
            tvRefuseReason=itemView.findViewById(R.id.tv_refuseReason);
            tvCancleRent=itemView.findViewById(R.id.tv_cancleRent);
            tvConfirmRent=itemView.findViewById(R.id.tv_confirmRent);
            tvRejectBack=itemView.findViewById(R.id.tv_rejectBack);
            tvConfirmBack=itemView.findViewById(R.id.tv_confirmBack);
            tvBack=itemView.findViewById(R.id.tv_back);
        }
    }

}
