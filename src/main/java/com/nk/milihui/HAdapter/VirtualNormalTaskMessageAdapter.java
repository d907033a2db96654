/*
 * Lists task-message rows in a virtual-layout section, one item_line_task_message row per
 * TaskCenterMsg, each bound by the inner VH holder. onBind shows the task image, the type text,
 * the task count and the highest price prefixed with 约, and makes only the image clickable. When a
 * logged-in user taps the image, it opens PushurlActivity with the task type, a local entry mode
 * and an empty id, and toasts the type.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMsg;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.MyImageView;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.List;

/**
 * 普通任务消息adapter
 */
public class VirtualNormalTaskMessageAdapter extends VirtualAdapter<TaskCenterMsg> {

    private final String TAG = "NormalTaskMessageVirtualAdapter ";
    private final Context mContext;
    private List<TaskCenterMsg> mDatas;

    public VirtualNormalTaskMessageAdapter(LayoutHelper layoutHelper,
                                           Context mContext) {
        super(layoutHelper);
        this.mContext = mContext;
    }

    @Override
    public RecyclerAdapter.ViewHolder<TaskCenterMsg> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        // One row layout for every position; its resource id also acts as the single view type.
        return R.layout.item_line_task_message;
    }

    public class VH extends RecyclerAdapter.ViewHolder<TaskCenterMsg> implements View.OnClickListener {
        /**
         * Set at the start of onBind, so an image click always refers to the row's current
         * message.
         */
        TaskCenterMsg taskCenterMsg;
        MyImageView imgview;
        TextView textView;
        TextView tasknumView;
        TextView taskpriceView;
        boolean isExpand = false;

        public VH(View itemView) {
            super(itemView);
            imgview = itemView.findViewById(R.id.imgview);
            textView = itemView.findViewById(R.id.textview);
            tasknumView = itemView.findViewById(R.id.tasknum);
            taskpriceView = itemView.findViewById(R.id.taskprice);
        }

        @Override
        public void onClick(View v) {
            // An empty username means the user is not logged in, and the click then only shows a
            // toast.
            if ("".equals(EnjoyshopApplication.getUsername2())) {
                ToastUtils.showSafeToast(v.getContext(), "请登录后使用");//未登录不能使用
                return;
            }
            EnjoyshopApplication.getUsername2();
            // Only the image has this holder as its listener, so any other id falls through to
            // default.
            switch (v.getId()) {
                case R.id.imgview: {
                    Intent intent = new Intent(mContext, PushurlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mainType", taskCenterMsg.getMainType());
                    // entryWay local and an empty id are fixed extras; only mainType changes from
                    // row to row.
                    bundle.putString("entryWay", "local");
                    bundle.putString("id", "");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    ToastUtils.showSafeToast(mContext, taskCenterMsg.getMainType());
                    break;
                }
                default:
                    break;
            }

        }

        @Override
        public void onBind(TaskCenterMsg tcm) {
            this.taskCenterMsg = tcm;
            LogUtils.d("getMainTaskimgurl:" + tcm.getMainTaskimgurl());
            // Clearing first cancels a pending load left from the row's previous binding, so a
            // stale image cannot appear.
            Glide.with(mContext).clear(imgview);// 解除链接绑定
            Glide.with(mContext).load(tcm.getMainTaskimgurl()).into(imgview);
            textView.setText(tcm.getMainType());
            tasknumView.setVisibility(View.GONE);
            taskpriceView.setVisibility(View.GONE);

            int s = tcm.getMainTasknum();
            tasknumView.setText(String.valueOf(s));
            taskpriceView.setText("约" + tcm.getMainHighestprice());

            tasknumView.setVisibility(View.VISIBLE);
            taskpriceView.setVisibility(View.VISIBLE);
            imgview.setOnClickListener(this);
        }
    }
}
