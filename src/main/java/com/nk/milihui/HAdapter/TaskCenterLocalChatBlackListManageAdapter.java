/*
 * Lists local chat-blacklist entries (localChatBlackManage records) in a RecyclerView, each row
 * showing a nickname, a formatted time and a delete button. The list passed to the constructor is
 * held by reference, so appends, clears and removals made here also change the caller's list.
 * Delete asks for confirmation in a dialog and then removes the record from the database by its
 * account. Only a positive delete result drops the row from the list and refreshes the view. A row
 * tap is filtered for fast clicks and then forwarded to the optional OnItemClickListener.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.localChatBlackManage;

import java.util.Date;
import java.util.List;

public class TaskCenterLocalChatBlackListManageAdapter extends RecyclerView.Adapter<TaskCenterLocalChatBlackListManageAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = "TaskCenterLocalBlackListManageAdapter ";
    private String mType;
    private final List<localChatBlackManage> mDatas;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener = null;

    public TaskCenterLocalChatBlackListManageAdapter(String type, List<localChatBlackManage> data, Context context) {
        this.mType = type;
        this.mDatas = data;
        this.mContext = context;
    }


    /**
     * Reads the list directly, so a position outside the list throws IndexOutOfBoundsException.
     */
    private localChatBlackManage getData(int position) {
        return mDatas.get(position);
    }

    /**
     * Delegates to addData(int, List) with 0 as the first changed position.
     */
    public void addData(List<localChatBlackManage> list) {
        addData(NEW_SIMPLE_TYPE, list);
    }

    /**
     * Empties the same list object the caller passed in, then redraws all rows.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }


    public List<localChatBlackManage> getDatas() {
        return mDatas;
    }
    @Override
    public int getItemCount() {
        // A null list yields zero items instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    private static final int NEW_SIMPLE_TYPE = 0;

    @Override
    public int getItemViewType(int position) {
        return NEW_SIMPLE_TYPE;
    }


    /**
     * Sends the view to the registered listener when one is set. Row clicks bound below reach that
     * listener the same way, after the fast-click filter.
     */
    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * With a non-empty list, the items are appended and a change range is reported that starts at
     * position and spans the new total size. For example, 4 rows plus 1 new one from position 0
     * report 5 changed rows. A null or empty list instead triggers notifyDataSetChanged.
     */
    public void addData(int position, List<localChatBlackManage> list) {
        if (list != null && list.size() > 0){
            mDatas.addAll(list);
            notifyItemRangeChanged(position, mDatas.size());
        }else {
            if (list != null) {
                mDatas.addAll(list);
            }
            notifyDataSetChanged();
        }


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The record and its account are kept for the delete dialog; the account selects the
        // database row to delete.
        localChatBlackManage data = getData(position);
        String blackNickName = data.getBlackNickName();
        String blackAccount = data.getBlackAccount();
        long date = data.getDate();
        holder.rlHeadLine.setVisibility(View.VISIBLE);
        holder.tvName.setText(blackNickName);
        // The date field holds epoch milliseconds, formatted by ConstantUtils.dateTimeFormat after
        // a time label.
        holder.tvJoinDate.setText("时间：" + ConstantUtils.dateTimeFormat.format(new Date(date)));
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps inside ClickUtil's fast-click window, so only one confirmation
                // dialog opens.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("确定将该用户移出本地黑名单吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A result above zero is taken as a successful delete, and any
                                // other value shows the failure toast.
                                int i = EnjoyshopApplication.getDatabaseService().localChatBlackManageDeleteData(blackAccount);
                                if (i > 0) {
                                    ToastUtils.showSafeToast(mContext,"已移出黑名单");
                                    // The record is removed by equality, not by position, because
                                    // earlier removals can make the bound position out of date.
                                    // notifyDataSetChanged then rebinds all rows.
                                    mDatas.remove(data);
                                    notifyDataSetChanged();
                                }else{
                                    ToastUtils.showSafeToast(mContext,"移出失败");
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                // Set after show, this leaves the two buttons as the only way to close the dialog.
                dialog.setCancelable(false);

            }
        });

        // Keeps the position from bind time on the row view, where a listener can read it through
        // getTag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if(mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v);
            }
        });
    }




    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlHeadLine;
        TextView tvName;

        TextView tvJoinDate;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            rlHeadLine = itemView.findViewById(R.id.rlHeadLine);
            tvName = itemView.findViewById(R.id.tvName);
            tvJoinDate = itemView.findViewById(R.id.tvJoinDate);
            tvDelete = itemView.findViewById(R.id.tvDelete);
        }

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_center_local_chat_black_list_manage, parent, false));
    }

}
