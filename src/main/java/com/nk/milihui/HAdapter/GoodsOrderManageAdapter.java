/*
 * Shows a shop's goods orders in a RecyclerView and lets the shop act on each one: accept it,
 * reject it, start or confirm delivery, call the recipient or blacklist the buyer.
 * onBindViewHolder fills one card from an order and uses the order state to choose which action
 * buttons appear. It wires each button to a confirmation dialog whose positive button calls a
 * private request method. Those methods disable the tapped button and send the request through
 * TaskRequestInterface, then re-enable the button when the callback returns; on success most of
 * them remove the order with the same id from the shared list mDatas and refresh the whole list.
 * Callers feed the list through addData, clearData and deleteData, and receive whole-card taps
 * through setOnItemClickListener, which relies on the position tag set during binding.
 */
package com.nk.milihui.HAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.HDialog.OrderPickUserDetailDialog;
import com.nk.milihui.HDialog.ShopRejectOrderDialog;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Acts as both adapter and click listener: it registers itself on every card root in
 * onCreateViewHolder and forwards those taps to the optional OnItemClickListener.
 */
public class GoodsOrderManageAdapter extends RecyclerView.Adapter<GoodsOrderManageAdapter.ViewHolder> implements  View.OnClickListener{
    private final String TAG="GoodsOrderManageAdapter ";
    /**
     * Used for dialogs, toasts and the dial intent, and cast to AppCompatActivity to reach the
     * fragment manager. It must therefore be an AppCompatActivity, or the reject and user-detail
     * buttons throw ClassCastException.
     */
    private final Context mContext;
    /**
     * Holds the caller's list itself rather than a copy. Every add, clear, delete and post-request
     * removal edits it directly, so the caller sees those changes too.
     */
    private final List<BaiChuangHuiGoodsOrderServer> mDatas;
    /**
     * Reassigned from the parent's context on every onCreateViewHolder call.
     */
    private LayoutInflater mInflater;
    /**
     * Stays null until setOnItemClickListener is called; until then onClick ignores taps.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Holds the most recently opened reject dialog so its success callback can dismiss it; opening
     * another reject dialog overwrites it.
     */
    private ShopRejectOrderDialog goodsModifyTitleDialog = null;
    /**
     * Performs no null check on the list, but getItemCount treats a null list as empty.
     */
    public  GoodsOrderManageAdapter(List<BaiChuangHuiGoodsOrderServer> mDatas, Context mContext){
        this.mDatas =mDatas;
        this.mContext=mContext;
    }

    /**
     * Caches every view of one order card, looked up once per inflated card so that binding
     * doesn't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

      RelativeLayout rlPickCode;
      TextView tvPickCode;
      TextView tvPickUserDetail;
      TextView tvYuYueDate;
      TextView tvStartTime;
      TextView tvEndTime;
      TextView order_state;
      TextView tvGroundName;
      TextView tvPinkMethod;
      LinearLayout llAddress;
      TextView tvToAddress;
      TextView order_creattime;
      TextView order_delevtime;
      TextView order_rectime;
      TextView tvRecName;
      TextView tvRecPhone;
      LinearLayout llNote;
      TextView tvNote;
      TextView tvRefuseReason;
      TextView iconPhone;
      TextView tvPhone;
      TextView tvConfirmDelivery;
      TextView tvStartDelivery;
      TextView tvReject;
      TextView tvReceive;
      RecyclerView rvOrder;
      TextView tvTotalPay;
      TextView tvCoupon;
      TextView tvToBlack;


        public ViewHolder(View v){
            super(v);
            rlPickCode=v.findViewById(R.id.rl_pickCode);
            tvPickCode=v.findViewById(R.id.tv_pickCode);
            tvPickUserDetail=v.findViewById(R.id.tv_pickUserDetail);
            tvYuYueDate=v.findViewById(R.id.tv_yuyueDate);
            tvStartTime=v.findViewById(R.id.tv_startTime);
            tvEndTime=v.findViewById(R.id.tv_endTime);
            order_state=v.findViewById(R.id.order_state);
            tvGroundName=v.findViewById(R.id.tv_groundName);
            tvPinkMethod=v.findViewById(R.id.tv_pinkMethod);
            llAddress=v.findViewById(R.id.ll_address);
            tvToAddress=v.findViewById(R.id.tv_toAddress);
            order_creattime=v.findViewById(R.id.order_creattime);
            order_delevtime=v.findViewById(R.id.order_delevtime);
            order_rectime=v.findViewById(R.id.order_rectime);
            tvRecName=v.findViewById(R.id.tv_recName);
            tvRecPhone=v.findViewById(R.id.tv_recPhone);
            llNote=v.findViewById(R.id.ll_note);
            tvNote=v.findViewById(R.id.tv_note);
            tvRefuseReason=v.findViewById(R.id.tv_refuseReason);
            iconPhone=v.findViewById(R.id.icon_phone);
            tvPhone=v.findViewById(R.id.tv_phone);
            tvConfirmDelivery=v.findViewById(R.id.tv_confirmDelivery);
            tvStartDelivery=v.findViewById(R.id.tv_startDelivery);
            tvReject=v.findViewById(R.id.tv_reject);
            tvReceive=v.findViewById(R.id.tv_receive);
            rvOrder=v.findViewById(R.id.rv_order);
            tvTotalPay=v.findViewById(R.id.tv_totalPay);
            tvCoupon=v.findViewById(R.id.tv_coupon);
            tvToBlack=v.findViewById(R.id.tv_toBlack);
        }
    }

    /**
     * Rebuilds the whole card for the order at position, because holders are recycled: text
     * fields, the state label, button visibility, click listeners and the nested goods list. Every
     * listener captures this call's data and holder, so a tap acts on the order last bound to that
     * card.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
         final BaiChuangHuiGoodsOrderServer data=getData(position);
        // A null appointment date, start time or end time skips its setText. Those views then keep
        // the text of whichever order was last bound to this recycled card.
        if(data.getYuyueTime()!=null){
            holder.tvYuYueDate.setText("预约："+ ConstantUtils.aYMD.format(data.getYuyueTime()));
        }
        if(data.getOrderStarttime()!=null){
            holder.tvStartTime.setText(RdrdTime.getTv(data.getOrderStarttime(),"min"));
        }
        if(data.getOrderEndtime()!=null){
            holder.tvEndTime.setText(RdrdTime.getTv(data.getOrderEndtime(),"min"));
        }
        holder.tvPickCode.setText("取货码：" + data.getOrderCode());
        // String.valueOf lets the comparison work whether the state is a number or a string, and
        // each branch sets the label and the five action views together. For example, state 1
        // shows the pick code plus the start-delivery and reject buttons, while state 2 shows only
        // confirm-delivery. A state outside 0 to 10 matches no branch and changes none of these
        // views.
        if("0".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("待付款");
            holder.rlPickCode.setVisibility(View.GONE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("1".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("待配送");
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.VISIBLE);
            holder.tvReject.setVisibility(View.VISIBLE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("2".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("配送中");
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvConfirmDelivery.setVisibility(View.VISIBLE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("3".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("已取消");
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("4".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("已完成");
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("5".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("已评价");
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("6".equals(String.valueOf(data.getOrderState()))){
            // This is the only state that shows the receive button, which leads to ReceiveOrder;
            // reject is visible here and in state 1.
            holder.order_state.setText("待接单");
            holder.rlPickCode.setVisibility(View.GONE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.VISIBLE);
            holder.tvReceive.setVisibility(View.VISIBLE);
        }else if("7".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("已拒绝");
            holder.rlPickCode.setVisibility(View.GONE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("8".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("已送达");
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("9".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("已申请退款");
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }else if("10".equals(String.valueOf(data.getOrderState()))){
            holder.order_state.setText("已退款");
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvConfirmDelivery.setVisibility(View.GONE);
            holder.tvStartDelivery.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvReceive.setVisibility(View.GONE);
        }
        holder.tvGroundName.setText(data.getAddressLable());
        holder.tvPinkMethod.setText(data.getPickingMethod());
        // Rebuilds a plain Date from the millisecond value before formatting it with the shared
        // dateTimeFormat.
        if(data.getOrderdate()!=null){
            Date gmtOrderDate=new Date(data.getOrderdate().getTime());
            holder.order_creattime.setText("下单时间："+ConstantUtils.dateTimeFormat.format(gmtOrderDate));
        }
        // When null, the dispatch and receipt times fall back to fixed placeholder text, unlike
        // the creation time, which is left unchanged.
        if(data.getOrderDelevDate()!=null){
            Date gmtOrderDate=new Date(data.getOrderDelevDate().getTime());
            holder.order_delevtime.setText("发货时间："+ConstantUtils.dateTimeFormat.format(gmtOrderDate));
        }else{
            holder.order_delevtime.setText("发货时间：暂未发货");
        }

        if(data.getOrderRecDate()!=null){
            Date gmtOrderDate=new Date(data.getOrderRecDate().getTime());
            holder.order_rectime.setText("收货时间："+ConstantUtils.dateTimeFormat.format(gmtOrderDate));
        }else{
            holder.order_rectime.setText("收货时间：暂未收货");
        }


        holder.tvRecName.setText(data.getOrderRecName());
        holder.tvRecPhone.setText(data.getOrderRecPhone());
        // Hides the address row when the two address parts join to an empty string, and the
        // picking-method check below can then override that. For example, self-pickup hides the
        // row even with a full address, while merchant delivery shows it even when both parts are
        // empty.
        if("".equals(data.getOrderBigAddress() +data.getOrderSmallAddress())){
            holder.llAddress.setVisibility(View.GONE);
        }else{
            holder.llAddress.setVisibility(View.VISIBLE);
            holder.tvToAddress.setText("收货地址："+data.getOrderBigAddress()+data.getOrderSmallAddress());
        }
        if("到店自提".equals(data.getPickingMethod())){
            holder.llAddress.setVisibility(View.GONE);
        }else if("商家配送".equals(data.getPickingMethod())){
            holder.llAddress.setVisibility(View.VISIBLE);
            holder.tvToAddress.setText("收货地址："+data.getOrderBigAddress()+data.getOrderSmallAddress());
        }
        // The phone icon and dial link are hidden only when the recipient phone is exactly an
        // empty string; a null phone takes the visible branch.
        if("".equals(data.getOrderRecPhone())){
            holder.iconPhone.setVisibility(View.GONE);
            holder.tvPhone.setVisibility(View.GONE);
        }else{
            holder.iconPhone.setVisibility(View.VISIBLE);
            holder.tvPhone.setVisibility(View.VISIBLE);
        }
        // The note and the refusal reason follow the same rule: each is shown with its prefix
        // unless it is exactly an empty string.
        if(!"".equals(data.getOrderNotes())){
            holder.llNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText("备注："+data.getOrderNotes());
        }else{
            holder.llNote.setVisibility(View.GONE);
        }
        if(!"".equals(data.getRefuseReason())){
            holder.tvRefuseReason.setVisibility(View.VISIBLE);
            holder.tvRefuseReason.setText("拒单原因："+data.getRefuseReason());
        }else{
            holder.tvRefuseReason.setVisibility(View.GONE);
        }
        // An isUsePay of 0 prints the total as an amount to be paid offline; any other value
        // prints it as the amount actually paid.
        if(data.getIsUsePay()==0){
            holder.tvTotalPay.setText("需线下支付"+data.getActualTotalPrice()+"元");
        }else{
            holder.tvTotalPay.setText("实付："+data.getActualTotalPrice()+"元");
        }
        if("".equals(data.getCoupon())){
            holder.tvCoupon.setVisibility(View.GONE);
        }else{
            holder.tvCoupon.setVisibility(View.VISIBLE);
            holder.tvCoupon.setText("优惠："+data.getCoupon());
        }
        // Opens the user-detail dialog for this order through the activity's fragment manager,
        // with an empty tag.
        holder.tvPickUserDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               //查看用户详情
               new OrderPickUserDetailDialog(mContext, data).show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
            }
        });
        // ACTION_DIAL only pre-fills the dialer with the recipient's number; the user still has to
        // place the call.
        holder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+data.getOrderRecPhone()));
                mContext.startActivity(intent);
            }
        });
        holder.tvConfirmDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message repeats the appointment date and time window so the shop can check
                // it before confirming. A null appointment date becomes an empty string here.
                Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                        setTitle("确认信息").
                        setMessage("订单已送达，预约时间："+(data.getYuyueTime()==null?"":ConstantUtils.aYMD.format(data.getYuyueTime()))+ "  "+RdrdTime.getTv(data.getOrderStarttime(),"min")+"~"+RdrdTime.getTv(data.getOrderEndtime(),"min") ).
                        setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                shopDeliveryConfirm(data,holder.tvConfirmDelivery);
                            }
                        }).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                            }
                        }).
                        create();
                // Because setCancelable(false) is called, back presses and outside taps don't
                // close the dialog; only its two buttons do.
                alertDialog.show();
                alertDialog.setCancelable(false);
            }
        });
        holder.tvStartDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                        setTitle("确认信息").
                        setMessage("是否开始配送当前订单，预约时间："+(data.getYuyueTime()==null?"":ConstantUtils.aYMD.format(data.getYuyueTime()))+ "  "+RdrdTime.getTv(data.getOrderStarttime(),"min")+"~"+RdrdTime.getTv(data.getOrderEndtime(),"min") ).
                        setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                shopDeliveryStart(data,holder.tvStartDelivery);
                            }
                        }).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                            }
                        }).
                        create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            }
        });
        holder.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reject dialog sends the request itself and reports back through this
                // callback. On success, the returned order JSON is parsed and the order with the
                // same id is dropped from the list.
                goodsModifyTitleDialog = new ShopRejectOrderDialog(holder.tvReject, data, mContext, new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Shadows the captured data; the id from the server's copy picks the row
                        // to remove.
                        BaiChuangHuiGoodsOrderServer data=JsonUtils.fromJson(result.trim(), BaiChuangHuiGoodsOrderServer.class);

                        // Removing through the iterator avoids a ConcurrentModificationException,
                        // and break stops after the first match, so at most one row is removed.
                        for(Iterator<BaiChuangHuiGoodsOrderServer> it=mDatas.iterator();it.hasNext();){
                            BaiChuangHuiGoodsOrderServer datas=it.next();
                            if(datas.getOrderId().equals(data.getOrderId())){
                                it.remove();
                                break;
                            }
                        }
                        // Uses a full refresh rather than a single-item removal, so every
                        // remaining card is rebound and gets a fresh position tag.
                        notifyDataSetChanged();
                        if (goodsModifyTitleDialog != null) {
                            goodsModifyTitleDialog.dismiss();
                        }

                    }

                    // On failure the list and the dialog are left as they are.
                    @Override
                    public void onError(String msg) {

                    }
                });
                goodsModifyTitleDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
            }
        });

        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without opening a dialog when ClickUtil.isFastClick() reports true.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Both branches store their dialog in the dialog field so that ReceiveOrder can
                // dismiss it on success. For non-pickup orders, the positive button first sets the
                // local order's picking method to merchant delivery and then sends the same
                // receive request.
                if("到店自提".equals(data.getPickingMethod())) {
                    dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                            setTitle("确认信息").
                            setMessage("是否接单？").
                            setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                ReceiveOrder(data,holder.tvReceive);
                                }
                            }).
                            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //取消
                                }
                            }).
                            create();
                    dialog.show();
                    dialog.setCancelable(false);
                }else{
                    dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                            setTitle("确认信息").
                            setMessage("接单后请按照预约时间送达").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //接单
                                    data.setPickingMethod("商家配送");
                                    ReceiveOrder(data,holder.tvReceive);
                                }
                            }).
                            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //取消
                                    dialog.dismiss();

                                }
                            }).
                            create();
                    dialog.show();
                    dialog.setCancelable(false);
                }
            }
        });

        // Blacklisting the buyer is offered in every state, since this button's visibility is
        // never changed during binding.
        holder.tvToBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                        setTitle("确认信息").
                        setMessage("是否将该用户移入商铺黑名单？（黑名单内用户将无法购买您商铺的商品）").
                        setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ToShopBlackList(data,holder.tvToBlack);
                            }
                        }).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                            }
                        }).
                        create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            }
        });
        // A new nested adapter and layout manager are created on every bind, built from this
        // order's state, goods owner and item list.
        GoodsOrderItemAdapter itemAdapter=new GoodsOrderItemAdapter("", data.getOrderState(), data.getGoodsOwner(), data.getItemlist(),0, mContext);
        holder.rvOrder.setAdapter(itemAdapter);
        holder.rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvOrder.setItemAnimator(new DefaultItemAnimator());
        /****点击事件******/
        holder.itemView.setTag(position);
    }
    /**
     * Sends a "receive" action for the order, with an empty third argument. The button stays
     * disabled until one of the callbacks runs, which blocks repeat submissions while the request
     * is in flight.
     */
    private void ReceiveOrder(final BaiChuangHuiGoodsOrderServer data, final TextView tvReceive){
        tvReceive.setEnabled(false);
        TaskRequestInterface.ManageOrder(
                "receive",
                data.getOrderId(),
                "",
                new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        tvReceive.setEnabled(true);
                        // A reply containing "failback" counts as an error: it is split on "##"
                        // and the first piece is toasted, so "Closed##failback" shows "Closed".
                        // Any other reply counts as success, which removes the order, refreshes
                        // the list and dismisses the stored dialog.
                        if(result.trim().contains("failback")){
                            String[] str=result.trim().split("##");
                            ToastUtils.showSafeToast(mContext,str[0]);
                        }else {
                            ToastUtils.showSafeToast(mContext, "接单成功");
                            for (Iterator<BaiChuangHuiGoodsOrderServer> it = mDatas.iterator(); it.hasNext(); ) {
                                BaiChuangHuiGoodsOrderServer datas = it.next();
                                if (datas.getOrderId().equals(data.getOrderId())) {
                                    it.remove();
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        tvReceive.setEnabled(true);
                        ToastUtils.showSafeToast(mContext, "网络异常");
                    }
                });
    }
    /**
     * Submits the buyer's account to the shop blacklist. It reads replies with the same "failback"
     * and "##" rule as ReceiveOrder, but leaves the order in the list and only toasts the outcome.
     */
    private void ToShopBlackList(final BaiChuangHuiGoodsOrderServer server, final TextView toBlack){
        toBlack.setEnabled(false);
        TaskRequestInterface.JoinShopBlack(//通过网络请求，提交给服务器
                server.getUserAccount(),//设置添加到黑名单的用户id
                new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        toBlack.setEnabled(true);
                        if(result.trim().contains("failback")){
                            String[] str=result.trim().split("##");
                            ToastUtils.showSafeToast(mContext,str[0]);
                        }else {
                            ToastUtils.showSafeToast(mContext,"已添加黑名单");
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        toBlack.setEnabled(true);
                        ToastUtils.showSafeToast(mContext,"网络异常，添加失败");
                    }
                });
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside the list; RecyclerView binds only
     * positions below getItemCount.
     */
    private BaiChuangHuiGoodsOrderServer getData(int position) {
        return mDatas.get(position);
    }
    /**
     * Marks the order as delivered, reading the reply with the same "failback" rule. On success it
     * removes the first order whose id matches and refreshes the list; the button is re-enabled in
     * both callbacks.
     */
    private void shopDeliveryConfirm(final BaiChuangHuiGoodsOrderServer data, final TextView deliveryConfirm){
        deliveryConfirm.setEnabled(false);
        TaskRequestInterface.shopDeliveryConfirm(
                data.getOrderId(),
                new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        deliveryConfirm.setEnabled(true);
                        if(result.trim().contains("failback")){
                            String[] str=result.trim().split("##");
                            ToastUtils.showSafeToast(mContext,str[0]);
                        }else{
                            ToastUtils.showSafeToast(mContext,"送达成功");
                            for(Iterator<BaiChuangHuiGoodsOrderServer> it=mDatas.iterator();it.hasNext();){
                                BaiChuangHuiGoodsOrderServer dataList=it.next();
                                if(data.getOrderId().equals(dataList.getOrderId())){
                                    it.remove();
                                    break;
                                }
                            }
                            notifyDataSetChanged();

                        }
                    }
                    @Override
                    public void onError(String msg) {
                        deliveryConfirm.setEnabled(true);
                        ToastUtils.showSafeToast(mContext,"网络异常");
                    }
                });
    }
    /**
     * Moves the order into delivery. It reads the reply with the same "failback" rule, and on
     * success removes the order from this list by id, as shopDeliveryConfirm does.
     */
    private void shopDeliveryStart(final BaiChuangHuiGoodsOrderServer data, final TextView delivery){
        delivery.setEnabled(false);
        TaskRequestInterface.shopDeliveryStart(//通过网络请求，提交给服务器
                data.getOrderId(),
                new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        delivery.setEnabled(true);
                        if(result.trim().contains("failback")){
                            String[] str=result.trim().split("##");
                            ToastUtils.showSafeToast(mContext,str[0]);
                        }else{
                            ToastUtils.showSafeToast(mContext,"开始配送");

                            for(Iterator<BaiChuangHuiGoodsOrderServer> it=mDatas.iterator();it.hasNext();){
                                BaiChuangHuiGoodsOrderServer dataList=it.next();
                                if(data.getOrderId().equals(dataList.getOrderId())){
                                    it.remove();
                                    break;
                                }
                            }
                            notifyDataSetChanged();

                        }
                    }
                    @Override
                    public void onError(String msg) {
                        delivery.setEnabled(true);
                        ToastUtils.showSafeToast(mContext,"网络异常，添加失败");
                    }
                });
    }
    /**
     * Delegates to the two-argument overload, which appends the new orders after the existing
     * ones.
     */
    public void addData(final List<BaiChuangHuiGoodsOrderServer> list) {
        addData(0, list);
    }

    /**
     * Reads the size before clearing, because after clear() it would be 0 and the removal
     * notification would cover no rows.
     */
    public void clearData(){
        int removedCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, removedCount);
    }
    /**
     * Removes the first element that equals delData; when the order is absent nothing is removed,
     * but the list still refreshes.
     */
    public void deleteData(BaiChuangHuiGoodsOrderServer delData){
        mDatas.remove(delData);
        notifyDataSetChanged();
    }
    /**
     * Returns the live backing list, so changes made through it need a notify call before they
     * reach the screen.
     */
    public List<BaiChuangHuiGoodsOrderServer> getDatas(){
        return mDatas;
    }

    //添加item
    public void addData(final int position, final List<BaiChuangHuiGoodsOrderServer> list) {
        // Null or empty input is ignored. Otherwise the orders are appended, and the insert
        // notification starts at the old size: with 5 existing orders and 3 new ones, the size
        // becomes 8 and rows 5 to 7 are announced.
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card root gets this adapter as its click listener. The position reported to the
        // listener comes from the tag set at bind time, not from the holder.
        mInflater = LayoutInflater.from(parent.getContext());
        //绑定recyclerview布局
        View itemView = mInflater.inflate(R.layout.recyclerview_goodsorder_list, parent, false);
        itemView.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }
    /**
     * Callback for whole-card taps; it receives the tapped card view and the position tagged on
     * it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //条目点击事件
    @Override
    public void onClick(View v) {
        // The cast expects onBindViewHolder to have already tagged this view with an Integer
        // position. The value passed on is the position stored at the last bind.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
    /**
     * Holds the most recent receive confirmation dialog, shared by all cards; ReceiveOrder
     * dismisses whichever dialog it holds when a request succeeds.
     */
    private AlertDialog dialog;
}
