/*
 * Shows a ground's activity coupons as a RecyclerView list and lets users buy or claim them from a
 * confirmation dialog. getItemViewType maps each item's type code to a view type,
 * onCreateViewHolder builds a matching holder, and onBindViewHolder fills in the texts and
 * attaches a click listener to the cover image. Member coupons are paid for through
 * RechargePointUseDialog, while no-threshold and full-reduction coupons are claimed through
 * TaskRequestInterface.GroundActivityReceive. After a successful purchase or claim, the shop is
 * fetched by the coupon's creator and the ground id, and MainActivity opens with the shop data in
 * its extras. The list is held in mList and can be appended to or replaced.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HDialog.GoodsGroupBuyReceiveDialog;
import com.nk.milihui.HDialog.RechargePointUseDialog;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GroundActivityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These codes equal the GroundActivity.getType() values they stand for. getItemViewType maps 0
     * to 3 onto them and sends any other value to TYPE_NO_THRESHOLD.
     */
    private static final int TYPE_MEMBER = 0;  //会员卷券
    private static final int TYPE_NO_THRESHOLD = 1;  //无门槛卷券
    private static final int TYPE_FULL_DEC = 2;  //满减卷券
    private static final int TYPE_DISCOUNT_GOODS = 3;  //折扣商品

    /**
     * Used for dialogs, toasts and starting MainActivity. The member branch casts it to
     * AppCompatActivity to reach the support fragment manager, so it must be an AppCompatActivity
     * when a member coupon is tapped.
     */
    private final Context mContext;
    /**
     * The constructor keeps the caller's list object itself, so addData appends into that same
     * list. It stays shared until clearData swaps in a new ArrayList.
     */
    private List<GroundActivity> mList;
    /**
     * Supplies the ground id passed to every shop lookup that follows a successful purchase or
     * claim.
     */
    private GroundBean mGroundBean;
    /**
     * When this equals "franchisee", no click listener is attached to any cover, so rows only
     * display.
     */
    private String showType;
    private final String TAG = "GroundActivityItemAdapter ";
    /**
     * The key highlighted by setText. clearData resets it to the empty string, which disables
     * highlighting.
     */
    private String mKey;
    private OnItemClickListener<GroundActivity> mOnItemClickListener;

    private List<GroundActivity> mDatas = new ArrayList<>();
    private GoodsGroupBuyReceiveDialog receiveDialog = null;


    public GroundActivityItemAdapter(Context context, List<GroundActivity> list, String showType, GroundBean mGroundBean) {
        this.mContext = context;
        mList = list;
        this.showType = showType;
        this.mGroundBean = mGroundBean;

    }

    private GroundActivity getData(int position) {
        return mList.get(position);
    }

    /**
     * When content is non-empty and contains a non-empty mKey, KeyWordUtil rebuilds the text with
     * the matches coloured #27ae60. Otherwise, including null or empty content, the text is set
     * unchanged.
     */
    private void setText(TextView textView, String content) {
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(mKey) && content.contains(mKey)) {
            textView.setText(KeyWordUtil.matcherSearchTitleBackColor(Color.parseColor("#27ae60"), content, mKey));
        } else {
            textView.setText(content);
        }
    }

    /**
     * Delegates with position 0, so the change notice sent in addData(int, List) starts at the
     * first row.
     */
    public void addData(List<GroundActivity> datas) {
        addData(0, datas);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // The list is replaced rather than cleared, so a list passed to the constructor keeps its
        // items. notifyDataSetChanged then redraws every row from the new empty list.
        mList = new ArrayList<>();
        mKey = "";
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not announced to the
     * RecyclerView.
     */
    public List<GroundActivity> getDatas() {
        return mList;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        GroundActivity bean = mList.get(position);
        if (bean.getType() == 0) {//会员卷券
            return TYPE_MEMBER;
        } else if (1 == bean.getType()) {//无门槛卷券
            return TYPE_NO_THRESHOLD;
        } else if (2 == bean.getType()) {//满减卷券
            return TYPE_FULL_DEC;
        }else if(3==bean.getType()){//折扣商品
            return TYPE_DISCOUNT_GOODS;
        } else {
            // Unknown type codes are shown as no-threshold coupons. As a result,
            // onCreateViewHolder's final fallback branch is never reached through this method.
            return TYPE_NO_THRESHOLD;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the bound item. It must match the type given to
        // onCreateViewHolder, or the holder casts below throw ClassCastException.
        int viewType = getItemViewType(position);
        LogUtils.d("GroundActivityItemAdapter  "+"  position:"+position+"   viewType:"+viewType);

        if (viewType == TYPE_MEMBER) {
            MemberHolder memberHolder = (MemberHolder) holder;
            final GroundActivity bean = mList.get(position);
            // The title reads price + "元 " + resource name. The price row reads discount + "折 " +
            // validity days + "天", and both go through setText so a search key can be highlighted.
            setText(memberHolder.tvTitle,String.valueOf(bean.getPrice())+"元 "+bean.getResourceName());
            memberHolder.tvNum.setVisibility(View.VISIBLE);
            memberHolder.tvNum.setText("余"+bean.getNum());
            setText(memberHolder.tvPrice,String.valueOf(bean.getDiscount())+"折 "+String.valueOf(bean.getValidDays())+"天");
            memberHolder.ivCover.setSrccenterCrop(bean.getResourceImage());
            // A listener set on each bind replaces the one left from the holder's previous item,
            // so a recycled row always acts on the item currently bound.
            if (!"franchisee".equals(showType)) {
                memberHolder.ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirmation dialog. The negative button only dismisses it; only the
                        // positive button starts a purchase.
                        Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("是否购买"+String.valueOf(bean.getDiscount())+"折"+String.valueOf(bean.getValidDays())+"天会员券？ ")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Pays for the coupon with its price, labelled with the
                                        // resource name joined to the activity name. The dialog is
                                        // shown through the activity's support fragment manager.
                                        new RechargePointUseDialog(bean,bean.getPrice(),mContext,bean.getResourceName()+bean.getActivityName(),new HzsResultCallback<String>() {
                                            @Override
                                            public void onSuccess(String msg) {
                                                ToastUtils.showSafeToast(mContext,"购买成功");
                                                // Runs only after the payment callback succeeds. It
                                                // looks up the shop of the coupon's creator in this
                                                // ground so the user can be taken to it.
                                                TaskRequestInterface.GroundShopGoodsBeanGet(bean.getCreatUser(),mGroundBean.getGroundId(),new HzsResultCallback<String>() {
                                                    @Override
                                                    public void onSuccess(String msg) {
                                                        // A reply containing "failback" is treated as an
                                                        // error and only the text before the first "##" is
                                                        // toasted; for example, "A##failback" shows "A". Any
                                                        // other reply is parsed as GroundShopGoodsBean JSON.
                                                        if (msg.trim().contains("failback")) {
                                                            String[] s = msg.trim().split("##");
                                                            ToastUtils.showSafeToast(mContext, s[0]);
                                                        } else {
                                                            // The parsed bean is serialized back to JSON and
                                                            // passed as the "groundshopbean" extra, alongside
                                                            // "type" = "社区店铺", so MainActivity receives the shop
                                                            // as a string.
                                                            GroundShopGoodsBean groundShopGoodsBean = JsonUtils.fromJson(msg.trim(), GroundShopGoodsBean.class);
                                                            Intent mIntent = new Intent(mContext, MainActivity.class);
                                                            Bundle mBundle = new Bundle();
                                                            mBundle.putString("type", "社区店铺");
                                                            mBundle.putString("groundshopbean", JsonUtils.toJson(groundShopGoodsBean));
                                                            mIntent.putExtras(mBundle);
                                                            mContext.startActivity(mIntent);
                                                        }
                                                    }

                                                    // Shop-lookup failures are silent; the purchase
                                                    // toast has already been shown.
                                                    @Override
                                                    public void onError(String msg) {

                                                    }
                                                });
                                            }

                                            // A failed or cancelled payment shows nothing here,
                                            // and no shop lookup follows.
                                            @Override
                                            public void onError(String msg) {

                                            }
                                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create();
                        dialog.show();
                        // Called after show(). It stops back presses and outside taps from closing
                        // the dialog, so only the two buttons dismiss it.
                        dialog.setCancelable(false);
                    }
                });
            }
        } else if (viewType == TYPE_NO_THRESHOLD) {
            // No-threshold coupon: the title is the resource name, the price row is subPrice +
            // "元", and tapping claims it for free.
            ThresholdHolder thresholdHolder=(ThresholdHolder)holder;
            final GroundActivity bean = mList.get(position);
            setText(thresholdHolder.tvTitle,bean.getResourceName());
            thresholdHolder.tvNum.setVisibility(View.VISIBLE);
            thresholdHolder.tvNum.setText("余"+bean.getNum());
            setText(thresholdHolder.tvPrice,String.valueOf(bean.getSubPrice())+"元");
            thresholdHolder.ivCover.setSrccenterCrop(bean.getResourceImage());
            if (!"franchisee".equals(showType)) {
                thresholdHolder.ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("是否领取"+bean.getSubPrice()+"元无门槛券？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The claim is sent with the user name from
                                        // EnjoyshopApplication.getUsername2, the activity id and
                                        // the shop id. A transport error toasts a retry message.
                                        TaskRequestInterface.GroundActivityReceive(EnjoyshopApplication.getUsername2(),bean.getActivityId(), bean.getShopId(), new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String msg) {
                                                ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(String msg) {
                                                // Same "failback" check as the shop lookup. Only a
                                                // claim that is not rejected toasts success and goes
                                                // on to the shop lookup and navigation.
                                                if (msg.trim().contains("failback")) {
                                                    String[] s = msg.trim().split("##");
                                                    ToastUtils.showSafeToast(mContext, s[0]);
                                                } else {
                                                    ToastUtils.showSafeToast(mContext, "领取成功");
                                                    // Same lookup and MainActivity launch as the member
                                                    // branch, keyed by coupon creator and ground id.
                                                    TaskRequestInterface.GroundShopGoodsBeanGet(bean.getCreatUser(),mGroundBean.getGroundId(),new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onSuccess(String msg) {
                                                            if (msg.trim().contains("failback")) {
                                                                String[] s = msg.trim().split("##");
                                                                ToastUtils.showSafeToast(mContext, s[0]);
                                                            } else {
                                                                GroundShopGoodsBean groundShopGoodsBean = JsonUtils.fromJson(msg.trim(), GroundShopGoodsBean.class);
                                                                Intent mIntent = new Intent(mContext, MainActivity.class);
                                                                Bundle mBundle = new Bundle();
                                                                mBundle.putString("type", "社区店铺");
                                                                mBundle.putString("groundshopbean", JsonUtils.toJson(groundShopGoodsBean));
                                                                mIntent.putExtras(mBundle);
                                                                mContext.startActivity(mIntent);
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(String msg) {

                                                        }
                                                    });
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
                        dialog.show();
                        dialog.setCancelable(false);
                    }
                });
            }
        } else if (viewType == TYPE_FULL_DEC) {
            // Full-reduction coupon: the price row reads "满" + fullPrice + "减" + subPrice. Its
            // claim and navigation steps match the no-threshold branch.
            FullDecHolder fullDecHolder=(FullDecHolder)holder;
            final GroundActivity bean = mList.get(position);
            setText(fullDecHolder.tvTitle,bean.getResourceName());
            fullDecHolder.tvNum.setVisibility(View.VISIBLE);
            fullDecHolder.tvNum.setText("余"+bean.getNum());
            setText(fullDecHolder.tvPrice,"满"+bean.getFullPrice()+"减"+bean.getSubPrice());
            fullDecHolder.ivCover.setSrccenterCrop(bean.getResourceImage());
            if (!"franchisee".equals(showType)) {
                fullDecHolder.ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("是否领取满"+bean.getFullPrice()+"减"+bean.getSubPrice()+"满减券？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Same claim request and error toast as the no-threshold
                                        // branch.
                                        TaskRequestInterface.GroundActivityReceive(EnjoyshopApplication.getUsername2(),bean.getActivityId(), bean.getShopId(), new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String msg) {
                                                ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(String msg) {
                                                // A rejected claim shows the server text before
                                                // "##"; anything else counts as a successful claim.
                                                if (msg.trim().contains("failback")) {
                                                    String[] s = msg.trim().split("##");
                                                    ToastUtils.showSafeToast(mContext, s[0]);
                                                } else {
                                                    ToastUtils.showSafeToast(mContext, "领取成功");
                                                    // On success the coupon creator's shop in this
                                                    // ground is fetched and opened in MainActivity.
                                                    TaskRequestInterface.GroundShopGoodsBeanGet(bean.getCreatUser(),mGroundBean.getGroundId(),new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onSuccess(String msg) {
                                                            if (msg.trim().contains("failback")) {
                                                                String[] s = msg.trim().split("##");
                                                                ToastUtils.showSafeToast(mContext, s[0]);
                                                            } else {
                                                                GroundShopGoodsBean groundShopGoodsBean = JsonUtils.fromJson(msg.trim(), GroundShopGoodsBean.class);
                                                                Intent mIntent = new Intent(mContext, MainActivity.class);
                                                                Bundle mBundle = new Bundle();
                                                                mBundle.putString("type", "社区店铺");
                                                                mBundle.putString("groundshopbean", JsonUtils.toJson(groundShopGoodsBean));
                                                                mIntent.putExtras(mBundle);
                                                                mContext.startActivity(mIntent);
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(String msg) {

                                                        }
                                                    });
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
                        dialog.show();
                        dialog.setCancelable(false);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MEMBER) {
            return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_activity, parent, false));
        } else if (viewType == TYPE_NO_THRESHOLD) {
            return new ThresholdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_activity, parent, false));
        } else if (viewType == TYPE_FULL_DEC) {
            return new FullDecHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_activity, parent, false));
        } else if(viewType==TYPE_DISCOUNT_GOODS){
            return new DiscountGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_activity, parent, false));
        }else {
            return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_activity, parent, false));
        }
    }

    /**
     * Looks up the cover, title, price and remaining-count views, then points the layout's
     * BlurringView at the ll_bg container so that container is what it blurs.
     */
    public class MemberHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_bg;
        public RoundImageView ivCover;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvNum;

        public MemberHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            BlurringView blurringView = itemView.findViewById(R.id.blurring_view);
            blurringView.setBlurredView(ll_bg);
        }
    }

    /**
     * Same lookups and blur wiring as MemberHolder; it is a separate class only so the
     * no-threshold cast matches.
     */
    public class ThresholdHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_bg;
        public RoundImageView ivCover;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvNum;

        public ThresholdHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            BlurringView blurringView = itemView.findViewById(R.id.blurring_view);
            blurringView.setBlurredView(ll_bg);
        }

    }
    /**
     * Same lookups and blur wiring, used for the full-reduction type.
     */
    public class FullDecHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_bg;
        public RoundImageView ivCover;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvNum;

        public FullDecHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            BlurringView blurringView = itemView.findViewById(R.id.blurring_view);
            blurringView.setBlurredView(ll_bg);
        }
    }

    /**
     * Created for type 3 items, with the same lookups and blur wiring as the other holders.
     */
    public class DiscountGoodsHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_bg;
        public RoundImageView ivCover;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvNum;

        public DiscountGoodsHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            BlurringView blurringView = itemView.findViewById(R.id.blurring_view);
            blurringView.setBlurredView(ll_bg);
        }
    }



    public void setOnItemClickListener(OnItemClickListener<GroundActivity> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * 添加数据
     */
    public void addData(int position, List<GroundActivity> datas) {
        // Null or empty input changes nothing. New items always go to the end regardless of
        // position, then a range-changed notice covers mList.size() items from position. For
        // example, 5 rows plus 3 new ones gives notifyItemRangeChanged(0, 8) when called through
        // addData(List).
        if (datas != null && datas.size() > 0) {
            mList.addAll(datas);
            notifyItemRangeChanged(position, mList.size());
        }
    }

}
