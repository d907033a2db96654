/*
 * Lists long-running tasks in the task-center row layout and lets the user confirm pinning one of
 * them to the top. Each holder looks up its views once, fills them from a TaskCenterLong in onBind
 * and remembers that task. A tap opens a confirmation dialog, and its confirm button passes the
 * remembered task's id to the callback given to the constructor. The pinning itself is left to
 * that callback's owner.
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
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import de.hdodenhof.circleimageview.CircleImageView;

import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class VirtualLongTaskResourceAdapter extends VirtualAdapter {
    private Context context;
    private String type;
    private AddedServiceBean item;
    /**
     * Receives the id of the task the user confirmed for pinning.
     */
    private HzsResultCallback callback;

    public VirtualLongTaskResourceAdapter(com.alibaba.android.vlayout.LayoutHelper layoutHelper, Context context, String type, AddedServiceBean item, HzsResultCallback callback) {
        super(layoutHelper);
        this.context = context;
        this.type = type;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.template_taskcenter_long;
    }

    /**
     * 数据绑定
     */
    public class VH extends RecyclerAdapter.ViewHolder implements View.OnClickListener {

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

        /**
         * Task from the most recent onBind; the dialog reads its title and id, so the row must be
         * bound before it is tapped.
         */
        TaskCenterLong mm;


        public VH(View itemView) {
            super(itemView);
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

        @Override
        public void onBind(Object data) {
            // Rows must carry TaskCenterLong data, or this cast throws.
            onBind((TaskCenterLong) data);
        }

        @Override
        public void onClick(View v) {

            // The dialog is built from the tapped view's context with an AppCompat alert theme,
            // and the task title is shown in angle brackets inside the question asking whether to
            // pin it.
            Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息")
                    .setMessage("您确定置顶当前活动吗？<" + mm.getTaskTitle() + ">")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id is read from mm when the button is pressed.
                            callback.onSuccess(mm.getTaskId());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        // Cancelling only closes the dialog, because AlertDialog buttons dismiss
                        // it by default.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            dialog.show();
            // After this, neither the back key nor a touch outside closes the dialog; only its two
            // buttons do.
            dialog.setCancelable(false);
        }

        public void onBind(TaskCenterLong data) {
            tvTaskState.setVisibility(View.GONE);
            String taskImgurl = data.getTaskHeadimg();
            String taskTitle = data.getTaskTitle();
            String taskType = data.getTaskType();
            String portalName = data.getTaskAppname();
            String touristsName = data.getTaskAppname();
            int completedNumInt = data.getTaskCompletednum();
            // Here the remaining count is the total minus the number completed, e.g. 50 total and
            // 20 completed gives "剩余数30".
            int remainingNumInt = data.getTaskNum() - data.getTaskCompletednum();
            String remainingNum = remainingNumInt + "";
            int timeDuration = data.getTaskTimelimit();
            int isTop = data.getTaskTopping();
            int isRecommond = data.getTaskRecommend();
            int newFlag = data.getTaskAttribute();
            double salePrice = TaskUtils.getTaskShowPrice(data.getTaskUnitprice(), data.getTaskPercent());
            // Clearing first stops a stale image from the recycled row's previous task; this load
            // applies no crop options.
            com.bumptech.glide.Glide.with(context).clear(ivView);
            com.bumptech.glide.Glide.with(context).load(taskImgurl).into(ivView);
            tvTextTitle.setText(taskTitle);
            tvTaskType.setText(taskType);
            tvTaskApp.setText(portalName);
            tvTaskOther.setText(touristsName);
            tvEarnedNum.setText(completedNumInt + "人已赚");
            tvRemainNum.setText("剩余数" + remainingNum);
            tvTimeLimit.setText("限时" + timeDuration + "分钟");
            tvTaskPrice.setText(salePrice + "元");
            // Registers this holder as the row's click listener again on every bind.
            itemView.setOnClickListener(this);
            mm = data;
        }
    }
}
