/*
 * Lists recharge records, each with its date, its amount and a success or failure label, and
 * passes row clicks to an optional listener. The adapter itself is the click listener of every
 * row: onBindViewHolder stores the row's position as the view tag, and onClick reads it back. The
 * record list is the caller's list, used in place, so addData, clearData and deleteData change it
 * directly and notify the affected rows.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.RechargeBean;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;

import java.sql.Date;
import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.ViewHolder> implements
        View.OnClickListener {

    private final String TAG = "RechargeRecordAdapter ";
    private final List<RechargeBean> mDatas;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;

    public RechargeRecordAdapter(List<RechargeBean> list, Context context){
        mDatas = list;
        mContext = context;
    }

    private RechargeBean getData(int position){
        return mDatas.get(position);
    }


    public void addData(List<RechargeBean> datas) {
        // The data is appended at the end, whatever the position.
        addData(0, datas);
    }

    public void clearData() {
        // The size is read before clear, because afterwards the removed range would be reported as
        // empty.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void deleteData(RechargeBean info) {
        // List.remove(Object) drops only the first element equal to info and does nothing if none
        // matches. The full rebind also refreshes the position tags of the rows that follow.
        mDatas.remove(info);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it skip the notify calls.
     */
    public List<RechargeBean> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the position from this row's latest bind; the cast relies on
            // onBindViewHolder having set it.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void addData(int position, List<RechargeBean> datas) {
        // Null or empty input adds nothing and sends no notification.
        if (datas != null && datas.size() > 0) {
            // New items always go to the end, whatever position is. For example, with position 0
            // and a list growing from 10 to 15 items, rows 10 to 14 are reported as inserted.
            mDatas.addAll(datas);
            notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
        }
    }

    @Override
    public void onBindViewHolder(RechargeRecordAdapter.ViewHolder holder, int position) {
        RechargeBean item = getData(position);
        // The record date is wrapped again from its millisecond value before
        // ConstantUtils.dateTimeFormat formats it.
        java.sql.Date sqlDate = new java.sql.Date(item.getRechargeDate().getTime());
        holder.recharge_record_time.setText("充值日期：" +ConstantUtils.dateTimeFormat.format(sqlDate));
        holder.recharge_record_amount.setText("金额：" +item.getRechargeAmount()+"元");
        // String.valueOf turns the state into text first, so "y" matches whatever the state's type
        // is. A null state becomes "null" and shows 失败.
        if ("y".equals(String.valueOf(item.getRechargeState()))){
            holder.recharge_record_type.setText("成功");
            // The result text is hidden in both branches.
            holder.recharge_record_result.setVisibility(View.GONE);
        }else{
            holder.recharge_record_type.setText("失败");
            holder.recharge_record_result.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
    }

    @Override
    public RechargeRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_recharge_record, parent, false);
        // Registering the adapter here, once for each created view, makes every row report through
        // onClick.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView recharge_record_time;//充值日期
        TextView recharge_record_amount;//金额
        TextView recharge_record_type;//充值状态
        TextView recharge_record_result;//结果

        public ViewHolder(View itemView) {
            super(itemView);
            recharge_record_time = itemView.findViewById(R.id.recharge_record_time);
            recharge_record_amount = itemView.findViewById(R.id.recharge_record_amount);
            recharge_record_type = itemView.findViewById(R.id.recharge_record_type);
            recharge_record_result = itemView.findViewById(R.id.recharge_record_result);
        }
    }
}
