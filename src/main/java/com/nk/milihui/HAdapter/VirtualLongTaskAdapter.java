/*
 * Shows long-running task records (TaskCenterLong) as cards in a vlayout list and lets the user
 * pick one to link. onBind fills the card views and stores the task in two holder fields: the
 * object in tcl and its JSON in key. Tapping the card opens a confirm dialog. The positive button
 * rebuilds the task from key, copies its introduction, image and id into a RelResourceBeanLocal,
 * and passes that bean's JSON to the callback given to the constructor. A holder must be bound
 * before it is clicked, because onClick reads tcl and key.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.RelResourceBeanLocal;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import de.hdodenhof.circleimageview.CircleImageView;

import com.nk.milihui.HUtils.JsonUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class VirtualLongTaskAdapter extends VirtualAdapter {

    /**
     * Receives the JSON string of the chosen resource bean, not the bean itself. All holders of
     * this adapter share it.
     */
    private final HzsResultCallback callback;

    public VirtualLongTaskAdapter(com.alibaba.android.vlayout.LayoutHelper layoutHelper, HzsResultCallback callback) {
        super(layoutHelper);
        this.callback = callback;
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    @Override
    public int getViewType(int i) {
        // Every position returns the same layout id, so all rows use the one holder type VH.
        return R.layout.template_taskcenter_long;
    }

    /**
     * Looks up its views once in the constructor and keeps the task of the most recent bind, so
     * one recycled holder can be rebound many times.
     */
    public class VH extends RecyclerAdapter.ViewHolder implements View.OnClickListener {

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            cvTotal = itemView.findViewById(R.id.cvTotal);
            ivView = itemView.findViewById(R.id.ivView);
            tvTextTitle = itemView.findViewById(R.id.tvTextTitle);
            tvTaskType = itemView.findViewById(R.id.tvTaskType);
            tvTaskApp = itemView.findViewById(R.id.tvTaskApp);
            tvTaskOther = itemView.findViewById(R.id.tvTaskOther);
            tvEarnedNum = itemView.findViewById(R.id.tvEarnedNum);
            tvRemainNum = itemView.findViewById(R.id.tvRemainNum);
            tvTimeLimit = itemView.findViewById(R.id.tvTimeLimit);
            tvTaskState = itemView.findViewById(R.id.tvTaskState);
            tvTaskPrice = itemView.findViewById(R.id.tvTaskPrice);
        }

        Context ctx;
        CardView cvTotal;
        CircleImageView ivView;
        TextView tvTextTitle;
        TextView tvTaskType;
        TextView tvTaskApp;
        TextView tvTaskOther;
        TextView tvEarnedNum;
        TextView tvRemainNum;
        TextView tvTimeLimit;
        TextView tvTaskState;
        TextView tvTaskPrice;
        // serialized snapshot of the bound task, restored when the user confirms
        String key;
        @Override
        public void onBind(Object o) {
            // The item must be a TaskCenterLong; any other type throws ClassCastException here.
            onBind((TaskCenterLong) o);
        }


        TaskCenterLong tcl;
        @Override
        public void onClick(View v) {

            // The message text is read from the field tcl when the dialog is built; the confirm
            // handler works from key instead.
            Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(ctx, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("确认消息")
                    .setMessage("确认关联<" + tcl.getTaskTitle() + ">吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RelResourceBeanLocal relResourceBean = new RelResourceBeanLocal();
                            // This local tcl hides the field of the same name and is parsed from
                            // the JSON that onBind stored in key.
                            TaskCenterLong tcl = JsonUtils.fromJson(key, TaskCenterLong.class);
                            relResourceBean.setResType("长期活动");
                            relResourceBean.setResContent(tcl.getTaskIntroduction());
                            relResourceBean.setResImage(tcl.getTaskImgurl());
                            relResourceBean.setResId(tcl.getTaskId());
                            String relResourceBeanId = JsonUtils.toJson(relResourceBean);
                            // The bean is turned back into JSON before the callback, so the
                            // receiver must parse it.
                            callback.onSuccess(relResourceBeanId);
                            ToastUtils.showSafeToast(ctx, "已选择长期活动");
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();

            dialog.show();

            // Called after show(), this stops the back key and outside taps from dismissing the
            // dialog, so it closes only through one of its two buttons.
            dialog.setCancelable(false);
        }

        public void onBind(final TaskCenterLong tcl) {

            String taskHeadimgurl = tcl.getTaskHeadimg();
            String nickName = tcl.getTaskTitle();
            String creattime = tcl.getTaskType();
            String shootName = tcl.getTaskAppname();
            String content = tcl.getTaskAppname();
            int finishTotal = tcl.getTaskCompletednum();
            // Remaining count is total minus completed; for example 50 total and 12 completed
            // shows 38.
            int unFinishTotal = tcl.getTaskNum() - tcl.getTaskCompletednum();
            int timeLimint = tcl.getTaskTimelimit();
            // The shown price comes from TaskUtils using unit price and percent. The resulting
            // double is appended with Java's default double-to-text form.
            double taskShowPrice = TaskUtils.getTaskShowPrice(tcl.getTaskUnitprice(), tcl.getTaskPercent());
            tcl.getTaskState();
            String image = tcl.getTaskImgurl();
            tcl.getAddedServiceState();
            String imgUrl = "";
            // imgUrl keeps only the first '#'-separated segment and stays empty when the string
            // has no '#'.
            if (image.contains("#")) {
                imgUrl = image.split("#")[0];
            }

            tvTaskState.setVisibility(View.GONE);
            // Clearing first drops any pending load on the recycled ImageView, so the previous
            // row's head image cannot land in this card.
            com.bumptech.glide.Glide.with(ctx).clear(ivView);
            com.bumptech.glide.Glide.with(ctx).load(taskHeadimgurl).apply(ConstantUtils.optionscenterCrop).into(ivView);
            tvTextTitle.setText(nickName);
            tvTaskType.setText(creattime);
            tvTaskApp.setText(shootName);
            tvTaskOther.setText(content);
            tvEarnedNum.setText(finishTotal + "人已赚");
            tvRemainNum.setText("剩余" + unFinishTotal);
            tvTimeLimit.setText("限时" + timeLimint + "分钟");
            tvTaskPrice.setText(taskShowPrice + "元");
            // The listener goes on the item view.
            itemView.setOnClickListener(this);
            // key and tcl are set at the end of every bind, so a later click always refers to this
            // row's task.
            key = JsonUtils.toJson(tcl);
            this.tcl = tcl;
        }
    }

}
