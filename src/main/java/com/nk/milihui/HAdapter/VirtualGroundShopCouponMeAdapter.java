/*
 * Binds coupon and red-packet rows (GroundActivityDetail) into a vlayout section, in one of three
 * modes chosen by showType at construction. onBind fills the price, title, shop name and expiry
 * according to the coupon type. It then decides which action button shows and wires its clicks.
 * The enter-shop link loads the issuing shop's goods data and opens MainActivity with it as JSON.
 * The select/receive button either hands the coupon back through callback as JSON, or claims it on
 * the server and reports "success" or "fail" through the same callback. Server replies that
 * contain "failback" are treated as errors, and the message shown is the text before the first
 * "##".
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundActivityDetail;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.Date;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualGroundShopCouponMeAdapter extends VirtualAdapter<GroundActivityDetail> {
    private Context mContext;
    private String showType ;//select：发布时选择使用 | show 展示 |receive 领取
    /**
     * Raw HzsResultCallback, set only by the four-argument constructor and otherwise null. Only
     * the select and receive click paths call it, and always with a String.
     */
    private HzsResultCallback callback;

    /**
     * Leaves callback null, so rows built this way should use a showType whose clicks never reach
     * callback, such as "show".
     */
    public VirtualGroundShopCouponMeAdapter(String showType,LayoutHelper layoutHelper,Context context) {
        super(layoutHelper);
        mContext=context;
        this.showType=showType;
    }

    /** For "select" and "receive": callback gets the selected coupon as JSON, or the claim's outcome. */
    public VirtualGroundShopCouponMeAdapter(String showType,LayoutHelper layoutHelper,Context context,HzsResultCallback callback) {
        this(showType, layoutHelper, context);
        this.callback=callback;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundActivityDetail> onCreateViewHolder(View root, int viewType) {
        return new VH(root);
    }

    @Override
    public int getViewType(int position) {
        // Every position returns the same layout resource id, so all rows share one view type and
        // onCreateViewHolder does not need to look at viewType.
        return R.layout.section_ground_coupon_grid_main_item; // 元素布局
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundActivityDetail> implements View.OnClickListener{

        /**
         * These views are looked up once per holder in the constructor. onBind only rewrites their
         * text, visibility and listeners, so whatever a branch does not set keeps the value from
         * the row bound before.
         */
        TextView tvShopName,tvTitle,tvEnterShop,tvCouponPrice,tvFullPrice,tvEndTime,tvSelectUse,tvGoShop;

        public VH(@NonNull View root) {
            super(root);
            tvCouponPrice = root.findViewById(R.id.tv_coupon_price);
            tvShopName = root.findViewById(R.id.tv_shopname);
            tvEnterShop = root.findViewById(R.id.tv_enter_shop);
            tvGoShop = root.findViewById(R.id.tv_go_shop);
            tvTitle=root.findViewById(R.id.tv_title);
            tvFullPrice = root.findViewById(R.id.tv_full_price);
            tvEndTime=root.findViewById(R.id.tv_endtime);
            tvSelectUse=root.findViewById(R.id.tv_select_use);
        }

        @Override
        public void onBind(GroundActivityDetail data) {
            // Copies the row's fields into locals. Only type, discount, price, fullPrice,
            // subPrice, endTime and resourceName feed the views below; the click handlers read
            // data directly.
            String detailId,activityId,activityName,username,resourceImage,resourceName,resourceId,creatUser;
            Date startTime,endTime;
            int type;
            double price,discount,fullPrice,subPrice;
            detailId=data.getDetailId();
            activityId=data.getActivityId();
            activityName=data.getActivityName();
            startTime=data.getStartTime();
            endTime=data.getEndTime();
            type=data.getType();
            username=data.getUsername();
            creatUser=data.getCreatUser();
            price=data.getPrice();
            discount=data.getDiscount();
            fullPrice=data.getFullPrice();
            subPrice=data.getSubPrice();
            resourceImage=data.getResourceImage();
            resourceName=data.getResourceName();
            resourceId=data.getResourceId();
            // type selects the coupon form. 0 is a member discount showing discount plus 折 and the
            // price. 1 is a no-threshold red packet showing subPrice. 2 is a threshold red packet
            // showing subPrice and fullPrice. For example, type 2 with subPrice 5.0 and fullPrice
            // 50.0 shows ¥5.0 and 满50.0元可用, because doubles are concatenated as they are and whole
            // amounts keep their .0.
            if (type==0){
                tvCouponPrice.setText(discount+"折");
                tvShopName.setText(resourceName);
                tvTitle.setText("商铺会员");
                tvFullPrice.setVisibility(View.VISIBLE);
                tvFullPrice.setText(price+"元");
                // Expiry is formatted with the shared ConstantUtils.dateTimeFormat and followed by
                // 到期.
                tvEndTime.setText(ConstantUtils.dateTimeFormat.format(endTime)+"到期");
            }else if (1==type){
                tvCouponPrice.setText("¥"+subPrice);
                tvShopName.setText(resourceName);
                tvTitle.setText("无门槛红包");
                // This branch hides tvFullPrice; the other coupon forms show it again.
                tvFullPrice.setVisibility(View.GONE);
                tvEndTime.setText(ConstantUtils.dateTimeFormat.format(endTime)+"到期");
            }else if (2==type){
                tvCouponPrice.setText("¥"+subPrice);
                tvShopName.setText(resourceName);
                tvTitle.setText("满减红包");
                tvFullPrice.setVisibility(View.VISIBLE);
                tvFullPrice.setText("满"+fullPrice+"元可用");
                tvEndTime.setText(ConstantUtils.dateTimeFormat.format(endTime)+"到期");
            }else {
                tvTitle.setText("异常数据");
            }
            // select and receive show tvSelectUse with their own label and hide the enter-shop
            // link, while show does the reverse. Any other showType leaves both visibilities as
            // they were.
            if ("select".equals(showType)){
                tvEnterShop.setVisibility(View.GONE);
                tvSelectUse.setVisibility(View.VISIBLE);
                tvSelectUse.setText("选择");
            }else if ("receive".equals(showType)){
                tvEnterShop.setVisibility(View.GONE);
                tvSelectUse.setVisibility(View.VISIBLE);
                tvSelectUse.setText("领取");
            }else if ("show".equals(showType)){
                tvEnterShop.setVisibility(View.VISIBLE);
                tvSelectUse.setVisibility(View.GONE);
            }
            tvEnterShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops taps that ClickUtil reports as too quick, so one press does not start
                    // two shop lookups and open two activities.
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    // The ground id is read from EnjoyshopApplication.getGuanZhuBean() at click
                    // time, not from the row. It is paired with the coupon's creator for the
                    // lookup.
                    GroundGuanZhuBean groundGuanZhuBean= EnjoyshopApplication.getGuanZhuBean();
                    TaskRequestInterface.GroundShopGoodsBeanGet(data.getCreatUser(), groundGuanZhuBean.getGroundId(), new HzsResultCallback<String>() {
                        @Override
                        public void onError(String msg) {
                            ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String result) {
                            // A reply containing "failback" is an error, and the text before the
                            // first "##" is toasted. For example, "msg##failback" shows msg. A
                            // reply with no "##" is toasted whole.
                            if(result.trim().contains("failback")) {
                                String[] split = result.trim().split("##");
                                ToastUtils.showSafeToast(mContext,split[0]);
                            } else {
                                // Otherwise the reply is parsed as GroundShopGoodsBean and
                                // serialized again. The extra under "groundshopbean" therefore
                                // holds the bean's JSON form rather than the raw reply, next to
                                // type 社区店铺.
                                GroundShopGoodsBean groundShopGoodsBean = JsonUtils.fromJson(result.trim(), GroundShopGoodsBean.class);
                                Intent intent2 = new Intent(mContext, MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "社区店铺");
                                bundle.putString("groundshopbean", JsonUtils.toJson(groundShopGoodsBean));
                                intent2.putExtras(bundle);
                                mContext.startActivity(intent2);
                            }
                        }
                    });
                }
            });
            tvSelectUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // select returns the whole row to the caller as JSON, without a server call.
                    if ("select".equals(showType)){
                        callback.onSuccess(JsonUtils.toJson(data));
                    }else if ("receive".equals(showType)){//领券
                        // receive claims the coupon for EnjoyshopApplication.getUsername2() with
                        // the row's activity id and shop id. The caller gets "success" or "fail"
                        // in every outcome, including network errors, each after a toast.
                        TaskRequestInterface.GroundActivityReceive(EnjoyshopApplication.getUsername2(), data.getActivityId(), data.getShopId(), new HzsResultCallback<String>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                callback.onSuccess("fail");
                            }

                            @Override
                            public void onSuccess(String result) {
                                if(result.trim().contains("failback")){
                                    String[] split = result.trim().split("##");
                                    ToastUtils.showSafeToast(mContext,split[0]);
                                    callback.onSuccess("fail");
                                }else {
                                    ToastUtils.showSafeToast(mContext,"领取成功");
                                    callback.onSuccess("success");
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {

        }

    }
}
