/*
 * Shows the users on a task-center blacklist with avatar, nickname and the time they were
 * blacklisted, and lets the owner remove one after a confirmation dialog. A confirmed removal
 * calls PushReviewInfo, which sends the request through TaskRequestInterface and drops the item
 * from the shared list only on a reply of "success". Row taps reach an optional listener through a
 * listener set on each row during binding. The data list belongs to the caller and is changed in
 * place by the add, clear and remove paths.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.TaskCenterBlackList;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * 任务中心黑名单列表的adapter，支持将用户移出黑名单
 */

public class TaskCenterBlackListManageAdapter extends RecyclerView.Adapter<TaskCenterBlackListManageAdapter.ViewHolder>
        implements View.OnClickListener {
    //    普通条目类型
    private static final int NEW_SIMPLE_TYPE = 0;

    private final String TAG = "GroundShopBlackListManageAdapter ";
    private final Context mContext;
    private final List<TaskCenterBlackList> mDatas;
    private OnItemClickListener mOnItemClickListener = null;
    private String mType;
    /**
     * 将用户移出任务中心黑名单
     */
    private void PushReviewInfo(final TaskCenterBlackList data, final TextView tvDelete) {
        // The button stays disabled while the request runs, so a second tap cannot send a
        // duplicate; both callbacks enable it again.
        tvDelete.setEnabled(false);
        TaskRequestInterface.removeUserFromTaskCenterBlackList(data,
                new HzsResultCallback<String>() {
                    @Override
                    public void onError(String result) {
                        // Errors leave the list unchanged and only show a network toast.
                        tvDelete.setEnabled(true);
                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        tvDelete.setEnabled(true);
                        // Replies are trimmed; one containing "failback" shows the text before the
                        // first "##", so "Not found##failback" shows "Not found".
                        if (result.trim().contains("failback")) {
                            String[] arr = result.trim().split("##");
                            ToastUtils.showSafeToast(mContext,
                                    arr[0]);
                        } else {
                            // Any reply other than exactly "success" or a failback message changes
                            // nothing and shows nothing.
                            if ("success".equals(result.trim())) {
                                // The item is removed by object, so the correct user goes even if
                                // positions changed during the request; the full refresh rebinds
                                // every row and its position tag.
                                mDatas.remove(data);
                                notifyDataSetChanged();
                                ToastUtils.showSafeToast(mContext, "已移出黑名单");
                            }

                        }

                    }
                });
    }

    /**
     * The list is stored by reference, not copied, so this adapter and its caller share it.
     */
    public TaskCenterBlackListManageAdapter(String mType,
                                            List<TaskCenterBlackList> mTaskCenterBlackListManageDatas, Context mContext) {
        this.mType = mType;
        this.mDatas = mTaskCenterBlackListManageDatas;
        this.mContext = mContext;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private TaskCenterBlackList getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<TaskCenterBlackList> list) {
        addData(0, list);
    }

    public void clearData() {
        // A full refresh is used since all rows vanish at once.
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据集合，供外部使用
     *
     * @return 模型集合
     */
    public List<TaskCenterBlackList> getDatas() {
        // Returns the live list; changes made through it are not notified to the RecyclerView.
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 实现监听方法，执行自定义监听的回调方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Listeners get only the view; its position is available from the tag set during binding.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }

    }

    /**
     * 自定义监听方法，执行监听的回调方法
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The list is always appended to the end of mDatas, whatever the position. A null list adds
     * nothing.
     */
    public void addData(int position, List<TaskCenterBlackList> list) {
        //判断当前集合是否为空，true为空，false代表有数据
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            // With 5 rows and 2 added, the size becomes 7 and positions 5 to 6 are notified as
            // inserted.
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        } else if (list != null) {
            // An empty but non-null list adds nothing yet still forces a full refresh.
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivHeadImage;// 用户头像

        RelativeLayout rlHeadLine;

        TextView tvName, // 用户名
                tvJoinDate, ////  加入日期
                tvDelete;  ////  删除标签

        public ViewHolder(View itemView) {
            super(itemView);

            rlHeadLine = itemView.findViewById(R.id.rlHeadLine);
            ivHeadImage = itemView.findViewById(R.id.ivHeadImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvJoinDate = itemView.findViewById(R.id.tvJoinDate);
            tvDelete = itemView.findViewById(R.id.tvDelete);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task_center_black_list_manage, viewGroup, false);
        return new ViewHolder(view);
    }

    //只有一种条目类型
    @Override
    public int getItemViewType(int position) {
        // Every row has the same layout, so one constant type is returned.
        return NEW_SIMPLE_TYPE;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The item is final so the dialog callbacks below can capture it and remove exactly this
        // user later.
        final TaskCenterBlackList data = getData(i);
        String id = data.getId();
        String username = data.getUsername();
        // The value read into userId is the nickname, and that is what the name column shows.
        String userId = data.getNickname();
        String headimg = data.getHeadimg();
        Date blacktime = data.getBlacktime();
        String reviewer = data.getReviewer();
            // The header row is made visible on every bind, whatever state a recycled holder was
            // in.
            viewHolder.rlHeadLine.setVisibility(View.VISIBLE);
        GlideUtils.load(mContext, headimg, viewHolder.ivHeadImage);
        // 设置右边显示,昵称
        viewHolder.tvName.setText(userId);
        // 设置右上角显示加入时间
        viewHolder.tvJoinDate.setText("时间：" + ConstantUtils.dateTimeFormat.format(blacktime));

        ////  移除选项
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps return early, so one burst opens a single dialog.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //dialog参数设置
                Dialog dialog = new AlertDialog.Builder(mContext,
                        R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")  //设置标题
                        .setMessage("确定将该用户移出您的黑名单吗？")  //设置内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {  ///  确认按钮
                                // 请求服务器删除任务中心黑名单数据，成功后才剔除本地数据
                                PushReviewInfo(data, viewHolder.tvDelete);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {  ///  取消按钮

                            }
                        }).create();  //创建AlertDialog对象
                // Cancelable is turned off after showing, so the back key and outside taps do not
                // close the dialog; only its two buttons do.
                dialog.show();
                //对话框不可取消
                dialog.setCancelable(false);
            }
        });
        // The tag records the bind position for the item click listener.
        viewHolder.itemView.setTag(i);

        // Row taps go through a fast-click guard, and the listener is optional, so a null one is
        // skipped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });


    }
}
