/*
 * Shows local blacklist entries (localBlackManage records) in a RecyclerView, one row per entry
 * with a nickname, a formatted time and a delete button. The adapter keeps the caller's list by
 * reference, so addData, clearData and deletions all change that same list before they notify
 * RecyclerView. Pressing delete opens a confirmation dialog. On confirm, the record is deleted
 * from the database by its account, and the row leaves the list only when that delete reports at
 * least one row. Row taps pass a fast-click filter and then go to the optional
 * OnItemClickListener.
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
import com.nk.milihui.Rdrd_Sqlite3.localBlackManage;

import java.util.Date;
import java.util.List;

public class TaskCenterLocalBlackListManageAdapter extends RecyclerView.Adapter<TaskCenterLocalBlackListManageAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = "TaskCenterLocalBlackListManageAdapter ";
    private String mType;
    private final List<localBlackManage> mDatas;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener = null;

    public TaskCenterLocalBlackListManageAdapter(String type, List<localBlackManage> data, Context context) {
        this.mType = type;
        this.mDatas = data;
        this.mContext = context;
    }


    /**
     * There is no bounds check, so a position outside 0..size-1 throws from List.get.
     */
    private localBlackManage getData(int position) {
        return mDatas.get(position);
    }

    /**
     * Appends through the two-argument addData with 0 as the start of the changed range.
     */
    public void addData(List<localBlackManage> list) {
        addData(NEW_SIMPLE_TYPE, list);
    }

    /**
     * Clears the shared list in place, so the caller's list is emptied too, then redraws every
     * row.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }


    public List<localBlackManage> getDatas() {
        return mDatas;
    }
    @Override
    public int getItemCount() {
        // A null list passed to the constructor gives an empty adapter here instead of an
        // exception.
        return mDatas == null ? 0 : mDatas.size();
    }

    private static final int NEW_SIMPLE_TYPE = 0;

    @Override
    public int getItemViewType(int position) {
        return NEW_SIMPLE_TYPE;
    }


    /**
     * Forwards to the registered listener. The row click handler in onBindViewHolder calls the
     * same listener directly after its fast-click check.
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
     * A non-empty list is appended, and rows from position onward are marked changed, with the new
     * total size as the count. For example, 3 existing rows plus 2 new ones, with position 0,
     * refresh 5 rows from 0. A null or empty list falls back to a full notifyDataSetChanged.
     */
    public void addData(int position, List<localBlackManage> list) {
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

        // The entry and its account are captured by the delete dialog below: the account is the
        // database key, and the entry object is what gets removed from the list.
        localBlackManage data = getData(position);
        String blackNickName = data.getBlackNickName();
        String blackAccount = data.getBlackAccount();
        long date = data.getDate();
        holder.rlHeadLine.setVisibility(View.VISIBLE);
        holder.tvName.setText(blackNickName);
        // The stored date is epoch milliseconds, formatted with the shared ConstantUtils formatter
        // and prefixed with a time label.
        holder.tvJoinDate.setText("时间：" + ConstantUtils.dateTimeFormat.format(new Date(date)));
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive inside ClickUtil's fast-click window are ignored, so repeated
                // taps open only one dialog.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("确定将该用户移出本地黑名单吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The return value is read as a deleted-row count, and anything
                                // above zero counts as success.
                                int i = EnjoyshopApplication.getDatabaseService().localBlackManageDeleteData(blackAccount);
                                if (i > 0) {
                                    ToastUtils.showSafeToast(mContext,"已移出黑名单");
                                    // Removes by object equality rather than by position, because
                                    // the position captured at bind time can be stale after
                                    // earlier removals; the full refresh then rebinds every row.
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
                // Once the dialog is set non-cancelable, only its two buttons can close it.
                dialog.setCancelable(false);

            }
        });

        // Stores the bind-time position on the row view, so a listener can read it back with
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_center_local_black_list_manage, parent, false));
    }

}
