/*
 * Lists packages in a RecyclerView and lets the user redeem a row either with gold coins or with
 * the recharge account balance. onBindData fills each row's text according to the adapter-wide
 * type code "6", "7" or "8". It then attaches two click listeners. Each builds a confirmation
 * message, shows a dialog and, on confirm, sends a request through TaskRequestInterface. A reply
 * containing "failback" is shown as a toast and the screen stays open; any other reply shows
 * success and finishes the hosting activity, so the constructor's Context must be an
 * AppCompatActivity.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.VipLevelBean;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;

import java.util.List;

/**
 * Each row is one VipLevelBean; the type code is fixed per adapter instance, so every row in one
 * list is labelled and redeemed the same way.
 */
public class VipLevelBuyAdapter extends BaseRvAdapter<VipLevelBean, VipLevelBuyAdapter.CommentViewHolder> {

    private HzsResultCallback<String> mCallback;
    private Context mContext;
    /**
     * Compared against "6", "7" and "8"; it picks both the row labels and the service name
     * ("member", "refresh" or "top") sent when a row is redeemed.
     */
    private String mVipType;

    /**
     * The context is kept in its own field because the dialogs, the toasts and the finish() call
     * in onBindData all use it.
     */
    public VipLevelBuyAdapter(String VipType,Context context, List<VipLevelBean> list, HzsResultCallback<String> mCallback) {
        super(context, list);
        this.mVipType = VipType;
        this.mContext = context;
        this.mCallback = mCallback;
    }

    @Override
    public void onBindData(CommentViewHolder holder, final VipLevelBean bean, int position) {

        bean.getVipId();
        bean.getVipName();
        double vipDiscount = bean.getVipDiscount();
        // vipLimit and vipPrice are final so the anonymous click and dialog listeners below can
        // capture them; those listeners use this bean's values from bind time.
        final Integer vipLimit = bean.getVipLimit();
        final double vipPrice = bean.getVipPrice();
        bean.getVipIsshowtag();
        bean.getVipTag();
        String vipDesc = bean.getVipDesc();
        bean.getVipType();
        bean.getVipUnitprice();

        // The three type blocks differ only in the name suffix. Example: vipPrice 100 and
        // vipDiscount 0.8 give a struck-through original price built from 100, a discount label
        // built from 8 (0.8 × 10), and an actual price built from 80.
        if ("6".equals(mVipType)) {
            holder.tvVipName.setText(vipLimit + "天会员" );

            holder.tvVipDesc.setText(String.valueOf(vipDesc));
            // A factor of exactly 1 means full price, so the label says there is no discount
            // instead of showing a computed value.
            if (1 == vipDiscount) {
                holder.tvVipDiscount.setText("无折扣");
            } else {
                holder.tvVipDiscount.setText(NumUtils.decimalPointExchange(vipDiscount * 10) + "折");
            }
                holder.tvOriginVipPrice.setText(NumUtils.decimalPointExchange(vipPrice) + "元");
                // setFlags replaces all of the paint's flags with strike-through plus
                // anti-aliasing, so a line is drawn through the original price.
                holder.tvOriginVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG);
                holder.tvVipPrice.setText("实付：" + NumUtils.decimalPointExchange((vipPrice * vipDiscount))+ "元");
        }
        if ("7".equals(mVipType)) {

            holder.tvVipName.setText(vipLimit + "次刷新");
            holder.tvVipDesc.setText(String.valueOf(vipDesc));
            if (1 == vipDiscount) {
                holder.tvVipDiscount.setText("无折扣");
            } else {
                holder.tvVipDiscount.setText(NumUtils.decimalPointExchange(vipDiscount * 10) + "折");
            }
                holder.tvOriginVipPrice.setText(NumUtils.decimalPointExchange(vipPrice) + "元");
                holder.tvOriginVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG);
                holder.tvVipPrice.setText("实付：" + NumUtils.decimalPointExchange((vipPrice * vipDiscount))+ "元");
        }
        if ("8".equals(mVipType)) {

            holder.tvVipName.setText(vipLimit + "次置顶");
            holder.tvVipDesc.setText(String.valueOf(vipDesc));
            if (1 == vipDiscount) {
                holder.tvVipDiscount.setText("无折扣");
            } else {
                holder.tvVipDiscount.setText(NumUtils.decimalPointExchange(vipDiscount * 10) + "折");
            }
                holder.tvOriginVipPrice.setText(NumUtils.decimalPointExchange(vipPrice) + "元");
                holder.tvOriginVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG);
                holder.tvVipPrice.setText("实付：" + NumUtils.decimalPointExchange((vipPrice * vipDiscount))+ "元");
        }

        holder.tvGoldExchange.setOnClickListener(new View.OnClickListener() {

            // These are fields of the listener rather than locals so the nested dialog listener
            // can read finalVipType without it being final. They keep their last values between
            // clicks and are overwritten whenever a type block matches.
            String finalVipType = "";
            String goldcoinOverPlus = "";
            @Override
            public void onClick(View v) {
                double goldcoinExchange = NumUtils.decimalPointExchange(vipPrice * vipDiscount);
                // The coin cost is the discounted price times 10000, halved and truncated to int.
                // For example, a discounted price of 80 costs 400000 coins and 1.23 costs 6150.
                int goldcoinExchangeActual = (int) (goldcoinExchange * 10000.0 / 2.0);//实际消耗金币

                // The message shows the package, the coin balance read from the logged-in user at
                // click time, the cost and a question asking whether to proceed.
                if ("6".equals(mVipType)) {
                    goldcoinOverPlus = String.valueOf(vipLimit) + "天会员兑换" +
                            "\n金币余额：" +
                            EnjoyshopApplication.getSysLogin().getGoldNums() +
                            "\n消耗金币：" + goldcoinExchangeActual +
                            "\n是否兑换？";
                    finalVipType = "member";
                }
                if ("7".equals(mVipType)) {
                    goldcoinOverPlus = String.valueOf(vipLimit) + "次刷新兑换" +
                            "\n金币余额：" +
                            EnjoyshopApplication.getSysLogin().getGoldNums() +
                            "\n消耗金币：" + goldcoinExchangeActual  +
                            "\n是否兑换？";
                    finalVipType = "refresh";
                }
                if ("8".equals(mVipType)) {
                    goldcoinOverPlus = String.valueOf(vipLimit) + "次置顶兑换" +
                            "\n金币余额：" +
                            EnjoyshopApplication.getSysLogin().getGoldNums() +
                            "\n消耗金币：" + goldcoinExchangeActual  +
                            "\n是否兑换？";
                    finalVipType = "top";
                }

                // Only the confirm button sends a request; the cancel listener does nothing beyond
                // the dialog closing.
                Dialog dialog = new AlertDialog.Builder(mContext,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage(goldcoinOverPlus)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the package count, the service name, the current username
                                // and the coin cost; the result comes back through the callback
                                // below.
                                TaskRequestInterface.goldCoinConvert(vipLimit, finalVipType,EnjoyshopApplication.getUsername2(), goldcoinExchangeActual, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String msg) {
                                        // A network error only shows a toast and leaves the screen
                                        // open, so the user can try again.
                                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String msg) {
                                        // A refused redemption is detected by "failback" in the
                                        // reply, and the text before the first "##" is shown. For
                                        // example, "Not enough##failback" shows "Not enough"; a
                                        // reply with no "##" is shown whole after trimming.
                                        if (msg.trim().contains("failback")) {
                                            String[] msgs = msg.trim().split("##");
                                            ToastUtils.showSafeToast(mContext,msgs[0]);
                                            return;
                                        }

                                        // On success the hosting activity is closed. This cast
                                        // throws ClassCastException if the adapter was built with
                                        // a context that is not an AppCompatActivity.
                                        ToastUtils.showSafeToast(mContext,"兑换成功");
                                        ((AppCompatActivity)mContext).finish();

                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
                // Called after show(); from then on back presses and touches outside the dialog do
                // not dismiss it, so the user must pick a button.
                dialog.setCancelable(false);

            }
        });
        holder.tvVipBuy.setOnClickListener(new View.OnClickListener() {
            String finalVipType = "";
            String rechargepointOverPlus = "";
            @Override
            public void onClick(View v) {
                // The recharge cost is the discounted price itself, kept as a double rather than
                // converted to coins as the exchange above does.
                double rechargepointExchangeActual = NumUtils.decimalPointExchange(vipPrice * vipDiscount);//实际消耗金额

                if ("6".equals(mVipType)) {
                    rechargepointOverPlus = String.valueOf(vipLimit) + "天会员兑换" +
                            "\n充值账户余额：" +
                            EnjoyshopApplication.getSysLogin().getRechargepoint() +
                            "\n消耗金额：" + rechargepointExchangeActual +
                            "\n是否兑换？";
                    finalVipType = "member";
                }
                if ("7".equals(mVipType)) {
                    rechargepointOverPlus = String.valueOf(vipLimit) + "次刷新兑换" +
                            "\n充值账户余额：" +
                            EnjoyshopApplication.getSysLogin().getRechargepoint() +
                            "\n消耗金额：" + rechargepointExchangeActual  +
                            "\n是否兑换？";
                    finalVipType = "refresh";
                }
                if ("8".equals(mVipType)) {
                    rechargepointOverPlus = String.valueOf(vipLimit) + "次置顶兑换" +
                            "\n充值账户余额：" +
                            EnjoyshopApplication.getSysLogin().getRechargepoint() +
                            "\n消耗金额：" + rechargepointExchangeActual  +
                            "\n是否兑换？";
                    finalVipType = "top";
                }

                Dialog dialog = new AlertDialog.Builder(mContext,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage(rechargepointOverPlus)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same flow as the coin exchange, but it charges the recharge
                                // balance and sends the monetary amount.
                                TaskRequestInterface.rechargePointConvertAddService(vipLimit, finalVipType,EnjoyshopApplication.getUsername2(), rechargepointExchangeActual, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String msg) {
                                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onSuccess(String msg) {
                                        if (msg.trim().contains("failback")) {
                                            String[] msgs = msg.trim().split("##");
                                            ToastUtils.showSafeToast(mContext,msgs[0]);
                                            return;
                                        }

                                        ToastUtils.showSafeToast(mContext,"兑换成功");
                                        ((AppCompatActivity)mContext).finish();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's parameters are applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_cardview_vip_level_buy_shop, parent, false);
        return new VipLevelBuyAdapter.CommentViewHolder(itemView);
    }

    /**
     * Looks up each view once when the holder is created, so onBindData can reuse them for every
     * row it binds.
     */
    public class CommentViewHolder extends BaseRvViewHolder {

        TextView tvVipName;
        TextView tvVipDiscount;
        TextView tvOriginVipPrice;
        TextView tvVipPrice;
        TextView tvVipDesc;
        TextView tvVipBuy;
        TextView tvGoldExchange;
        CardView card;


        public CommentViewHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card);
            tvVipName = itemView.findViewById(R.id.tvVipName);
            tvVipDiscount = itemView.findViewById(R.id.tvVipDiscount);
            tvOriginVipPrice = itemView.findViewById(R.id.tvOriginVipPrice);
            tvVipPrice = itemView.findViewById(R.id.tvVipPrice);
            tvVipDesc = itemView.findViewById(R.id.tvVipDesc);
            tvVipBuy = itemView.findViewById(R.id.tvVipBuy);
            tvGoldExchange = itemView.findViewById(R.id.tvGoldExchange);

        }
    }

}
