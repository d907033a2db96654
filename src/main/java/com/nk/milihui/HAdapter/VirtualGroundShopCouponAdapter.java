/*
 * Renders GroundActivity offers as coupon cards of three kinds: type 0 is a shop membership sold
 * at a discount, type 1 is a red packet usable with no minimum spend, and type 2 is a red packet
 * that needs a minimum spend. The showType string given at construction decides which single
 * action button each kind shows. Every tap goes to the server through TaskRequestInterface and
 * gets back a string reply, where "failback" means failure and the text before "##" is shown as a
 * toast. Enter-shop fetches the shop's goods and opens MainActivity with them. Receive claims the
 * offer. Cancel, after a confirmation dialog, drops every entry with the same activity id from the
 * shared mDataList. Buy opens a payment dialog. Select-use passes the offer as JSON to the
 * constructor's callback.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HDialog.RechargePointUseDialog;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.Iterator;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualGroundShopCouponAdapter extends VirtualAdapter<GroundActivity> {
    private Context mContext;
    /**
     * Expected values are "ground", "me" and "shop". Any other value matches no visibility branch
     * in onBind, so the action buttons keep whatever visibility the layout or a previous bind gave
     * them.
     */
    private String showType;
    /**
     * Set only by the four-argument constructor. The select-use button sends the tapped offer to
     * it as JSON.
     */
    private HzsResultCallback callback;
    public VirtualGroundShopCouponAdapter(String st, LayoutHelper layoutHelper , Context context) {
        super(layoutHelper);
        mContext = context;
        showType=st;
    }

    /** For "me": callback gets the offer whose select-to-use button is tapped, as JSON. */
    public VirtualGroundShopCouponAdapter(String st, LayoutHelper layoutHelper , Context context, HzsResultCallback callback) {
        this(st, layoutHelper, context);
        this.callback = callback;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundActivity> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.studio_item_coupon;
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundActivity> implements View.OnClickListener {
        TextView tvCouponPrice;
        TextView tvShopName;
        TextView tvEnterShop;
        TextView tvGoShop;
        TextView tvTitle;
        TextView tvFullPrice;
        TextView tvEndTime;
        CheckedTextView tvReceive;
        TextView tvSelectUse;
        CheckedTextView tvBuy;
        TextView tvCancle;
        public VH(View itemView) {
            super(itemView);
            tvCouponPrice=itemView.findViewById(R.id.tv_couponprice);
            tvShopName=itemView.findViewById(R.id.tv_shopname);
            tvEnterShop=itemView.findViewById(R.id.tv_entershop);
            tvGoShop=itemView.findViewById(R.id.tv_goshop);
            tvTitle=itemView.findViewById(R.id.tv_couponTitle);
            tvFullPrice=itemView.findViewById(R.id.tv_fullprice);
            tvEndTime=itemView.findViewById(R.id.tv_endtime);
            tvReceive=itemView.findViewById(R.id.tv_ground_receive);
            tvSelectUse=itemView.findViewById(R.id.tv_selectuse);
            tvBuy=itemView.findViewById(R.id.tv_ground_buy);;
            tvCancle=itemView.findViewById(R.id.tv_ground_cancle);
        }

        @Override
        public void onBind(GroundActivity mm) {
            mm.getActivityId();
            mm.getActivityName();
            mm.getStartTime();
            mm.getEndTime();
            // type = = 0表示买入会员 1表示无门槛红包 2表示满减红包
            int type = mm.getType();
            mm.getCreatUser();
            double price = mm.getPrice();
            mm.getNum();
            double discount = mm.getDiscount();
            double fullPrice = mm.getFullPrice();
            double subPrice = mm.getSubPrice();
            int validDays = mm.getValidDays();
            mm.getResourceImage();
            String resourceName = mm.getResourceName();
            mm.getResourceId();

            // Membership card: "ground" shows Buy, "shop" shows Cancel, and "me" hides all four
            // actions. The discount becomes the headline and the price becomes the second line;
            // for example, discount 8.5, price 30.0 and 30 valid days show "8.5折", "30.0元" and
            // "有效期30天".
            if(0==type){
                if("ground".equals(showType)){
                    tvReceive.setVisibility(View.GONE);
                    tvSelectUse.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.VISIBLE);
                    tvCancle.setVisibility(View.GONE);
                }else if("me".equals(showType)){
                    tvReceive.setVisibility(View.GONE);
                    tvSelectUse.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.GONE);
                } else if("shop".equals(showType)){
                    tvReceive.setVisibility(View.GONE);
                    tvSelectUse.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.VISIBLE);
                }
                tvCouponPrice.setText(discount+"折");
                tvShopName.setText(resourceName);
                tvTitle.setText("商铺会员");
                tvFullPrice.setVisibility(View.VISIBLE);
                tvFullPrice.setText(price+"元");
                tvEndTime.setText("有效期"+validDays+"天");
            }else if(1==type){
                if("ground".equals(showType)){
                    tvReceive.setVisibility(View.VISIBLE);
                    tvSelectUse.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.GONE);
                }else if("me".equals(showType)){
                    tvReceive.setVisibility(View.GONE);
                    tvSelectUse.setVisibility(View.VISIBLE);
                    tvBuy.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.GONE);
                } else if("shop".equals(showType)){
                    tvReceive.setVisibility(View.GONE);
                    tvSelectUse.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.VISIBLE);
                }
                tvCouponPrice.setText("¥"+subPrice);
                tvShopName.setText(resourceName);
                tvTitle.setText("无门槛红包");
                tvFullPrice.setVisibility(View.GONE);
                tvEndTime.setText("有效期"+validDays+"天");
            }else if(2==type){
                if("ground".equals(showType)){
                    tvReceive.setVisibility(View.VISIBLE);
                    tvSelectUse.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.GONE);
                }else if("me".equals(showType)){
                    tvReceive.setVisibility(View.GONE);
                    tvSelectUse.setVisibility(View.VISIBLE);
                    tvBuy.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.GONE);
                } else if("shop".equals(showType)){
                    tvReceive.setVisibility(View.GONE);
                    tvSelectUse.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.VISIBLE);
                }
                tvCouponPrice.setText("¥"+subPrice);
                tvShopName.setText(resourceName);
                tvTitle.setText("满减红包");
                tvFullPrice.setVisibility(View.VISIBLE);
                tvFullPrice.setText("满"+fullPrice+"元可用");
                tvEndTime.setText("有效期"+validDays+"天");
            }else{
                tvTitle.setText("异常数据");
            }

            // Listeners are set again on each bind and capture this bind's mm, so a tap on a
            // recycled row acts on the offer it currently shows. The shop is looked up by the
            // offer's creator and the group id from EnjoyshopApplication.getGuanZhuBean(). On
            // success the reply is parsed into a GroundShopGoodsBean and serialized back to JSON
            // under "groundshopbean", with type "社区店铺", for MainActivity.
            tvEnterShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroundGuanZhuBean guanZhuBean = EnjoyshopApplication.getGuanZhuBean();
                    TaskRequestInterface.GroundShopGoodsBeanGet(mm.getCreatUser(), guanZhuBean.getGroundId(), new HzsResultCallback<String>() {
                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String result) {
                            if(result.trim().contains("failback")){
                                String[] split = result.trim().split("##");
                                ToastUtils.showSafeToast(mContext,split[0]);

                            }else{
                                GroundShopGoodsBean groundShopGoodsBean = JsonUtils.fromJson(result.trim(), GroundShopGoodsBean.class);
                                // 启动店铺主页面
                                Intent intent = new Intent(mContext, MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type","社区店铺");
                                bundle.putString("groundshopbean", JsonUtils.toJson(groundShopGoodsBean));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);

                            }
                        }
                    });
                }
            });

            // The claim sends the current user from getUsername2 together with the offer's
            // activity id and shop id. On success only the button changes (checked, text "已领取");
            // the GroundActivity bean itself is not updated here.
            tvReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 领取
                    TaskRequestInterface.GroundActivityReceive(EnjoyshopApplication.getUsername2(), mm.getActivityId(), mm.getShopId(), new HzsResultCallback<String>() {
                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String result) {
                            if(result.trim().contains("failback")){
                                String[] split = result.trim().split("##");
                                ToastUtils.showSafeToast(mContext,split[0]);

                            }else{
                                tvReceive.setChecked(true);
                                tvReceive.setText("已领取");
                                ToastUtils.showSafeToast(mContext,"领取成功");
                            }
                        }
                    });
                }
            });

            // The whole bound bean is serialized with JsonUtils.toJson and passed to the callback
            // given to the four-argument constructor; nothing is sent to the server here.
            tvSelectUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选择使用
                    callback.onSuccess(JsonUtils.toJson(mm));

                }
            });

            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 下架
                    Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息")
                            .setMessage("下架当前优惠")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 继续下一步操作
                                    TaskRequestInterface.GroundActivityCancle(EnjoyshopApplication.getUsername2(), mm.getActivityId(), mm.getShopId(), new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String errorMsg) {
                                            ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            if(result.trim().contains("failback")){
                                                String[] split = result.trim().split("##");
                                                ToastUtils.showSafeToast(mContext,split[0]);

                                            }else{
                                                ToastUtils.showSafeToast(mContext,"下架成功");
                                                // Every entry whose activity id equals the cancelled
                                                // one is removed, not just this row's object.
                                                // Iterator.remove allows removal during the loop
                                                // without a ConcurrentModificationException, and the
                                                // whole list is redrawn afterwards.
                                                for (Iterator<GroundActivity> iterator = mDataList.iterator(); iterator.hasNext(); ) {
                                                    GroundActivity groundActivity = iterator.next();
                                                    if(mm.getActivityId().equals(groundActivity.getActivityId())){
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
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    // setCancelable(false) makes back and outside taps leave the dialog open, so
                    // it closes only through one of its two buttons.
                    dialog.show();
                    dialog.setCancelable(false);

                }
            });

            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is the value read at bind time, captured by this listener. Only
                    // membership offers can be bought; any other type shows "场景错误".
                    if(type==0){
                        // 购买
                        double price = mm.getPrice();
                        String productinfo = mm.getResourceName()+mm.getActivityName();
                        // This local callback hides the adapter's callback field. A successful
                        // payment marks the buy button checked with the text "已购买", and a payment
                        // error leaves the row unchanged.
                        HzsResultCallback callback = new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // paysuccess
                                tvBuy.setChecked(true);
                                tvBuy.setText("已购买");

                            }

                            @Override
                            public void onError(String errorMsg) {
                                // payerror
                            }
                        };
                        RechargePointUseDialog rechargePointUseDialog = new RechargePointUseDialog(mm,price,mContext,productinfo,callback);
                        // The context must be an AppCompatActivity, because its support fragment
                        // manager hosts the payment dialog; any other context makes this cast
                        // throw.
                        rechargePointUseDialog.show((((AppCompatActivity)mContext).getSupportFragmentManager()),"");
                    }else{

                        ToastUtils.showSafeToast(mContext,"场景错误");
                    }

                }
            });
            // Keeps the bound offer on the holder so it stays reachable after binding.
            this.mm=mm;
        }

        @Override
        public void onClick(View view) {

        }
        GroundActivity mm;
    }
}
