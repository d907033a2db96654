/*
 * Shows TaskCenterLong tasks in the compact template_taskcenter_toplong row: title, type, app
 * name, remaining count, time limit and the price from TaskUtils.getTaskShowPrice, with no image.
 * The caller's list is the adapter's only store, so clearData and addData change it and then
 * notify RecyclerView. A row tap passes ClickUtil's fast-click guard and then goes to the
 * OnItemClickListener. The row's position is stored as the view tag, so the listener can find the
 * task.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;

import java.util.List;

public class LongTaskTopAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final String TAG = "LongTaskTopAdapter ";
    /**
     * getDatas returns this same list, so any change made to it from outside also needs a notify
     * call.
     */
    private final List<TaskCenterLong> mDatas;  //实体集合
    private final Context mContext;
    /**
     * Set from the parent's context in onCreateViewHolder, and null until the first holder is
     * created.
     */
    private LayoutInflater mInflater;
    /**
     * 枚举创建ViewHolderId
     */
    private static final int NEW_SIMPLE_TYPE = 0;
    private static final int NEW_MUL_TYPE = 1;

    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Receives the tapped row view. Its tag is the Integer position from the last bind.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view);
    }
    /**
     *
     * 将事件暴露给外界
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Passing null removes the listener, and taps then do nothing once past the fast-click
        // check.
        this.mOnItemClickListener = listener;
    }

    public LongTaskTopAdapter(List<TaskCenterLong> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    //获取数据
    private TaskCenterLong getData(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mDatas.get(position);
    }
    //添加数据(在尾部)
    public void addData(List<TaskCenterLong> datas) {
        addData(0, datas);
    }
    //清空数据
    public void clearData() {
        mDatas.clear();
        // Every row is redrawn because no old position stays valid.
        notifyDataSetChanged();
    }
    //获取数据源
    public List<TaskCenterLong> getDatas() {
        return mDatas;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // RecyclerView calls this raw-typed override, and the cast relies on onCreateViewHolder
        // building this adapter's ViewHolder.
        onBindViewHolder((ViewHolder)viewHolder,i);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view);
        }
    }

    /**
     * 添加数据
     * @param position 指定位置
     * @param datas 实例
     */
    public void addData(int position, List<TaskCenterLong> datas) {
        // For non-empty input, the items are appended at the end, whatever the position. For
        // example, with 4 rows present and 2 added, items 4 and 5 are reported as inserted.
        // Empty input redraws all rows. Null input throws NullPointerException from addAll.
        if (datas!=null&&datas.size()>0) {
            mDatas.addAll(datas);
            //在原有的基础上添加新数据
            notifyItemRangeInserted(mDatas.size()-datas.size(),datas.size());
        }else{
            mDatas.addAll(datas);
            notifyDataSetChanged();

        }
    }

    public void onBindViewHolder( ViewHolder holder, int position) {
            TaskCenterLong listData = getData(position);

            //任务信息
            String taskHeadimg = listData.getTaskHeadimg();
            String taskTitle = listData.getTaskTitle();
            String taskType = listData.getTaskType();
            String taskAppname = listData.getTaskAppname();
            String taskAppnameOther = listData.getTaskAppname();
            int completedNum = listData.getTaskCompletednum();
            // Worked example: a total of 20 with 5 completed gives 15, shown as "剩15". The value
            // goes negative if more are completed than the total.
            int remainNum = listData.getTaskNum()- listData.getTaskCompletednum();
            int timeLimit = listData.getTaskTimelimit();
            int topping = listData.getTaskTopping();
            int recommend = listData.getTaskRecommend();
            int attribute = listData.getTaskAttribute();

            // Uses the same price rule as the full task list. The double is added to the text as
            // is, so 2.0 shows as "2.0元".
            double PriceModel = TaskUtils.getTaskShowPrice(listData.getTaskUnitprice(), listData.getTaskPercent());

            holder.tvTextTitle.setText(taskTitle);
            holder.tvTaskType.setText(taskType);
            holder.tvTaskApp.setText(taskAppname);
            holder.tvRemainNum.setText("剩" + remainNum);
            // For example, a limit of 30 shows as "限30分钟".
            holder.tvTimeLimit.setText("限" + timeLimit + "分钟");
            holder.tvTaskPrice.setText(PriceModel + "元");

            // Listeners read the row's position from this tag, which is set again on every bind.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that come within ClickUtil's fast-click window are dropped before the
                    // listener runs.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view);
                    }
                }
            });
    }

    @Override
    public int getItemViewType(int position) {
        // Only NEW_SIMPLE_TYPE is returned, so onCreateViewHolder always takes its first case.
        return NEW_SIMPLE_TYPE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder holder;
        switch (viewType){
            case NEW_SIMPLE_TYPE:{
                // false means the parent is used only for layout params, and RecyclerView attaches
                // the row itself later.
                holder = new ViewHolder(mInflater.inflate(R.layout.template_taskcenter_toplong,parent,false));
                break;
            }
            case NEW_MUL_TYPE:{
                holder = new ViewHolder(mInflater.inflate(R.layout.template_taskcenter_toplong,parent,false));
                break;
            }

            default:{
                holder = null;
                break;
            }
        }
        return holder;

    }
    /**
     * ViewHolder 复用
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTextTitle;
        TextView tvTaskType;
        TextView tvTaskApp;
        TextView tvRemainNum;
        TextView tvTimeLimit;
        TextView tvTaskPrice;

        /**
         * Each view is looked up once per holder, so binding needs no findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tvTextTitle = itemView.findViewById(R.id.tvTextTitle);
            tvTaskType = itemView.findViewById(R.id.tvTaskType);
            tvTaskApp = itemView.findViewById(R.id.tvTaskApp);
            tvRemainNum = itemView.findViewById(R.id.tvRemainNum);
            tvTimeLimit = itemView.findViewById(R.id.tvTimeLimit);
            tvTaskPrice = itemView.findViewById(R.id.tvTaskPrice);
        }
    }

}
