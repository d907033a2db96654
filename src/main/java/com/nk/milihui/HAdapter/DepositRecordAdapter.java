/*
 * Shows a deposit history in a RecyclerView, one row per DepositDetailBean, each with a date, a
 * running balance, a type label and a signed amount. The caller's list is the adapter's storage,
 * so additions and removals should go through this adapter to keep the notifications matching the
 * data. Row taps reach an optional OnItemClickListener through the adapter's onClick, using the
 * position stored in the row tag during bind.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.DepositDetailBean;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;

import java.util.List;

public class DepositRecordAdapter extends RecyclerView.Adapter<DepositRecordAdapter.ViewHolder>  implements View.OnClickListener {
    private final List<DepositDetailBean> mDatas;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;


    public DepositRecordAdapter(List<DepositDetailBean>mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext=mContext;
    }

    // 用于获取data的方法。
    private DepositDetailBean getData(int position) {
        return mDatas.get(position);
    }

    // 用于添加数据的方法
    public void addData(List<DepositDetailBean>data) {
        // Passes position 0, but the two-argument addData never uses it for placement and simply
        // appends.
        addData(0, data);
    }
    public void clearData() {
        // The old size is captured before clear(), so notifyItemRangeRemoved covers exactly the
        // rows that existed.
        int removedCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, removedCount);
    }
    public void deleteData(Sys_login sys_loginBean){
        // remove matches by equals against the stored beans, and a full refresh follows because no
        // index is known here.
        mDatas.remove(sys_loginBean);
        notifyDataSetChanged();
    }
    public List<DepositDetailBean> getDatas() {
        return mDatas;
    }
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());


        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addData(int position, List<DepositDetailBean> data) {
        if (data != null && data.size() > 0) {
            // New items go to the end, so the insert starts at the old size: 10 rows plus 3 gives
            // an insert of 3 at index 10.
            mDatas.addAll(data);
            notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DepositDetailBean data = getData(position);
        // The date is formatted through the shared ConstantUtils.dateTimeFormat, and the balance
        // is shown in its string form.
        holder.recharge_record_time.setText("日期："+ConstantUtils.dateTimeFormat.format(data.getDepositdate()));
        holder.rechargeNowAmount.setText("余额："+data.getDepositnowamount());
        // Type 1 is a top-up shown with +, while type 2, a withdrawal, and type 3, bidding use,
        // are both shown with -. Any other value sets neither the type text nor the amount, so the
        // row keeps what its views last held.
        if (1==data.getDeposittype()){
            holder.recharge_record_type.setText("充值");
            holder.recharge_record_amount.setText("+"+data.getDepositamount()+"元");
        }else if(2==data.getDeposittype()){
            holder.recharge_record_type.setText("提取");
            holder.recharge_record_amount.setText("-"+data.getDepositamount()+"元");
        }else if(3==data.getDeposittype()){
            holder.recharge_record_type.setText("竞价使用");
            holder.recharge_record_amount.setText("-"+data.getDepositamount()+"元");
        }


        //将position保存在itemView的Tag中，以便点击时获取。
        holder.itemView.setTag(position);

    }

    //创建View，被LayoutManager所调用。
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.layout_recharge_record_list_item, parent, false);
        // Every row view uses this adapter as its click listener; the position read back in
        // onClick comes from the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    // 加载列表信息
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView recharge_record_time;
        TextView recharge_record_amount;
        TextView recharge_record_type;
        TextView rechargeNowAmount;
        public ViewHolder(View view){
            super(view);
            recharge_record_time = view.findViewById(R.id.recharge_record_time);
            recharge_record_amount = view.findViewById(R.id.recharge_record_amount);
            recharge_record_type = view.findViewById(R.id.recharge_record_type);
            rechargeNowAmount = view.findViewById(R.id.recharge_record_balance);
        }
    }
}
