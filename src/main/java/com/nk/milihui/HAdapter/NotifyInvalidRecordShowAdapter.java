/*
 * Shows a list of NotifyInvalidRecord entries, each with a nickname, a formatted record time, a
 * report button and a chat button. The caller's list is changed in place by addData, clearData and
 * deleteData, which post the matching RecyclerView notifications. The report button asks for
 * confirmation and then opens a ReportDialog for the record's user name, which is dismissed on
 * success. The chat button opens SessionActivity with that user name as the session id. Row clicks
 * pass through this adapter's onClick to an optional OnItemClickListener, using the position
 * stored in the row's tag.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.NotifyInvalidRecord;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;

import java.util.List;

public class NotifyInvalidRecordShowAdapter extends RecyclerView.Adapter<NotifyInvalidRecordShowAdapter.ViewHolder> implements View.OnClickListener {

    private final String TAG = "NotifyInvalidRecordShowAdapter ";

    private final List<NotifyInvalidRecord> mDatas;
    private final Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Holds the most recently opened report dialog so the success callback can dismiss it. A later
     * report replaces the reference.
     */
    private ReportDialog reportDialog = null;

    public NotifyInvalidRecordShowAdapter(List<NotifyInvalidRecord> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }


    private NotifyInvalidRecord getData(int position) {
        return mDatas.get(position);
    }

    /**
     * Delegates to the two-argument addData, which adds the records after the existing ones.
     */
    public void addData(List<NotifyInvalidRecord> list) {
        addData(0, list);
    }


    public void clearData() {
        // The size is read before clearing so the removal notification covers every row that was
        // shown; read after clear it would be 0.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void deleteData(NotifyInvalidRecord item) {
        // List.remove(Object) drops the first element equal to item. If none is found, the list is
        // unchanged but the rows are still refreshed.
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public List<NotifyInvalidRecord> getDatas() {
        // Returns the live list, not a copy, so changes made by callers show up in the adapter.
        return mDatas;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set. The tag holds the position stored during
        // binding.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(NotifyInvalidRecordShowAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void addData(int position, List<NotifyInvalidRecord> list) {
        // Null or empty lists are ignored and nothing is notified. The inserted range starts at
        // the old size: for example, 5 existing rows plus 3 new ones gives start 8 - 3 = 5 and
        // count 3.
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        NotifyInvalidRecord data = getData(position);
        viewHolder.tvNickName.setText(data.getNickName().trim());
        // The record time is formatted with the shared ConstantUtils.dateTimeFormat.
        viewHolder.tvDate.setText(ConstantUtils.dateTimeFormat.format(data.getRecordTime()));

        viewHolder.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the last one are dropped, so repeated taps open
                // only one dialog.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示").setMessage("请仔细确认口令二维码是否有效")
                        .setPositiveButton("继续投诉", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The first argument and the record's user name are passed
                                // unchanged to ReportDialog. The callback receives the server's
                                // reply to the submission.
                                reportDialog = new ReportDialog("13", data.getUserName(), mContext, null, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(mContext, "网络异常");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // Uses the same "failback" and "##" reply rule as
                                        // elsewhere. On failure the report dialog stays open; only
                                        // on success is it dismissed.
                                        if (result.trim().contains("failback")) {
                                            String[] ss = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, ss[0]);
                                        } else {
                                            ToastUtils.showSafeToast(mContext, "投诉已提交");
                                            if (reportDialog != null) {
                                                reportDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                                // The cast requires mContext to be an AppCompatActivity; any other
                                // context throws ClassCastException here.
                                reportDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        viewHolder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Opens a chat keyed by the record's user name, with session type 1, entry way
                // "normal" and an empty target nickname.
                Intent intent = new Intent(mContext, SessionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sessionId", data.getUserName());
                bundle.putInt("sessionType", 1);
                bundle.putString("enterway", "normal");
                bundle.putString("targetnickname", "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //将数据保存在itemView的Tag中，以便点击时进行获取
        viewHolder.itemView.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The inflater comes from the parent view's context, not from mContext.
        mInflater = LayoutInflater.from(viewGroup.getContext());
        View view = mInflater.inflate(R.layout.item_notify_invalid_record, viewGroup, false);
        // Every row view shares this adapter as its click listener, and onClick reads the position
        // from the row's tag.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Caches the row's four text views so each bind avoids repeated view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNickName;
        TextView tvDate;
        TextView tvReport;
        TextView tvChat;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvReport = itemView.findViewById(R.id.btn_report);
            tvChat = itemView.findViewById(R.id.btn_chat);
        }
    }
}
