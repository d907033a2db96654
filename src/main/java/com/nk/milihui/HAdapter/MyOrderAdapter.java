/*
 * Shows a list of shop orders as RecyclerView cards, one per BaiChuangHuiGoodsOrderServer, with
 * status text and action buttons chosen by the numeric order state and the payment flag.
 * onBindViewHolder fills each card and builds a nested list of the order's items. For delivered
 * orders it starts a per-card countdown to automatic receipt. It also wires clicks that open the
 * detail, comment and chat screens or ask for confirmation in a dialog. Confirmed actions call
 * TaskRequestInterface, whose callbacks either show the text before "##" from a "failback"
 * response or update the shared order list by order id. The mode string given to the constructor
 * decides which bottom controls appear, and cancelAllTimers stops the countdowns recorded in
 * countDownMap.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MyGoodsOrderDetailActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyOrderCommentActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private final List<BaiChuangHuiGoodsOrderServer> mDatas;
    private final Context mContext;
    private final String TAG = "MyOrderAdapter ";
    private static final int NEW_SIMPLE_TYPE = 0; //简洁型 Item
    private OnOrderItemClickListener mOnItemClickListener = null;
    /**
     * Holds the most recent cancel or whole-order refund dialog; ApplyRefund dismisses it after a
     * successful request, so both dialogs share this one slot.
     */
    private AlertDialog dialog = null;
    /**
     * Records each started countdown keyed by the hash code of its card's auto-receipt TextView,
     * so a recycled card overwrites its own entry instead of adding a new one; cancelAllTimers
     * walks this map.
     */
    private SparseArray<CountDownTimer> countDownMap = null;
    /**
     * The list is kept by reference, not copied, so clearData, addData and the removals done in
     * the request callbacks all change the caller's list as well.
     */
    public MyOrderAdapter(List<BaiChuangHuiGoodsOrderServer> datas, Context mContext, String type, HzsResultCallback callback) {
        mDatas = datas;
        this.mContext = mContext;
        mType = type;
        mCallback = callback;
        countDownMap = new SparseArray<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context on every call, and every card uses the
        // same layout because getItemViewType always returns one type.
        mInflater = LayoutInflater.from(parent.getContext());
        View mView = mInflater.inflate(R.layout.item_fragment_myorder_goods, parent, false);
        final ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    /**
     * Lets the host react to a tap anywhere on a card; the listener receives the tapped view and
     * that card's order, and is called only when one has been set.
     */
    public interface OnOrderItemClickListener {
        void onItemClick(View view, BaiChuangHuiGoodsOrderServer data);
    }

    public void setOnItemClickListener(OnOrderItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Mode chosen at construction: "select" hides delete and contact, "wx" hides delete, the whole
     * bottom bar and the auto-receipt countdown, and only "normal" attaches the delete, contact,
     * comment and confirm handlers.
     */
    private String mType = "";

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getData indexes the list directly, so the null check only guards against a null element,
        // not against a position outside the list.
        final BaiChuangHuiGoodsOrderServer data = getData(position);
        if (data == null) return;
        // A shop name takes priority; without one the owner's account is shown in the form
        // StringUtils.getHideAccount returns.
        if (data.getShopName() != null){
            holder.goods_owner.setText(data.getShopName());
        }else {
            holder.goods_owner.setText(StringUtils.getHideAccount(data.getGoodsOwner()));
        }
        // Each branch sets all eight state-dependent views, because recycled cards would otherwise
        // keep the visibility of the order they showed before; a state outside 0 to 10 matches no
        // branch and leaves those views as they were.
        if (data.getOrderState()==0){
            holder.order_state.setText("待付款");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvApplyRefundAll.setVisibility(View.GONE);
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.GONE);
            holder.rlPickCode.setVisibility(View.GONE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==1){
            holder.order_state.setText("待配送");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            if (data.getIsUsePay()==0){
                holder.tvApplyRefundAll.setVisibility(View.GONE);
            }else {
                holder.tvApplyRefundAll.setVisibility(View.VISIBLE);
            }
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.VISIBLE);
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==2){
            holder.order_state.setText("待收货");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            if (data.getIsUsePay()==0){
                holder.tvApplyRefundAll.setVisibility(View.GONE);
            }else {
                holder.tvApplyRefundAll.setVisibility(View.VISIBLE);
            }
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.VISIBLE);
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvAutomaticTakeGoods.setVisibility(View.VISIBLE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==3){
            holder.order_state.setText("已取消");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvApplyRefundAll.setVisibility(View.GONE);
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.GONE);
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==4){
            holder.order_state.setText("已完成");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvApplyRefundAll.setVisibility(View.GONE);
            holder.btn_goods_comment.setVisibility(View.VISIBLE);
            holder.btn_goods_confim.setVisibility(View.GONE);
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==5){
            holder.order_state.setText("已评价");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvApplyRefundAll.setVisibility(View.GONE);
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.GONE);
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==6){
            holder.order_state.setText("待接单");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.VISIBLE);
            holder.tvApplyRefundAll.setVisibility(View.GONE);
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.GONE);
            holder.rlPickCode.setVisibility(View.GONE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==7){
            holder.order_state.setText("已拒绝");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvApplyRefundAll.setVisibility(View.GONE);
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.GONE);
            holder.rlPickCode.setVisibility(View.GONE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.VISIBLE);
        }else if (data.getOrderState()==8){
            holder.order_state.setText("已送达");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            if (data.getIsUsePay() == 0){
                holder.tvApplyRefundAll.setVisibility(View.GONE);
            }else {
                holder.tvApplyRefundAll.setVisibility(View.VISIBLE);
            }
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.VISIBLE);
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvAutomaticTakeGoods.setVisibility(View.VISIBLE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==9){
            holder.order_state.setText("已申请退款");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvApplyRefundAll.setVisibility(View.GONE);
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.GONE);
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }else if (data.getOrderState()==10){
            holder.order_state.setText("已退款");
            holder.btn_contact.setVisibility(View.VISIBLE);
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvApplyRefundAll.setVisibility(View.GONE);
            holder.btn_goods_comment.setVisibility(View.GONE);
            holder.btn_goods_confim.setVisibility(View.GONE);
            holder.rlPickCode.setVisibility(View.VISIBLE);
            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            holder.tvRefuseReason.setVisibility(View.GONE);
        }
        // The booking date uses ConstantUtils.aYMD, while the order, delivery and receipt dates
        // below use ConstantUtils.dateTimeFormat.
        holder.tvYuYueDate.setText("预约："+ ConstantUtils.aYMD.format(data.getYuyueTime()));
        holder.tvStartTime.setText(RdrdTime.getTv(data.getOrderStarttime(),"min"));
        holder.tvEndTime.setText(RdrdTime.getTv(data.getOrderEndtime(),"min"));
        holder.tvPickCode.setText("取货码："+data.getOrderCode());
        // Order, delivery and receipt dates are each optional; a null date hides its row so a
        // recycled card does not keep a date from another order.
        if (data.getOrderdate() !=null){
            holder.orderdata.setVisibility(View.VISIBLE);
            holder.orderdata.setText("下单："+ ConstantUtils.dateTimeFormat.format(data.getOrderdate()));
        }else {
            holder.orderdata.setVisibility(View.GONE);
        }

        if (data.getOrderDelevDate() !=null){
            holder.tvOrderDelevDate.setVisibility(View.VISIBLE);
            holder.tvOrderDelevDate.setText("配送："+ ConstantUtils.dateTimeFormat.format(data.getOrderDelevDate()));
            long delevTime = data.getOrderDelevDate().getTime();
            long currentTime = System.currentTimeMillis();
            // The auto-receipt deadline is the delivery time plus 7*24*60*60*1000 = 604,800,000
            // ms, i.e. seven days; for a delivery at T the countdown runs until T + 604,800,000.
            long delevTimeToweek = delevTime+7*24*60*60*1000;
            long remain = 0;
            // Once the week has passed, the auto-receipt text is hidden here, overriding the
            // visibility set by the state branches.
            if (currentTime > delevTimeToweek){
                holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
            }else {
                // In "wx" mode no countdown is started, so the auto-receipt text keeps whatever it
                // showed before.
                if (!"wx".equals(mType)){
                    remain = delevTimeToweek - System.currentTimeMillis();
                    // A recycled holder may still carry a timer from its previous order;
                    // cancelling it first stops two timers from writing to the same TextView.
                    if (holder.countDownTimer != null){
                        holder.countDownTimer.cancel();
                    }
                    holder.tvAutomaticTakeGoods.setTextColor(mContext.getResources().getColor(R.color.charreded));
                    // Ticks once a second for the time left to the deadline; each tick recomputes
                    // from the wall clock instead of millisUntilFinished. Example: 90,061 s left
                    // gives minutes 1501, hours 25, day 1, hour 1, minute 1, second 1.
                    holder.countDownTimer = new CountDownTimer(remain,1000){
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long mss = (delevTimeToweek - System.currentTimeMillis())/(1000);
                            long minutes = mss / 60;
                            long hours = minutes / 60;
                            long day = hours / 24;
                            long hour = hours % 24;
                            long minute = minutes % 60;
                            long second = mss % 60;
                            computeTime(day,hour,minute,second);
                            holder.tvAutomaticTakeGoods.setText(day+"天"+hour+"时"+minute+"分"+second+"秒后自动确认收货");
                        }
                        @Override
                        public void onFinish() {
                            // When the countdown ends, the text turns red and is hidden, so the
                            // card no longer shows a finished countdown.
                            holder.tvAutomaticTakeGoods.setTextColor(mContext.getResources().getColor(R.color.red));
                            holder.tvAutomaticTakeGoods.setVisibility(View.GONE);
                        }
                    }.start();
                    // The key is the TextView's hash code, so rebinding the same card replaces its
                    // earlier timer in the map rather than adding a second entry.
                    countDownMap.put(holder.tvAutomaticTakeGoods.hashCode(),holder.countDownTimer);
                }
            }

        }else {
            holder.tvOrderDelevDate.setVisibility(View.GONE);
        }
        if (data.getOrderRecDate() !=null){
            holder.tvOrderRecDate.setVisibility(View.VISIBLE);
            holder.tvOrderRecDate.setText("接收："+ ConstantUtils.dateTimeFormat.format(data.getOrderRecDate()));
        }else {
            holder.tvOrderRecDate.setVisibility(View.GONE);
        }
        holder.tvPinkMethod.setText(data.getPickingMethod());
        // Only the two picking methods compared here change the address row's visibility; any
        // other value leaves it as the recycled card had it.
        if ("到店自提".equals(data.getPickingMethod())){
            holder.tvPickAddress.setVisibility(View.VISIBLE);
            holder.tvPickAddress.setText("取货地址："+data.getOrderBigAddress()+data.getOrderSmallAddress());
        }else if ("商家配送".equals(data.getPickingMethod())){
            holder.tvPickAddress.setVisibility(View.GONE);
        }
        // These texts are set for every order, whether or not their rows are visible in the
        // current state.
        holder.tvRefuseReason.setText("拒单原因："+data.getRefuseReason());
        holder.tvAddressLable.setText("收件人社区："+data.getAddressLable());
        holder.tvTotalPay.setText("应付："+data.getOrderTotalPrice());
        // isUsePay of 0 switches the paid line to an offline-payment message and hides whole-order
        // refund in every state, after the state branches may have shown it.
        if (data.getIsUsePay() == 0){
            holder.tvActTotalPay.setText("请线下支付"+data.getActualTotalPrice()+"元");
            // 不使用里米币，不支持申请退款
            holder.tvApplyRefundAll.setVisibility(View.GONE);
        }else {
            holder.tvActTotalPay.setText("实付："+data.getActualTotalPrice());
        }

        // Only an exactly empty coupon string hides the coupon row; any other value is shown after
        // the label.
        if ("".equals(data.getCoupon())){
            holder.tvCoupon.setVisibility(View.GONE);
        }else {
            holder.tvCoupon.setVisibility(View.VISIBLE);
            holder.tvCoupon.setText("优惠："+data.getCoupon());
        }
        holder.tvDeliveryCost.setText("免配送费");
        // 嵌套的RecycleView
        final GoodsOrderItemAdapter adapter = new GoodsOrderItemAdapter(mType,data.getOrderState(),data.getGoodsOwner(),data.getItemlist(),data.getIsUsePay(),mContext);
        // A one-column vertical StaggeredGridLayoutManager lays the nested items out as a plain
        // list; a new item adapter and manager are built on every bind, carrying the mode, state,
        // owner, items and payment flag.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // 设置布局管理器
        holder.rvOrderItems.setLayoutManager(manager);
        // 设置adapter
        holder.rvOrderItems.setAdapter(adapter);

        // The detail screen receives the order wrapped in a one-element list serialized to JSON
        // under "itemClickGoods", unlike the comment screen, which receives the bare object.
        holder.orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler returns early when ClickUtil.isFastClick() is true, so rapid
                // repeated taps do not open several screens or dialogs.
                if (ClickUtil.isFastClick()){
                    return;
                }
                Intent intent = new Intent(mContext, MyGoodsOrderDetailActivity.class);
                Bundle bd = new Bundle();
                List<BaiChuangHuiGoodsOrderServer> listdata = new ArrayList<>();
                listdata.add(data);
                bd.putString("itemClickGoods", JsonUtils.toJson(listdata));
                intent.putExtras(bd);
                mContext.startActivity(intent);
            }
        });

        // 取消订单，只有 待接单才可以取消
        holder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // The check repeats the state-6 rule used for visibility, so the cancel dialog
                // opens only for an order in that state.
                if (6 == data.getOrderState()){
                    dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息").setMessage("确定取消当前订单吗？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CancleOrder(data,holder.tvCancle);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    // setCancelable(false) after show means the dialog closes only through one of
                    // its two buttons.
                    dialog.show();
                    dialog.setCancelable(false);
                }
            }
        });

        // 申请整单退款
        holder.tvApplyRefundAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // The refund dialog is kept in the shared field so ApplyRefund can dismiss it;
                // confirming sends an empty goods id and the type "order", meaning a refund of the
                // whole order.
                dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息").setMessage("请与商家协商一致后申请退款，是否申请全部退款？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApplyRefund(data,"","order");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        // mType is fixed for the adapter's lifetime, so each card is treated the same way; only
        // "normal" installs the handlers below.
        if ("select".equals(mType)){
            holder.tvDelOrder.setVisibility(View.GONE);
            holder.btn_contact.setVisibility(View.GONE);
        }else if ("wx".equals(mType)){
            // 删除订单
            holder.tvDelOrder.setVisibility(View.GONE);
            holder.ll_bottom.setVisibility(View.GONE);
        } else if ("normal".equals(mType)){
            // 删除订单
            holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    // 删除订单
                    AlertDialog d = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认删除此订单？").setMessage("删除后相关信息将无法再查看")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only after confirmation; the order leaves the list only
                                    // if the server answers exactly "success".
                                    DeleteOrderInfo(data);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    d.show();
                }
            });

            // Opens a chat whose session id is the order owner, with session type 1, entry way
            // "normal" and an empty nickname; it stops first when no user is logged in or the user
            // is the owner.
            holder.btn_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    // An empty getUsername2() value is treated as not logged in; this branch
                    // returns before the owner comparison below.
                    if ("".equals(EnjoyshopApplication.getUsername2())){
                        ToastUtils.showSafeToast(mContext,"请登录后操作");
                        return;
                    }
                    if (EnjoyshopApplication.getUsername2().equals(data.getGoodsOwner())){
                        ToastUtils.showSafeToast(mContext,"无法和自己联系");
                        return;
                    }
                    Intent intent = new Intent(mContext, SessionActivity.class);
                    // 会话的第三方id ，目标对象的id
                    Bundle extras = new Bundle();
                    extras.putString("sessionId", data.getGoodsOwner());
                    // 会话类型
                    extras.putInt("sessionType", 1);
                    // 设置 enterway
                    extras.putString("enterway", "normal");
                    // 设置 targetnickname
                    extras.putString("targetnickname", "");
                    intent.putExtras(extras);
                    mContext.startActivity(intent);
                }
            });

            holder.btn_goods_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    // Comments are allowed only in state 4, so state 5 is refused here too even
                    // though it counts as received.
                    if (4 != data.getOrderState()){
                        ToastUtils.showSafeToast(mContext,"请确认收货后再评价商品！");
                        return;
                    }
                    Intent intent = new Intent(mContext, MyOrderCommentActivity.class);
                    // CLEAR_TOP with NO_ANIMATION matches the intent that PushRecGoods builds
                    // after a confirmed receipt, so both paths open the comment screen the same
                    // way.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle bd = new Bundle();
                    bd.putString("itemClickGoods", JsonUtils.toJson(data));
                    bd.putString("groundbean", "");
                    bd.putString("shopbean", "");
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });

            holder.btn_goods_confim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    // States 4 and 5 count as already received, so no dialog is shown for them.
                    if (4 == data.getOrderState() || 5 == data.getOrderState()){
                        ToastUtils.showSafeToast(mContext,"该订单已确认收货！");
                        return;
                    }
                    AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息").setMessage("您是否收到该订单商品？")
                            .setPositiveButton("已收货", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirm button is passed along so the request can
                                    // disable it until the server answers.
                                    PushRecGoods(data, holder.btn_goods_confim);
                                }
                            }).setNegativeButton("未收货", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                }
            });
        }

        //给整个Item加点击事件
        holder.itemView.setTag(position);
        // The card's position is stored as the view tag; the listener gets the order captured at
        // bind time, not the tag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, data);
                }
            }
        });
    }

    private void computeTime(long day, long hour, long minute, long second) {
    }

    public void clearData(){
        mDatas.clear();
        notifyDataSetChanged();
    }
    /**
     * Every item uses the single layout created in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据下标获取 Item 类型
        return NEW_SIMPLE_TYPE;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Delegates with position 0, which the two-argument form does not use.
     */
    public void addData(List<BaiChuangHuiGoodsOrderServer> data) {
        addData(0, data);
    }

    /**
     * New items are always appended at the end of the list, whatever the position, and reported
     * as inserted. A null list adds nothing.
     */
    public void addData(int position, List<BaiChuangHuiGoodsOrderServer> data) {
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
            // The range starts where the new items begin: with 5 orders and 3 added the list grows
            // to 8 and items 5, 6 and 7 are reported as inserted.
            notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
        } else if (data != null) {
            // An empty list adds nothing, but a full refresh is still requested.
            mDatas.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list the adapter displays, so changes made through it appear only after a
     * notify call.
     */
    public List<BaiChuangHuiGoodsOrderServer> getDatas() {
        return mDatas;
    }

    private BaiChuangHuiGoodsOrderServer getData(int pos) {
        return mDatas.get(pos);
    }

    /**
     * Looks up every card view once when the holder is created; onBindViewHolder then only sets
     * text, visibility and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_view;
        TextView text_title,text_price,order_buynum,goodsrights,tvItemApplyRefund;

        /**
         * The countdown currently driving this card's auto-receipt text; onBindViewHolder cancels
         * it before starting a new one for the next order.
         */
        public CountDownTimer countDownTimer;
        CardView cvCard;
        LinearLayout llTop;
        TextView goods_owner,orderDetail,order_state,tvDelOrder,tvYuYueDate,tvStartTime,tvEndTime;
        RelativeLayout rlPickCode;
        TextView tvPickCode,tvIsUsePay,tvPinkMethod,tvPickAddress,orderdata,tvOrderDelevDate,tvOrderRecDate;
        TextView tvAddressLable,tvTotalPay,tvActTotalPay,tvCoupon,tvDeliveryCost,tvAutomaticTakeGoods,tvRefuseReason;
        LinearLayout ll_bottom;
        TextView tvCancle,tvApplyRefundAll,btn_contact,btn_goods_comment,btn_goods_confim;
        RecyclerView rvOrderItems;

        public ViewHolder(View view) {
            super(view);
            cvCard = view.findViewById(R.id.cv_card);
            llTop = view.findViewById(R.id.ll_top);
            goods_owner =view.findViewById(R.id.goods_owner);
            orderDetail = view.findViewById(R.id.order_detail);
            order_state = view.findViewById(R.id.order_state);
            tvDelOrder = view.findViewById(R.id.tv_del_order);

            tvYuYueDate = view.findViewById(R.id.tv_yuyue_data);
            tvStartTime = view.findViewById(R.id.tv_start_time);
            tvEndTime = view.findViewById(R.id.tv_end_time);

            rlPickCode = view.findViewById(R.id.rl_pick_code);
            tvPickCode = view.findViewById(R.id.tv_pick_code);
            tvIsUsePay = view.findViewById(R.id.tv_ispayscore);
            tvPinkMethod = view.findViewById(R.id.tv_pick_method);
            tvPickAddress = view.findViewById(R.id.tv_pick_address);
            orderdata = view.findViewById(R.id.order_data);
            tvOrderDelevDate = view.findViewById(R.id.tv_order_delivery_date);
            tvOrderRecDate = view.findViewById(R.id.tv_order_rec_date);

            tvAddressLable =view.findViewById(R.id.tv_addresslable);

            tvTotalPay = view.findViewById(R.id.tv_total_pay);
            tvActTotalPay = view.findViewById(R.id.tv_actual_total_pay);
            tvCoupon = view.findViewById(R.id.tv_coupon);
            tvDeliveryCost = view.findViewById(R.id.tv_delivery_cost);
            tvAutomaticTakeGoods = view.findViewById(R.id.tv_automatic_take_goods);
            tvRefuseReason = view.findViewById(R.id.tv_refuse_reason);

            ll_bottom = view.findViewById(R.id.ll_bottom);
            // 撤销订单
            tvCancle= view.findViewById(R.id.tv_cancle);
            // 整单退款
            tvApplyRefundAll = view.findViewById(R.id.tv_apply_refund_all);
            btn_contact =view.findViewById(R.id.btn_contact);
            btn_goods_comment =view.findViewById(R.id.btn_goods_comment);
            btn_goods_confim = view.findViewById(R.id.btn_confimGoods);
            rvOrderItems = view.findViewById(R.id.rv_items);
        }
    }
    /**
     * Receives the refreshed order JSON after a successful whole-order refund; ApplyRefund skips
     * the call when this is null.
     */
    private HzsResultCallback mCallback;
    /**
     * 取消订单
     * @param data
     */
    private void CancleOrder(final BaiChuangHuiGoodsOrderServer data,TextView tvCancle) {
        // The button stays disabled until either callback runs, so a second cancel cannot be sent
        // while one is pending.
        tvCancle.setEnabled(false);
        // Sends the order id with the logged-in username from EnjoyshopApplication.
        TaskRequestInterface.CancleOrder(data.getOrderId(), EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String s) {
                tvCancle.setEnabled(true);
                ToastUtils.showSafeToast(mContext,"网络异常");
            }

            @Override
            public void onSuccess(String s) {
                tvCancle.setEnabled(true);
                // A response containing "failback" is an error: for "Order already
                // accepted##failback" the split gives "Order already accepted" as the toast text.
                if (s.trim().contains("failback")){
                    String[] arr = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, arr[0]);
                }else {
                    // Removal goes through the iterator so the list is not changed under an active
                    // loop; only the first order with the same id is removed.
                    Iterator<BaiChuangHuiGoodsOrderServer> iterator = getDatas().iterator();
                    while (iterator.hasNext()){
                        final BaiChuangHuiGoodsOrderServer ser = iterator.next();
                        if (ser.getOrderId().equals(data.getOrderId())){
                            iterator.remove();
                            break;
                        }
                    }
                    notifyDataSetChanged();
                    ToastUtils.showSafeToast(mContext,"取消订单成功");
                }
            }
        });
    }
    /**
     * 删除订单
     * @param data
     */
    private void DeleteOrderInfo(final BaiChuangHuiGoodsOrderServer data) {
        // Unlike cancellation, no button is disabled here, and a network error leaves the list
        // unchanged.
        TaskRequestInterface.DeleteOrderInfo(data.getOrderId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s.trim().contains("failback")){
                    String[] arr = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, arr[0]);
                }else if ("success".equals(s.trim())){
                    // Breaking right after remove(i) avoids the index shift a continued loop would
                    // face; a reply that is neither "failback" nor "success" changes nothing.
                    for (int i = 0; i<mDatas.size(); i++){
                        final BaiChuangHuiGoodsOrderServer ser = mDatas.get(i);
                        if (ser.getOrderId().equals(data.getOrderId())){
                            mDatas.remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * 确认收货
     * @param data
     */
    private void PushRecGoods(final BaiChuangHuiGoodsOrderServer data, TextView btn_goods_confim) {
        // The confirm button is disabled for the request's duration and enabled again in both
        // outcomes.
        btn_goods_confim.setEnabled(false);
        TaskRequestInterface.PushRecGoods(data.getOrderId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                btn_goods_confim.setEnabled(true);
                if (s.trim().contains("failback")){
                    String[] arr = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, arr[0]);
                }else {
                    // On success the comment screen opens for this order and the hosting screen is
                    // finished, which requires mContext to be an AppCompatActivity or the cast
                    // fails.
                    Intent intent = new Intent(mContext, MyOrderCommentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle bd = new Bundle();
                    bd.putString("itemClickGoods", JsonUtils.toJson(data));
                    bd.putString("groundbean", "");
                    bd.putString("shopbean", "");
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                    ((AppCompatActivity)mContext).finish();
                }
            }

            @Override
            public void onError(String s) {
                btn_goods_confim.setEnabled(true);
                ToastUtils.showSafeToast(mContext,"网络异常");
            }
        });
    }

    /**
     * 申请退款
     * @param data
     */
    private void ApplyRefund(BaiChuangHuiGoodsOrderServer data,String goodsid,String applytype) {
        // Sends the order id, the current username, the goods id and the refund type; the
        // whole-order button passes an empty goods id and "order".
        TaskRequestInterface.ApplyRefund(data.getOrderId(),EnjoyshopApplication.getUsername2(),goodsid,applytype, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s.trim().contains("failback")){
                    String[] arr = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, arr[0]);
                }else {
                    ToastUtils.showSafeToast(mContext,"申请成功，商家将在24小时内处理，如有问题可联系平台客服");
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    // A successful reply is parsed as the updated order, which is serialized again
                    // and handed to mCallback once the local copy is removed from the list.
                    BaiChuangHuiGoodsOrderServer idata = JsonUtils.fromJson(s.trim(),BaiChuangHuiGoodsOrderServer.class);
                    Iterator<BaiChuangHuiGoodsOrderServer> iterator = mDatas.iterator();
                    while (iterator.hasNext()){
                        final BaiChuangHuiGoodsOrderServer ser = iterator.next();
                        if (ser.getOrderId().equals(data.getOrderId())){
                            iterator.remove();
                            break;
                        }
                    }
                    if (mCallback != null){
                        mCallback.onSuccess(JsonUtils.toJson(idata));
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * Cancels every recorded countdown; entries stay in the map after cancelling, and a later bind
     * for the same card replaces its entry.
     */
    public void cancelAllTimers() {
        if (countDownMap == null){
            return;
        }
        LogUtils.e("TAG","size :  "+countDownMap.size());
        // The size is read once before the loop, and each timer is fetched through keyAt so gaps
        // in the sparse keys are skipped.
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

}
