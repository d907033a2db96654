/*
 * Displays a shop's group-buy activities as rows in a layout and lets the owner cancel one. Each
 * row shows the activity's first image, its name, price, remaining stock, start and end times, and
 * a state label based on stock. Tapping a row's cancel button opens a confirmation dialog that
 * cannot be dismissed by the back key or an outside touch. Confirming passes the user name,
 * activity id and shop id to TaskRequestInterface.GroundActivityCancle. A reply containing
 * "failback" shows its first "##" part as a toast; any other reply drops every entry with that
 * activity id from the adapter's data list and redraws the list.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.Date;
import java.util.Iterator;

public class VirtualGroupBuyManageAdapter extends VirtualAdapter<GroundActivity> {
    private Context mContext;
    private final HzsResultCallback callback = null;
    /**
     * Holds the dialog built by the most recent tap on any row's cancel button; each tap replaces
     * it.
     */
    private AlertDialog dialog;
    private final String showType = "";

    public VirtualGroupBuyManageAdapter(LayoutHelper layoutHelper, Context context) {
        super(layoutHelper);
        this.mContext = context;
    }

    @Override
    public int getViewType(int position) {
        // Every position returns the same layout id, so all rows share one view type and holders
        // can be reused for any position.
        return R.layout.item_my_discount;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundActivity> onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundActivity> implements View.OnClickListener {
        /**
         * Record most recently bound to this holder; it is assigned only after the click listener
         * has been installed.
         */
        GroundActivity mm;
        RoundImageView goods_view;

        TextView goods_title;

        TextView tvGoodsNum;

        TextView goods_price;

        TextView goods_state;

        TextView goods_creattime;

        TextView goodsEndTime;

        TextView goods_salenum;

        TextView tvCancleDiscount;

        public VH(View itemView) {
            super(itemView);

            goods_view = itemView.findViewById(R.id.goods_view);
            goods_title = itemView.findViewById(R.id.goods_title);
            tvGoodsNum = itemView.findViewById(R.id.tvGoodsNum);
            goods_price = itemView.findViewById(R.id.goods_price);
            goods_state = itemView.findViewById(R.id.goods_state);
            goods_creattime = itemView.findViewById(R.id.goods_creattime);
            goodsEndTime = itemView.findViewById(R.id.tv_endTime);
            goods_salenum = itemView.findViewById(R.id.goods_salenum);
            tvCancleDiscount = itemView.findViewById(R.id.tvCancleDiscount);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onBind(GroundActivity data) {

            String activityID = data.getActivityId();
            String activityName = data.getActivityName();
            Date startTime = data.getStartTime();
            Date endTime = data.getEndTime();
            int type = data.getType();
            String creatUser = data.getCreatUser();
            double price = data.getPrice();
            int num = data.getNum();
            double discount = data.getDiscount();
            double fullPrice = data.getFullPrice();
            double subPrice = data.getSubPrice();
            double validDays = data.getValidDays();
            String goodsIMG = data.getResourceImage();
            String goodsName = data.getResourceName();
            String resourceID = data.getResourceId();//多个商品以#隔开
            // Splitting "a#b" gives ["a","b"]; a value without "#" yields a one-element array, so
            // split[0] always exists, but a null resourceId throws here.
            String[] split = resourceID.split("#");
            String realName = split[0];
            String mainImg;
            if (split.length > 1) {
                mainImg = split[1];
            }
            // Only the first entry of a "#"-separated image list is kept, so "x.jpg#y.jpg" becomes
            // "x.jpg"; the empty-string check skips the split.
            if (!"".equals(goodsIMG)) {
                String[] strArray = goodsIMG.split("#");
                goodsIMG = strArray[0];
            }


            // The state text is set on every bind: in progress when stock is positive, sold out
            // otherwise.
            if (num > 0) {
                goods_state.setText("团购中");
            } else {
                goods_state.setText("已售罄");
            }

            goods_view.setSrccenterCrop(goodsIMG);
            goods_title.setText(goodsName);
            // The double is concatenated with Java's default formatting, so a price of 12 shows as
            // "12.0元" and 9.9 as "9.9元".
            goods_price.setText(price + "元");
            tvGoodsNum.setText("余：" + num);
            // Both dates go through the shared formatter in ConstantUtils, so start and end times
            // always show in the same format.
            goods_creattime.setText("发布时间：" + ConstantUtils.dateTimeFormat.format(startTime));

            goodsEndTime.setText("终止：" + ConstantUtils.dateTimeFormat.format(endTime));

            // A new listener is attached on every bind and replaces the old one, so a recycled
            // holder always cancels the activity currently bound to it rather than an earlier one.
            tvCancleDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息")
                            .setMessage("取消当前团购活动")

                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Disabling the button before the request blocks repeated taps
                                    // while the call is pending; the error and success callbacks
                                    // both enable it again.
                                    tvCancleDiscount.setEnabled(false);

                                    TaskRequestInterface.GroundActivityCancle(EnjoyshopApplication.getUsername2(), data.getActivityId(),data.getShopId(), new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String error) {
                                            tvCancleDiscount.setEnabled(true);
                                            ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            tvCancleDiscount.setEnabled(true);
                                            // The reply is trimmed before both the check and the
                                            // split; for example "Not allowed##failback" shows the
                                            // toast "Not allowed".
                                            if (result.trim().contains("failback")) {
                                                String[] str = result.trim().split("##");
                                                ToastUtils.showSafeToast(mContext, str[0]);
                                            } else {
                                                ToastUtils.showSafeToast(mContext, "下架成功");
                                                // Removing through the iterator avoids the
                                                // ConcurrentModificationException a for-each loop
                                                // would raise, and it removes every entry whose
                                                // activity id matches, not just the first.
                                                Iterator<GroundActivity> mIterator = mDataList.iterator();
                                                while (mIterator.hasNext()) {
                                                    GroundActivity info = mIterator.next();
                                                    if (data.getActivityId().equals(info.getActivityId())) {
                                                        mIterator.remove();
                                                    }
                                                }
                                                // A full refresh is used because the positions of
                                                // the removed entries are not tracked.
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
                            }).create();
                    dialog.show();
                    // With cancelling turned off, only the confirm and cancel buttons can close
                    // the dialog.
                    dialog.setCancelable(false);
                }
            });
            mm = data;
        }
    }
}
