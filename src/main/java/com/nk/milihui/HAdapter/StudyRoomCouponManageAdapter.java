/*
 * Shows the study-room packages in a RecyclerView and lets the user delete one. onBindData fills a
 * row from a StudyRoomVipLevel. Hour packages (type 0) and day packages (type 1) get their length,
 * name, discount, price and discounted price, and each row shows only the delete button. Tapping
 * delete opens a confirm dialog, and confirming sends a delete request through
 * TaskRequestInterface. On success, the adapter removes the matching entries from the list given
 * to its constructor and redraws. The context used throughout is inherited from BaseRvAdapter.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.StudyRoomVipLevel;
import com.nk.milihui.HDialog.GoodsCategorySortDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;

import java.util.Iterator;
import java.util.List;

/**
 * 自习室：领券中心
 */
public class StudyRoomCouponManageAdapter extends BaseRvAdapter<StudyRoomVipLevel, StudyRoomCouponManageAdapter.CommentViewHolder> {
    private GoodsCategorySortDialog commentDialog3 = null;
    private final HzsResultCallback mCallback;
    /**
     * This is the list given to the constructor, which is also handed to the base class, and the
     * delete callback edits it in place.
     */
    private List<StudyRoomVipLevel> mDates ;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param dataList 数据来源
     */
    public StudyRoomCouponManageAdapter(Context context, List<StudyRoomVipLevel> dataList, HzsResultCallback mCallback) {
        super(context, dataList);
        this.mDates = dataList;
        this.mCallback = mCallback;
    }

    @Override
    public void onBindData(final CommentViewHolder holder, final StudyRoomVipLevel data, int position) {
        final String vipId = data.getVipId();
        Integer vipSort = data.getVipSort();
        final String vipName = data.getVipName();
        final Double vipDiscount = data.getVipDiscount();
        final Integer vipLimit = data.getVipLimit();
        final Double vipPrice = data.getVipPrice();
        final String vipDesc = data.getVipDesc();
        final Integer vipType = data.getVipType();
        final Double vipUnitprice = data.getVipUnitprice();
        final String vipCreatUser = data.getVipCreatUser();
        data.getShopId();
//      自习室：领券中心
        holder.tvReceive.setVisibility(View.GONE);//领取
        holder.tvSelectUse.setVisibility(View.GONE);//使用
        holder.tvBuy.setVisibility(View.GONE);//购买
        holder.tvCancle.setVisibility(View.VISIBLE);//取消

        // vipType chooses the unit: 0 labels the limit in hours and 1 in days, so a limit of 3 is
        // shown as 3 followed by the hour or day word; other types set none of these texts.
        if (vipType == 0 ) {
            holder.tvVipLimit.setText(vipLimit + "小时");
            holder.tvVipName.setText("小时卡套餐");
            holder.tvEnterShop.setVisibility(View.GONE);
            holder.tvGoShop.setVisibility(View.GONE);
            holder.tvVipDiscount.setText("折扣：" + NumUtils.decimalPointExchange(vipDiscount));
            holder.tvVipPrice.setText("￥"+NumUtils.decimalPointExchange(vipPrice));
            // The discounted price is the price times the discount factor, so 30.0 at 0.8 gives
            // 24.0 before NumUtils formats it.
            holder.tvDiscountPrice.setText("折后：￥"+NumUtils.decimalPointExchange(vipPrice*vipDiscount));
            // Only an exact empty string hides the description, so any other value, whitespace
            // included, is shown.
            if ("".equals(vipDesc)){
                holder.tvVipDesc.setVisibility(View.GONE);
            }else {
                holder.tvVipDesc.setVisibility(View.VISIBLE);
                holder.tvVipDesc.setText(vipDesc);
            }
        }
        else if ( 1 == vipType ) {
            holder.tvVipLimit.setText(vipLimit + "天");
            holder.tvVipName.setText("天卡套餐");
            holder.tvEnterShop.setVisibility(View.GONE);
            holder.tvGoShop.setVisibility(View.GONE);
            holder.tvVipDiscount.setText("折扣：" + NumUtils.decimalPointExchange(vipDiscount));
            holder.tvVipPrice.setText("￥"+NumUtils.decimalPointExchange(vipPrice));
            holder.tvDiscountPrice.setText("折后：￥"+NumUtils.decimalPointExchange(vipPrice*vipDiscount));
            if ("".equals(vipDesc)){
                holder.tvVipDesc.setVisibility(View.GONE);
            }else {
                holder.tvVipDesc.setVisibility(View.VISIBLE);
                holder.tvVipDesc.setText(vipDesc);
            }
        }

        holder.tvEnterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tvSelectUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Delete is a two-step flow: this click only builds and shows the dialog, and the network
        // request runs from the positive button.
        holder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The AppCompat alert theme is passed explicitly, so the dialog takes that style
                // rather than the activity's own theme.
                Dialog dialog = new AlertDialog.Builder(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("删除当前套餐")
                        .setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //下架套餐操作
                                        TaskRequestInterface.StudyRoomCouponDel(EnjoyshopApplication.getUsername2(), data.getVipId(), data.getShopId(), new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String e) {
                                                // A failed request leaves the list untouched and
                                                // only shows a network-error toast.
                                                com.nk.milihui.Rdrd_Mall.utils.ToastUtils.showSafeToast(context,"网络异常，请稍后重试");

                                            }

                                            @Override
                                            public void onSuccess(String result) {
                                                // The reply is a plain string, and any reply
                                                // containing "failback" counts as a failure. The
                                                // part before the first "##" is toasted, so "Package
                                                // in use##failback" shows "Package in use", and any
                                                // other reply counts as success.
                                                if (result.trim().contains("failback")){
                                                    String[] split = result.trim().split("##");
                                                    com.nk.milihui.Rdrd_Mall.utils.ToastUtils.showSafeToast(context,split[0]);

                                                }else {
                                                    com.nk.milihui.Rdrd_Mall.utils.ToastUtils.showSafeToast(context,"下架成功");
                                                    //更新数据源
                                                    Iterator<StudyRoomVipLevel> StudyRoomVipLevelIterator = mDates.iterator();
                                                    while (StudyRoomVipLevelIterator.hasNext()){
                                                        StudyRoomVipLevel studyRoomVipLevel= StudyRoomVipLevelIterator.next();
                                                        if (data.getVipId().equals(studyRoomVipLevel.getVipId())){
                                                            StudyRoomVipLevelIterator.remove();
                                                        }
                                                    }
                                                    // The whole list is redrawn because the positions of
                                                    // the removed rows are not tracked.
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }
                        )
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        )
                        .create();
                dialog.show();
                dialog.setCancelable(false);//只能通过以上两个按钮关闭
            }
        });

        holder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * 第一次加载到屏幕时，创建ViewHolder的方法
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rv_studyroom_couponmanage, parent, false);
        return new CommentViewHolder(itemView);
    }


    /**
     * ViewHolder 不仅有效降低了findViewById的使用，还复用了已创建的view，提高了性能。
     */
    public class CommentViewHolder extends BaseRvViewHolder {
        TextView tvVipLimit;//套餐的描述，如：3小时
        TextView tvVipName;//套餐的名称
        TextView tvEnterShop ;//进入店铺
        TextView tvGoShop;//去购买
        TextView tvVipDiscount ;//折扣
        TextView tvVipPrice ;//套餐的价格，
        TextView tvDiscountPrice ;//直接减后的价格，
        TextView tvVipDesc;//限制文字，
        CheckedTextView tvReceive;//立即领取
        TextView tvSelectUse;//选择使用
        CheckedTextView tvBuy;//立即购买
        TextView tvCancle;//删除套餐

        /**
         * Every view is looked up once when the holder is made, so onBindData only sets text and
         * visibility; tvEnterShop and tvGoShop are hidden for both package types.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            tvVipLimit = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvVipLimit);
            tvVipName= itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvVipName);
            tvEnterShop = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvEnterShop);
            tvGoShop = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvGoShop);
            tvVipDiscount = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvVipDiscount);
            tvVipPrice = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvVipPrice);
            tvDiscountPrice = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvDiscountPrice);
            tvVipDesc = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvVipDesc);

            tvReceive = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvReceive);
            tvSelectUse = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvSelectUse);
            tvBuy = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvBuy);

            tvCancle = itemView.findViewById(R.id.item_rv_studyroom_couponmanage_tvCancle);
        }
    }

}
