/*
 * Lists MediaRecordModel records. Each row shows the placement mode, start and end, address level
 * and address name, plus a delete button, and the whole row can be clicked. A confirmed delete
 * first removes the record from the database service by its id. It then drops every list entry
 * with that id and redraws. Row clicks pass the bound record and its position to an optional
 * OnItemClickListener. The adapter changes the list it was given, also through addData and
 * clearData.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Sqlite3.MediaRecordModel;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MediaRecordModelAdapter extends RecyclerView.Adapter<MediaRecordModelAdapter.ViewHolder> {

    private final String TAG = "MediaRecordModelAdapter ";
    private final List<MediaRecordModel> mDatas;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * getItemViewType always returns this, so every row uses the same mediarecord_item layout.
     */
    private static final int NEW_SIMPLE_TYPE = 0;
    private Context mContext;

    public MediaRecordModelAdapter(List<MediaRecordModel> data, Context context) {
        mDatas = data;
        mContext = context;
    }

    /**
     * Has no bounds check, so position must lie within mDatas.
     */
    private MediaRecordModel getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<MediaRecordModel> data) {
        addData(0, data);
    }

    /**
     * Empties the shared list in place and redraws everything.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<MediaRecordModel> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MediaRecordModel bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Non-empty data is appended at the end, whatever the position, and reported as inserted. A
     * null list adds nothing.
     */
    public void addData(int position, List<MediaRecordModel> data) {
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
            // The inserted range starts where the new items begin: 2 existing plus 3 added gives 5
            // - 3 = 2.
            notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
        } else if (data != null) {
            mDatas.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MediaRecordModel bean = getData(position);

        final String recordId = bean.getRecordId();
        final long recordStartTime = bean.getRecordStartTime();
        final long recordEndTime = bean.getRecordEndTime();
        // The record type must be non-null, because comparing it with an int unboxes it.
        final Integer recordType = bean.getRecordType();
        final String addressLevel = bean.getAddressLevel();
        bean.getAddressCode();
        bean.getRecordNums();
        bean.getRecordDays();
        final String addressName = bean.getAddressName();

        // Type 0 treats start and end as hour numbers, so 8 and 20 show as "8点" and "20点". Type 1
        // treats them as epoch milliseconds and formats them with ConstantUtils.dateTimeFormat.
        if (recordType == 0) {
            holder.tvRecordType.setText("按次投放");
            holder.tvStartTime.setText(recordStartTime + "点");
            holder.tvEndTime.setText(recordEndTime + "点");
        } else if (1 == recordType) {
            holder.tvRecordType.setText("按天投放");
            holder.tvStartTime.setText("起始时间：" + ConstantUtils.dateTimeFormat.format(new Date(recordStartTime)));
            holder.tvEndTime.setText("终止时间：" + ConstantUtils.dateTimeFormat.format(new Date(recordEndTime)));
        }

        // Putting the constant first means a null address level matches none of the branches.
        if ("country".equals(addressLevel)) {
            holder.tvRecordLevel.setText("级别：全国");
        } else if ("province".equals(addressLevel)) {
            holder.tvRecordLevel.setText("级别：省");
        } else if ("city".equals(addressLevel)) {
            holder.tvRecordLevel.setText("级别：市");
        } else if ("area".equals(addressLevel)) {
            holder.tvRecordLevel.setText("级别：区县");
        } else if ("street".equals(addressLevel)) {
            holder.tvRecordLevel.setText("级别：乡、镇、街道");
        } else if ("ground".equals(addressLevel)) {
            holder.tvRecordLevel.setText("级别：社区");
        } else if ("mediashop".equals(addressLevel)) {
            holder.tvRecordLevel.setText("级别：终端");
        }

        // By string concatenation, a null address name prints as "null".
        holder.tvAddressName.setText("地址：" + addressName);

        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button of this confirmation dialog deletes anything.
                Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("确定删除广告媒体投放模板信息吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The database copy is deleted by id before the in-memory list is
                                // touched.
                                EnjoyshopApplication.getDatabaseService().MediaRecordDeleteData(recordId);
                                // The scan runs through the whole list without stopping, so every
                                // entry sharing the id is removed; each entry's id must be
                                // non-null.
                                Iterator<MediaRecordModel> iterator = mDatas.iterator();
                                while (iterator.hasNext()) {
                                    MediaRecordModel bean = iterator.next();
                                    if (bean.getRecordId().equals(recordId)) {
                                        iterator.remove();
                                    }
                                }

                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();

                // Calling setCancelable(false) after show leaves only the two buttons able to
                // close the dialog.
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        // The click listener captures the record and position from this bind; the full redraw
        // after a delete rebinds rows and refreshes both.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, bean, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The mediarecord_item layout must contain the six ids that the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediarecord_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        return NEW_SIMPLE_TYPE;
    }

    /**
     * Caches the delete button and the five text fields that each bind fills in.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDel;
        TextView tvRecordType;
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvRecordLevel;
        TextView tvAddressName;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDel = itemView.findViewById(R.id.tv_del);
            tvRecordType = itemView.findViewById(R.id.tv_recordtype);
            tvStartTime = itemView.findViewById(R.id.tv_starttime);
            tvEndTime = itemView.findViewById(R.id.tv_endtime);
            tvRecordLevel = itemView.findViewById(R.id.tv_recordlevel);
            tvAddressName = itemView.findViewById(R.id.tv_addressname);
        }
    }
}
