/*
 * Lists daily income records in a RecyclerView, one row per record, showing the date and a yuan
 * amount. Row clicks go through the adapter itself: each row view shares one listener,
 * onBindViewHolder stores the row's position in the view's tag, and onClick reads that tag back
 * and forwards it to the registered OnItemClickListener. Items are appended with addData and
 * removed with clearData; both act on the list given to the constructor and announce the change.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundDailyIncome;

import java.util.Date;
import java.util.List;

public class GroundDailyIncomeRecordAdapter extends RecyclerView.Adapter<GroundDailyIncomeRecordAdapter.ViewHolder> implements View.OnClickListener {
    private final Context mContext;
    private final List<GroundDailyIncome> mDatas;
    private LayoutInflater mInflater;
    private final String TAG="GroundDailyIncomeRecordAdapter ";

    /**
     * RecyclerView的item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Null until set; clicks made before then are dropped.
     */
    private GroundDailyIncomeRecordAdapter.OnItemClickListener mOnItemClickListener = null;

    public GroundDailyIncomeRecordAdapter(List<GroundDailyIncome> datas,Context context){
        this.mDatas=datas;
        mContext=context;
    }

    private GroundDailyIncome getData(int pos) {
        return mDatas.get(pos);
    }

    /**
     * 添加数据
     */
    public void addData(List<GroundDailyIncome> datas) {
        addData(0, datas);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // The size is read before clearing so the removal notice covers every row; 4 rows gives
        // notifyItemRangeRemoved(0, 4). The list object is kept, so a caller holding it sees it
        // empty.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public List<GroundDailyIncome> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mDatas == null) ? 0 : mDatas.size();
    }

    /**
     * 布局填充
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_ground_dailyamount_list, parent, false);
        // One listener shared by all rows; the tapped row is identified only by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GroundDailyIncome groundDailyIncome=getData(position);
        groundDailyIncome.getIncomeId();
        groundDailyIncome.getGroundId();
        Date incomeDate=groundDailyIncome.getIncomeDate();
        double incomeAmount=groundDailyIncome.getIncomeAmount();
        // The date uses the ConstantUtils.aYMD format. The amount is a concatenated double, so
        // 12.5 shows as "￥12.5" and 10 as "￥10.0".
        holder.tvDate.setText(ConstantUtils.aYMD.format(incomeDate));
        holder.tvAmount.setText("￥"+incomeAmount);

        /*将position保存在itemView的Tag中，以便点击时进行获取*/
        holder.itemView.setTag(position);
    }


    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // The tag holds the Integer position from the last bind, and the cast unboxes it.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 设置RecyclerView的item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 添加数据
     */
    public void addData(int position, List<GroundDailyIncome> datas) {
        // Null or empty input changes nothing. New items go to the end whatever position says, and
        // are reported as inserted there.
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
        }
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //明细类型
        TextView tvType;
        //日期
        TextView tvDate;
        //余额
        TextView tvNowAmount;
        //金额
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvType = itemView.findViewById(R.id.tv_type);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvNowAmount = itemView.findViewById(R.id.tv_now_amount);
        }
    }
}
