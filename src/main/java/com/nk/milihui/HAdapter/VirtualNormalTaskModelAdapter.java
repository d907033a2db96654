/*
 * Shows saved task templates as cards in a vlayout section and lets the user open or delete each
 * one. Each card is filled from a TaskCenterMainLocalModel: type, title, count, price, intro,
 * validity, review limit, two y/n badges and a '#'-separated image list. A tap on the card starts
 * NormalTaskPostActActivity with the model's main type, big type and the whole model as JSON. A
 * tap on the delete control asks for confirmation and sends the model as JSON to
 * TaskRequestInterface.deleteTaskModel. On a normal reply it removes the matching entry from the
 * adapter's own data list and redraws.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.NormalTaskPostActActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMainLocalModel;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualNormalTaskModelAdapter extends VirtualAdapter<TaskCenterMainLocalModel> {
    private Context mContext;
    private HzsResultCallback mCallback;


    public VirtualNormalTaskModelAdapter(LayoutHelper helper, Context mContext, HzsResultCallback mCallback) {
        super(helper);
        this.mContext = mContext;
        this.mCallback = mCallback;
    }


    @Override
    public RecyclerAdapter.ViewHolder<TaskCenterMainLocalModel> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }


    /**
     * Every row uses the same layout, so the layout resource itself serves as the view type and
     * onCreateViewHolder always builds a VH.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.item_normal_task_model;
    }


    /**
     * Holds one card's views plus the model last bound to it; the card's click handler reads that
     * stored model rather than looking up a position.
     */
    public class VH extends RecyclerAdapter.ViewHolder<TaskCenterMainLocalModel> implements View.OnClickListener {
        Context ctx;
        CardView cvTotal;
        TextView tvTextTitle;
        TextView tvTaskType;  //任务类型
        TextView tvTaskAppMultiImage;  //多单
        TextView tvIsSingleSubmit;
        TextView tvIsAnyPay;
        TextView tvTaskIntro; //任务介绍
        TextView tvUnitPrice;  //任务单价
        TextView tvTaskNum;  //任务数量
        TextView tvTaskFrequency; //任务次数
        TextView tvTaskValidHours; //任务有效期
        TextView tvTaskReviewLimit; //审核时限
        RecyclerView rvImageView; //任务图片
        TextView iv;

        String key;


        TaskCenterMainLocalModel taskCenterMainLocalModel;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            cvTotal = itemView.findViewById(R.id.cv_item);
            tvTextTitle = itemView.findViewById(R.id.tv_text_title);
            tvTaskType = itemView.findViewById(R.id.tv_task_type);
            tvTaskAppMultiImage = itemView.findViewById(R.id.tv_task_app_multi_image);
            tvIsAnyPay = itemView.findViewById(R.id.tv_is_any_pay);
            tvTaskIntro = itemView.findViewById(R.id.tv_task_intro);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tvTaskNum = itemView.findViewById(R.id.tv_task_num);
            tvTaskFrequency = itemView.findViewById(R.id.tv_task_frequency);
            tvTaskValidHours = itemView.findViewById(R.id.tv_task_valid_hours);
            tvTaskReviewLimit = itemView.findViewById(R.id.tv_task_review_limit);
            rvImageView = itemView.findViewById(R.id.rv_image_list);
            iv = itemView.findViewById(R.id.iv);
            tvIsSingleSubmit = itemView.findViewById(R.id.tv_is_single_submit);
        }

        @Override
        public void onClick(View v) {
            // Taps that ClickUtil.isFastClick reports as too quick are dropped before any intent
            // is built.
            if (ClickUtil.isFastClick()) { //防止连续点击
                return;
            }
            Intent intent = new Intent(mContext, NormalTaskPostActActivity.class);
            //获取详情数据
            Bundle bundle = new Bundle();
            // The post screen gets the two types as separate extras and the full model serialized
            // as JSON under "localmodel".
            bundle.putString("maintype", taskCenterMainLocalModel.getMainType());
            bundle.putString("bigtype", taskCenterMainLocalModel.getBigType());
            bundle.putString("localmodel", JsonUtils.toJson(taskCenterMainLocalModel));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        /**
         * Holders are recycled, so every optional view is set to visible in one branch and gone in
         * the other; dropping a branch would leave an earlier row's state on screen.
         */
        @Override
        public void onBind(TaskCenterMainLocalModel taskCenterLocalModel) {
            tvTaskType.setText(taskCenterLocalModel.getMainType());
            tvTextTitle.setText(taskCenterLocalModel.getMainTitle());
            tvTaskNum.setText("数量：" + taskCenterLocalModel.getMainTasknum());

            //任务重复次数 0 没有
            String frequency = taskCenterLocalModel.getMainTaskfrequency() + "";
            // Appending an empty string turns the frequency into text whatever its type: 0 gives
            // "0" and hides the multi-order badge, 3 gives "3" and shows it.
            if (frequency.equals("0")) {
                tvTaskAppMultiImage.setVisibility(View.GONE);
            } else {
                tvTaskAppMultiImage.setVisibility(View.VISIBLE);
                tvTaskAppMultiImage.setText("已开启多单");
            }

            tvUnitPrice.setText("单价：" + NumUtils.decimalPointExchange(taskCenterLocalModel.getMainTaskunitprice()));
            // Only an exact empty string hides the intro; any other value, even one made of
            // spaces, is shown after the prefix.
            if ("".equals(taskCenterLocalModel.getMainIntroduction())) {
                tvTaskIntro.setVisibility(View.GONE);
            } else {
                tvTaskIntro.setVisibility(View.VISIBLE);
                tvTaskIntro.setText("活动简介：" + taskCenterLocalModel.getMainIntroduction());
            }

            tvTaskValidHours.setText("有效期：" + taskCenterLocalModel.getValidHours() + "小时");
            // The review time limit is read from getMainIsneeduserid and shown in hours.
            tvTaskReviewLimit.setText("审核时限：" + taskCenterLocalModel.getMainIsneeduserid() + "小时");
            // Only the exact value "y" shows the any-pay badge; anything else hides it.
            if ("y".equals(taskCenterLocalModel.getIsAnyPay())) {
                tvIsAnyPay.setVisibility(View.VISIBLE);
            } else {
                tvIsAnyPay.setVisibility(View.GONE);
            }
            // A missing single-submit flag hides its badge, just as any value other than "y" does.
            if (taskCenterLocalModel.getIsSingleSubmit() == null) {
                tvIsSingleSubmit.setVisibility(View.GONE);
            } else {
                if ("y".equals(taskCenterLocalModel.getIsSingleSubmit())) {
                    tvIsSingleSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvIsSingleSubmit.setVisibility(View.GONE);
                }
            }



            if ("".equals(taskCenterLocalModel.getMainImgurl())) {
                rvImageView.setVisibility(View.GONE);
            } else {
                rvImageView.setVisibility(View.VISIBLE);

                List<UserViewInfo> imglist = new ArrayList<UserViewInfo>();

                // Image URLs are stored as one '#'-separated string, so "a#b#c" gives three items
                // shown three per grid row; String.split drops trailing empties, so "a#b#" gives
                // two.
                String[] split = taskCenterLocalModel.getMainImgurl().split("#");
                for (int i = 0; i < split.length; i++) {
                    imglist.add(new UserViewInfo(split[i]));
                }
                //设置管理器 网格的
                GridLayoutManager mLayoutManager = new GridLayoutManager(
                        mContext, 3);
                // A new layout manager and image adapter are set on every bind, replacing whatever
                // the recycled holder showed before.
                rvImageView.setLayoutManager(mLayoutManager);
                //设置适配器
                RecycleImageListAdapter imageListAdapter = new RecycleImageListAdapter(imglist, mContext, rvImageView);
                rvImageView.setAdapter(imageListAdapter);
            }
            // The listener is attached again on every bind and captures this bind's model, so the
            // delete targets the row as it was last bound.
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog ad = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息")
                            .setMessage("您确定删除该条模板信息吗？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On a request error only a network toast is shown and the
                                    // list is left as it is.
                                    TaskRequestInterface.deleteTaskModel(JsonUtils.toJson(taskCenterLocalModel), new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String msg) {
                                            ToastUtils.showSafeToast(mContext, "网络异常");
                                        }

                                        @Override
                                        public void onSuccess(String s) {

                                            // A trimmed reply containing "failback" is treated as
                                            // a refusal. The text before the first "##" is shown
                                            // as a toast and in a dialog, e.g. "busy##failback"
                                            // shows "busy". Without "##", the whole reply is
                                            // shown.
                                            if (s.trim().contains("failback")) {
                                                String[] split = s.trim().split("##");

                                                ToastUtils.showSafeToast(mContext, split[0]);

                                                AlertDialog ad = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                                        .setTitle("提示")
                                                        .setMessage(split[0])
                                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        })
                                                        .create();
                                                ad.show();
                                                // Making the dialog non-cancelable after show stops
                                                // back presses and outside taps from closing it, so
                                                // only its button dismisses it.
                                                ad.setCancelable(false);
                                            } else {
                                                // Only the first entry with the same task model id
                                                // is removed, and the loop stops at once, so no
                                                // index shifts during the scan.
                                                for (int i = 0; i < mDataList.size(); i++) {
                                                    if (mDataList.get(i).getTaskModelId().equals(taskCenterLocalModel.getTaskModelId())) {
                                                        mDataList.remove(i);
                                                        break;
                                                    }
                                                }
                                                // The whole section is redrawn because the removed
                                                // position is not passed on.
                                                notifyDataSetChanged();
                                                ToastUtils.showSafeToast(mContext, "删除成功");
                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    ad.show();
                    // The confirmation closes only through its two buttons; cancel does nothing
                    // beyond the default dismiss.
                    ad.setCancelable(false);
                }
            });
            itemView.setOnClickListener(this);
            key = JsonUtils.toJson((taskCenterLocalModel));
            // onClick reads this field, so it has to hold the model from the latest bind for a tap
            // to open the right task.
            taskCenterMainLocalModel = taskCenterLocalModel;
        }


    }
}
