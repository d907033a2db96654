/*
 * Shows fund records as rows of date, in or out label, signed amount and balance. The adapter
 * works directly on the list passed to its constructor: addData appends to it and clearData
 * empties it, and each is followed by the matching range notification. Row clicks reach the
 * adapter's own onClick, which reads the position stored as the row's tag during binding and
 * forwards it to the listener, if one is set.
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
import com.nk.milihui.easeim.section.ground.bean.GroundFundDetail;

import java.util.Date;
import java.util.List;

public class GroundDevFundRecordAdapter extends RecyclerView.Adapter<GroundDevFundRecordAdapter.ViewHolder>
        implements View.OnClickListener {

    private final String TAG = "RechargeRecordAdapter ";
    /**
     * Held by reference, not copied, so the caller's list and this adapter change together.
     * addData and clearData need it non-null, while getItemCount treats null as empty.
     */
    private final List<GroundFundDetail> mDatas;

    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private final Context mContext;

    public GroundDevFundRecordAdapter(List<GroundFundDetail> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    private GroundFundDetail getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<GroundFundDetail> list) {
        addData(0, list);
    }

    public void clearData() {
        // Size is read before clearing so the removal range covers every old row.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }


    public List<GroundFundDetail> getDatas() {
        return mDatas;
    }

    //获取总数
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    //单击事件
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer position stored in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //自定义类实现接口，调用修改
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addData(int pos, List<GroundFundDetail> list) {
        if (list != null && list.size() > 0) {
            // New entries are always appended to the end, whatever pos says.
            mDatas.addAll(list);
            // Example: 5 rows plus 3 new ones gives a size of 8, so the inserted range starts at 8
            // - 3 = 5 and spans 3 rows.
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroundFundDetail data = getData(position);

        data.getFundId();
        data.getGroundId();
        data.getFundType();
        Date fundDate = data.getFundDate();
        double fundAmount = data.getFundAmount();
        // Only 1 (in) and 2 (out) set the label and sign. Any other value leaves those two views
        // as they were, and a null value throws when unboxed for the comparison.
        Integer inOutType = data.getInOutType();
        double nowAmount = data.getNowAmount();


        holder.tvDate.setText("日期：" + ConstantUtils.dateTimeFormat.format(fundDate));
        // Doubles print through string concatenation, so a balance of 10 shows as 10.0 and 12.5 as
        // 12.5.
        holder.tvNowAmount.setText("余额：" + nowAmount);

        if (1 == inOutType) {
            holder.tvType.setText("入账");
            // An incoming 30.0 shows as +30.0; the sign comes from inOutType, not from the amount.
            holder.tvAmount.setText("+" + fundAmount);
        } else if (2 == inOutType) {
            holder.tvType.setText("出账");
            holder.tvAmount.setText("-" + fundAmount);
        }

        holder.itemView.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View v = mInflater.inflate(R.layout.item_ground_dev_fund_record, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // One adapter-wide listener serves every row, and each row is told apart by its tag.
        v.setOnClickListener(this);

        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvType;
        TextView tvAmount;
        TextView tvNowAmount;

        public ViewHolder(View view) {
            super(view);

            tvDate = view.findViewById(R.id.tv_date);
            tvType = view.findViewById(R.id.tv_type);
            tvAmount = view.findViewById(R.id.tv_amount);
            tvNowAmount = view.findViewById(R.id.tv_now_amount);
        }
    }

}
