/*
 * Shows long-running tasks as rows of a virtual-layout list and opens a task's detail screen when
 * its row is tapped. Each holder looks up its views once in the constructor, fills them from a
 * TaskCenterLong in onBind, and keeps that task for the click handler. On a tap the holder checks
 * login and the locally stored finished-task records for the task's id. Only if no record has a
 * blocking state does it turn the task into JSON and start LongTaskActivity with it. A row must be
 * bound before it is clicked, because the click reads the task kept by the last bind.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.LongTaskActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.LongTaskFinishedInfo;
import com.nk.milihui.fywechat.util.LogUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class VirtualLongTaskNewAdapter extends VirtualAdapter {
    /**
     * Used for toasts, Glide requests and starting the detail activity.
     */
    private Context mContext;

    public VirtualLongTaskNewAdapter(com.alibaba.android.vlayout.LayoutHelper layoutHelper, Context context) {
        super(layoutHelper);
        this.mContext = context;
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public int getViewType(int position) {
        // Every position returns the same layout id, so all rows share one holder type.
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
         * Task from the most recent onBind; onClick reads it, so it stays null until the holder is
         * first bound.
         */
        TaskCenterLong tcl;

        /**
         * JSON form of the most recently bound task, refreshed on every bind.
         */
        String key;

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
            // Rows must carry TaskCenterLong data; any other type fails this cast with a
            // ClassCastException.
            onBind((TaskCenterLong) data);
        }

        @Override
        public void onClick(View v) {
            // An empty EnjoyshopApplication.getUsername2() stops the click with a login prompt before any
            // lookup.
            if ("".equals(EnjoyshopApplication.getUsername2())) {
                ToastUtils.showSafeToast(mContext, "请登录后使用");
                return;
            }
            // The loop stops at the first record whose state is c, o, f or r and shows a toast for
            // cancelled, expired, completed or reported. Records with other states are skipped,
            // and an empty list goes straight on to the launch.
            List<LongTaskFinishedInfo> longTaskFinishedInfos = EnjoyshopApplication.getDatabaseService().getLongTaskFinishedInfoBykey(tcl.getTaskId());
            for (int i = 0; i < longTaskFinishedInfos.size(); i++) {
                if ("c".equals(longTaskFinishedInfos.get(i).getTaskState())) {
                    ToastUtils.showSafeToast(mContext, "活动已取消");
                    return;
                }
                if ("o".equals(longTaskFinishedInfos.get(i).getTaskState())) {
                    ToastUtils.showSafeToast(mContext, "活动已过期");
                    return;
                }
                if ("f".equals(longTaskFinishedInfos.get(i).getTaskState())) {
                    ToastUtils.showSafeToast(mContext, "活动已完成");
                    return;
                }
                if ("r".equals(longTaskFinishedInfos.get(i).getTaskState())) {
                    ToastUtils.showSafeToast(mContext, "活动已举报");
                    return;
                }
            }
            Intent intent = new Intent(mContext, LongTaskActivity.class);
            // CLEAR_TOP removes activities above an existing LongTaskActivity in the back stack,
            // and NO_ANIMATION suppresses the transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Bundle bundle = new Bundle();
            // The whole task is sent as one JSON string under the key "longtask", so the receiving
            // screen must read that same key.
            String longtask = JsonUtils.toJson(tcl);
            bundle.putString("longtask", longtask);
            LogUtils.d("longtask:" + longtask);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        public void onBind(TaskCenterLong data) {
            String taskImgurl = data.getTaskHeadimg();
            String taskTitle = data.getTaskTitle();
            String taskType = data.getTaskType();
            String portalName = data.getTaskAppname();
            String touristsName = data.getTaskAppname();
            int completedNumInt = data.getTaskCompletednum();
            // Remaining is the total minus the number received, e.g. taskNum 50 and 12 received
            // gives "剩余38".
            int remainingNumInt = data.getTaskNum() - data.getTaskReceivednum();
            String remainingNum = remainingNumInt + "";
            int timeDuration = data.getTaskTimelimit();
            // The price comes from the unit price and percent, and the plain double string is
            // shown before 元, e.g. 1.5 becomes "1.5元".
            double salePrice = TaskUtils.getTaskShowPrice(data.getTaskUnitprice(), data.getTaskPercent());
            String taskState = data.getTaskState();
            String Img = data.getTaskImgurl();
            data.getAddedServiceState();
            String backDrop = null;
            // For a '#'-separated list the first entry is kept, so "a.jpg#b.jpg" gives "a.jpg";
            // without '#', backDrop stays null.
            if (Img.contains("#")) {
                String[] imgs = Img.split("#");
                backDrop = imgs[0];
            }
            tvTaskState.setVisibility(View.GONE);
            // Clearing first cancels a pending load from the recycled row's previous task, so a
            // late image cannot land on the new row.
            com.bumptech.glide.Glide.with(mContext).clear(ivView);
            com.bumptech.glide.Glide.with(mContext).load(taskImgurl).apply(ConstantUtils.optionscenterCrop).into(ivView);
            tvTextTitle.setText(taskTitle);
            tvTaskType.setText(taskType);
            tvTaskApp.setText(portalName);
            // Both app and other labels show the task's app name.
            tvTaskOther.setText(touristsName);
            tvEarnedNum.setText(completedNumInt + "人已赚");
            tvRemainNum.setText("剩余" + remainingNum);
            tvTimeLimit.setText("限时" + timeDuration + "分钟");
            tvTaskPrice.setText(salePrice + "元");
            // The listener goes on the row's item view, and each bind
            // registers this holder again.
            itemView.setOnClickListener(this);
            key = JsonUtils.toJson(data);
            tcl = data;
        }

    }
}
