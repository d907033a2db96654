/*
 * Binds StudyRoomVipLevel package entries into study-room coupon cards and lets the user delete a
 * package from the list. onBind fills the duration, price and discount texts according to vipType
 * and sets button visibility according to the showType fixed at construction. It also re-attaches
 * every button listener so that each one refers to the item just bound. Confirming the cancel
 * dialog sends a delete request; on success, matching entries are removed from mDataList and the
 * whole list is redrawn.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.StudyRoomVipLevel;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.Iterator;

public class VirtualStudyRoomShopCouponAdapter extends VirtualAdapter<StudyRoomVipLevel> {


    private final HzsResultCallback callback = null;
    private Context mContext;
    /**
     * Fixed at construction; onBind compares it against "ground", "me" and "shop".
     */
    private String showType;

    public VirtualStudyRoomShopCouponAdapter(String showType, LayoutHelper layoutHelper, Context context) {
        super(layoutHelper);
        this.mContext = context;
        this.showType = showType;
    }

    @Override
    public RecyclerAdapter.ViewHolder<StudyRoomVipLevel> onCreateViewHolder(View itemView, int viewType) {
        // getViewType returns one constant layout id, so this holder type serves every row.
        return new VH(itemView);
    }

    /**
     * Holds one card's views; its own onClick does nothing, since each button gets its own
     * listener in onBind.
     */
    public class VH extends RecyclerAdapter.ViewHolder<StudyRoomVipLevel> implements View.OnClickListener {
        TextView tvVipLimit;
        TextView tvVipName;
        TextView tvEnterShop;
        TextView tvGoShop;
        TextView tvVipDiscount;
        TextView tvVipPrice;
        TextView tvDiscountPrice;
        TextView tvVipDesc;
        CheckedTextView tvReceive;
        TextView tvSelectUse;
        CheckedTextView tvBuy;
        TextView tvCancle;

        /**
         * Item from the latest onBind, assigned at the end of each bind.
         */
        StudyRoomVipLevel mm;

        public VH(View itemView) {
            super(itemView);
            tvVipLimit = itemView.findViewById(R.id.tv_vip_limit);
            tvVipName = itemView.findViewById(R.id.tv_vip_name);
            tvEnterShop = itemView.findViewById(R.id.tv_enter_shop);
            tvGoShop = itemView.findViewById(R.id.tv_go_shop);
            tvVipDiscount = itemView.findViewById(R.id.tv_vip_discount);
            tvVipPrice = itemView.findViewById(R.id.tv_vip_price);
            tvDiscountPrice = itemView.findViewById(R.id.tv_discount_price);
            tvVipDesc = itemView.findViewById(R.id.tv_vip_desc);
            tvReceive = itemView.findViewById(R.id.tv_receive);
            tvSelectUse = itemView.findViewById(R.id.tv_select_use);
            tvBuy = itemView.findViewById(R.id.tv_buy);
            tvCancle = itemView.findViewById(R.id.tv_cancle);

        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onBind(StudyRoomVipLevel data) {
            data.getVipId();
            data.getVipSort();
            data.getVipName();
            // vipType is unboxed in the comparisons below, so it must be non-null. vipPrice and
            // vipDiscount are unboxed in the multiplication, so they must be non-null for packages
            // of type 0 or 1.
            Double vipDiscount = data.getVipDiscount();
            Integer vipLimit = data.getVipLimit();
            Double vipPrice = data.getVipPrice();
            String vipDesc = data.getVipDesc();
            Integer vipType = data.getVipType();
            data.getVipUnitprice();
            data.getVipCreatUser();
            data.getShopId();


            // All three known showType values give the same result: only the cancel button is
            // shown. Any other value leaves visibilities as the layout or the previous binding
            // left them.
            if ("ground".equals(showType)) {
                tvReceive.setVisibility(View.GONE);
                tvSelectUse.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvCancle.setVisibility(View.VISIBLE);
            } else if ("me".equals(showType)) {
                tvReceive.setVisibility(View.GONE);
                tvSelectUse.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvCancle.setVisibility(View.VISIBLE);
            } else if ("shop".equals(showType)) {
                tvReceive.setVisibility(View.GONE);
                tvSelectUse.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvCancle.setVisibility(View.VISIBLE);
            }


            // Type 0 is shown as an hour package, with the limit followed by the hours unit.
            if (vipType == 0) {
                tvVipLimit.setText(vipLimit + "小时");
                tvVipName.setText("小时卡套餐");
                tvEnterShop.setVisibility(View.GONE);
                tvGoShop.setVisibility(View.GONE);
                tvVipDiscount.setText("折扣：" + NumUtils.decimalPointExchange(vipDiscount));
                tvVipPrice.setText("￥" + NumUtils.decimalPointExchange(vipPrice));
                // The discounted price is price times discount before formatting, e.g. 100 × 0.8
                // gives 80.0 to NumUtils.decimalPointExchange.
                tvDiscountPrice.setText("折后：￥" + NumUtils.decimalPointExchange(vipPrice * vipDiscount));

                // An empty description hides the view. A null one is not equal to "", so the view
                // stays visible with no text.
                if ("".equals(vipDesc)) {
                    tvVipDesc.setVisibility(View.GONE);
                } else {
                    tvVipDesc.setVisibility(View.VISIBLE);
                    tvVipDesc.setText(vipDesc);
                }


            } else if (1 == vipType) {
                // Type 1 is the day package. Any other type leaves these texts unchanged, so a
                // recycled row keeps whatever the layout or the earlier item set.
                tvVipLimit.setText(vipLimit + "天");
                tvVipName.setText("天卡套餐");
                tvEnterShop.setVisibility(View.GONE);
                tvGoShop.setVisibility(View.GONE);
                tvVipDiscount.setText("折扣：" + NumUtils.decimalPointExchange(vipDiscount));
                tvVipPrice.setText("￥" + NumUtils.decimalPointExchange(vipPrice));
                tvDiscountPrice.setText("折后：￥" + NumUtils.decimalPointExchange(vipPrice * vipDiscount));

                if ("".equals(vipDesc)) {
                    tvVipDesc.setVisibility(View.GONE);
                } else {
                    tvVipDesc.setVisibility(View.VISIBLE);
                    tvVipDesc.setText(vipDesc);
                }
            }


            // Listeners are replaced on every bind, so each one captures the data of the item
            // currently bound to this holder.
            tvEnterShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入店铺
                }
            });
            tvReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //领取券
                }
            });
            tvSelectUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 指定使用
                }
            });
            // Deleting goes through a confirmation dialog; only the positive button sends the
            // request.
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog = new AlertDialog.Builder(
                            mContext,
                            R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息")
                            .setMessage("删除当前套餐")
                            .setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The request carries the current user name, the
                                            // package id and its shop id.
                                            TaskRequestInterface.StudyRoomCouponDel(EnjoyshopApplication.getUsername2(), data.getVipId(), data.getShopId(), new HzsResultCallback<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    // A reply containing "failback" counts as failure,
                                                    // and the text before the first "##" is toasted:
                                                    // "X##failback" shows "X". Without "##", the whole
                                                    // trimmed reply is shown.
                                                    if (result.trim().contains("failback")) {
                                                        String[] split = result.trim().split("##");
                                                        ToastUtils.showSafeToast(mContext, split[0]);
                                                    } else {
                                                        ToastUtils.showSafeToast(mContext, "下架成功");
                                                        // Removal goes through the iterator so the list can
                                                        // shrink while it is being walked. Every entry
                                                        // sharing the vipId is dropped, duplicates included.
                                                        Iterator<StudyRoomVipLevel> it = mDataList.iterator();
                                                        while (it.hasNext()) {
                                                            StudyRoomVipLevel next = it.next();
                                                            // Compared with equals on the bound item's id, so
                                                            // that id must be non-null.
                                                            if (data.getVipId().equals(next.getVipId())) {
                                                                it.remove();
                                                            }
                                                        }
                                                        // Redraws the whole list, since removed positions
                                                        // are not tracked.
                                                        notifyDataSetChanged();
                                                    }
                                                }

                                                @Override
                                                public void onError(String msg) {
                                                    // Network failure only shows a toast; the list is
                                                    // left unchanged.
                                                    ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                                }
                                            });

                                        }
                                    }).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create();
                    dialog.show();
                    // Set after show, so back presses and outside taps cannot dismiss the dialog;
                    // only its two buttons close it.
                    dialog.setCancelable(false);
                }
            });
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //购买

                }
            });


            // Assigned after all listeners are attached; the listeners use the captured data, not
            // this field.
            mm = data;


        }

    }

    @Override
    public int getViewType(int position) {
        // Every position uses this layout id as its view type.
        return R.layout.item_studyroom_shopcoupon;
    }


}
