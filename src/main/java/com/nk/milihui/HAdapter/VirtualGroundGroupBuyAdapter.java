/*
 * Binds group-buy goods cards, each showing stock, price and a live countdown to the activity's
 * end time, and wires up their buttons. Each holder owns one CountDownTimer, cancelled and
 * replaced on every bind, and also records it in the adapter's countDownMap so cancelAllTimers can
 * stop the timers of all holders. A card click checks the deadline and the stock, then requests
 * the goods by id. The shop button loads shop data and opens MainActivity, and the group-buy
 * button shows a GoodsGroupBuyReceiveDialog. No listeners are attached when showType is
 * "franchisee".
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HDialog.GoodsGroupBuyReceiveDialog;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.Date;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualGroundGroupBuyAdapter extends VirtualAdapter<GroundActivity> {
    private Context mContext;
    private String showType;


    /**
     * Shared by all holders; each tap on a group-buy button overwrites it with a new dialog.
     */
    private GoodsGroupBuyReceiveDialog receiveDialog = null;

    /**
     * Keyed by the hashCode of a holder's end-time TextView. Re-binding the same holder replaces
     * its entry rather than adding a new one, so the map holds at most one timer per holder view.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public VirtualGroundGroupBuyAdapter(LayoutHelper layoutHelper, Context context, String mshowType) {
        super(layoutHelper);
        mContext = context;
        this.showType = mshowType;
        this.countDownMap = new SparseArray<>();
    }

    /**
     * Walks the map by index through keyAt and cancels each timer. Entries are not removed, so
     * calling this again only cancels the same timers a second time, which does nothing more.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        LogUtils.e("TAG", "size :  " + countDownMap.size());
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundActivity> onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    private void computeTime(long d, long h, long lm, long ls) {
    }

    @Override
    public int getViewType(int position) {
        // All positions use this one layout, so every row is a VH.
        return R.layout.item_group_buy;
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundActivity> implements View.OnClickListener {
        Context ctx;
        CardView cvGroupBuyGoods;
        RoundImageView ivGoodsImage;
        TextView tvGoodsTitle;
        TextView tvGoodsPrice;
        TextView tvEndTime;
        TextView tvLimitNum;
        TextView tvGoodsNum;

        TextView tvIntoShop;
        TextView tvGroupBuy;

        public VH(View itemView) {
            super(itemView);

            ctx = itemView.getContext();
            cvGroupBuyGoods = itemView.findViewById(R.id.cv_group_buy_goods);

            tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
            tvLimitNum = itemView.findViewById(R.id.tv_limit_num);
            ivGoodsImage = itemView.findViewById(R.id.iv_goods_image);
            tvGoodsTitle = itemView.findViewById(R.id.tv_goods_title);
            tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
            tvIntoShop = itemView.findViewById(R.id.tv_into_shop);
            tvGroupBuy = itemView.findViewById(R.id.tv_group_buy);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(GroundActivity data) {
            data.getActivityId();
            data.getActivityName();
            data.getStartTime();
            Date endTime = data.getEndTime();
            data.getType();
            data.getCreatUser();
            double price = data.getPrice();
            int num = data.getNum();
            data.getDiscount();
            data.getFullPrice();
            data.getSubPrice();
            data.getValidDays();
            String resourceImage = data.getResourceImage();
            String resourceName = data.getResourceName();
            // The resource id is '#'-separated: the first part is the goods id and the optional
            // second part is the shop owner. With no '#', shopOwner stays "" and the shop button
            // later does nothing.
            String[] split = data.getResourceId().split("#");
            String goodsId = split[0];
            String shopOwner = "";
            if (split.length > 1) {
                shopOwner = split[1];
            }
            // Only the first of the '#'-separated image paths is loaded. An empty string is passed
            // through as is.
            String goodsImage = resourceImage;
            if (!"".equals(resourceImage)) {
                goodsImage = resourceImage.split("#")[0];
            }

            tvGoodsNum.setText("余：" + num);
            ivGoodsImage.setSrccenterCrop(goodsImage);
            tvGoodsTitle.setText(resourceName);
            tvGoodsPrice.setText("团购价：" + price + "元");

            // The remaining milliseconds are computed once at bind time. The card's click handler
            // captures this value, so its deadline check uses the bind-time result, not the live
            // clock.
            long countDowmTime = endTime.getTime() - System.currentTimeMillis();
            // A recycled holder may still have a timer running from its previous item. Cancelling
            // it stops two timers from writing into the same TextViews.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            if (countDowmTime > 0) {
                tvEndTime.setTextColor(mContext.getResources().getColor(R.color.orange));
                tvLimitNum.setTextColor(mContext.getResources().getColor(R.color.orange));
                // The timer runs for the full remaining time and ticks every 1000 ms.
                countDownTimer = new CountDownTimer(countDowmTime, 1000) {
                    @Override
                    public void onTick(long tm) {
                        // Each tick recomputes the remaining time from the clock instead of using
                        // tm, then splits it by integer division. For example, 90061000 ms gives
                        // 90061 s, 1501 min and 25 h, so days = 1, hours = 25 − 24 = 1, minutes =
                        // 1501 − 1500 = 1 and seconds = 90061 − 90060 = 1, which displays as
                        // 1天1时1分1秒.
                        long time2 = endTime.getTime() - System.currentTimeMillis();
                        long second = time2 / 1000;
                        long likeMinute = second / 60;
                        long likeHour = likeMinute / 60;
                        long days = likeHour / 24;
                        long hours = likeHour - days * 24;
                        long minutes = likeMinute - likeHour * 60;
                        long seconds = second - likeMinute * 60;

                        computeTime(days, hours, minutes, seconds);
                        tvEndTime.setText(days + "天" + hours + "时" + minutes + "分" + seconds + "秒");
                        tvLimitNum.setText("团购中");
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the card switches to the base colour and the
                        // fixed ended text, which is the same state the else branch sets for items
                        // already past their end.
                        tvEndTime.setTextColor(mContext.getResources().getColor(R.color.base_color));
                        tvLimitNum.setTextColor(mContext.getResources().getColor(R.color.base_color));
                        tvEndTime.setText("00:00:00");
                        tvLimitNum.setText("已截止");
                    }
                };
                countDownTimer.start();
                // The timer is registered only when one is actually started, so expired items add
                // nothing to the map.
                countDownMap.put(tvEndTime.hashCode(), countDownTimer);
            } else {
                tvEndTime.setTextColor(mContext.getResources().getColor(R.color.base_color));
                tvLimitNum.setTextColor(mContext.getResources().getColor(R.color.base_color));
                tvEndTime.setText("00:00:00");
                tvLimitNum.setText("已截止");
            }

            // Equals on the literal means a null showType still gets all three listeners.
            if (!"franchisee".equals(showType)) {
                cvGroupBuyGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every handler first checks ClickUtil.isFastClick() and ignores the tap
                        // when it reports true.
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        if (countDowmTime <= 0) {
                            ToastUtils.showSafeToast(mContext, "该团购已截止");
                            return;
                        }
                        if (num <= 0) {
                            ToastUtils.showSafeToast(mContext, "该团购已售完");
                            return;
                        }
                        TaskRequestInterface.GetGoodsById(goodsId, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String jsonStr) {
                                // The server signals failure with a response containing
                                // "failback". The text before the first "##" is shown as the toast
                                // message.
                                if (jsonStr.trim().contains("failback")) {
                                    String[] jsonStr1 = jsonStr.trim().split("##");
                                    ToastUtils.showSafeToast(mContext, jsonStr1[0]);
                                    return;
                                }
                                BaiChuangHuiGoods baiChuangHuiGoods = JsonUtils.fromJson(jsonStr, BaiChuangHuiGoods.class);
                            }

                            @Override
                            public void onError(String errorStr) {
                                ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                            }
                        });
                    }
                });

                // The variable is copied into a final local because the anonymous listener can
                // only capture effectively final variables, and shopOwner is reassigned above.
                String finalShopOwner = shopOwner;
                tvIntoShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        if (!"".equals(finalShopOwner)) { // 进店
                            // The second argument is the ground id taken from the bean returned by
                            // EnjoyshopApplication.getGuanZhuBean().
                            TaskRequestInterface.GroundShopGoodsBeanGet(finalShopOwner, EnjoyshopApplication.getGuanZhuBean().getGroundId(), new HzsResultCallback<String>() {
                                @Override
                                public void onSuccess(String shopjsonStr) {
                                    if (shopjsonStr.trim().contains("failback")) {
                                        String[] jsonStr1 = shopjsonStr.trim().split("##");
                                        ToastUtils.showSafeToast(mContext, jsonStr1[0]);
                                        return;
                                    }
                                    // The parsed shop bean is serialised back to JSON and passed
                                    // to MainActivity in the "groundshopbean" extra, with "type"
                                    // naming the page.
                                    GroundShopGoodsBean groundShopGoodsBean = JsonUtils.fromJson(shopjsonStr.trim(), GroundShopGoodsBean.class);
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "社区店铺");
                                    bundle.putString("groundshopbean", JsonUtils.toJson(groundShopGoodsBean));
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onError(String shopstr) {
                                    ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                }
                            });
                        }
                    }
                });

                tvGroupBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        // The whole bound GroundActivity is passed to the dialog.
                        receiveDialog = new GoodsGroupBuyReceiveDialog(data, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String str) {

                            }

                            @Override
                            public void onError(String str) {

                            }
                        });


                        // The cast requires mContext to be an AppCompatActivity. Any other Context
                        // throws ClassCastException here.
                        receiveDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
        }

        /**
         * The timer belongs to this holder. onBind cancels it before starting another.
         */
        public CountDownTimer countDownTimer;
    }
}
