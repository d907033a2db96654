/*
 * Shows a user's withdrawal records, each row giving the date, the amount, a review status and,
 * for failed ones, the failure reason. The adapter works on the caller's list by reference:
 * addData appends to it and clearData empties it, each with a change notice to the RecyclerView.
 * Each row view is tagged with its position when bound and uses the adapter as its click listener,
 * so a tap is forwarded to the optional OnItemClickListener with that position.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.WithdrawalBean;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;

import java.sql.Date;
import java.util.List;

public class CashoutRecordAdapter extends RecyclerView.Adapter<CashoutRecordAdapter.ViewHolder> implements View.OnClickListener {

	private final List<WithdrawalBean> mDatas;
	private final Context mContext;
	private final String TAG = "RechargeRecordAdapter ";

	public CashoutRecordAdapter(List<WithdrawalBean> datas, Context context) {
		this.mDatas = datas;
		this.mContext = context;
	}

	private WithdrawalBean getData(int position) {
		return mDatas.get(position);
	}


	public void addData(List<WithdrawalBean> data) {
		// Delegates with position 0; the rows are appended to the end of the list either way.
		addData(0, data);
	}


	public void clearData() {
		// The size is read before clearing so the removal notice covers every row that was there.
		int size = mDatas.size();
		mDatas.clear();
		notifyItemRangeRemoved(0, size);
	}


	public void deleteData(Sys_login data) {
		mDatas.remove(data);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}


	public List<WithdrawalBean> getDatas() {
		return this.mDatas;
	}


	// 自定义的ViewHolder，持有每个Item的的所有界面元素
	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView cashout_record_time;
		TextView cashout_record_type;
		TextView cashout_record_result;
		TextView cashout_record_amount;

		public ViewHolder(View view) {
			super(view);
			cashout_record_time = view.findViewById(R.id.cashout_record_time);
			cashout_record_amount = view.findViewById(R.id.cashout_record_amount);
			cashout_record_type = view.findViewById(R.id.cashout_record_type);
			cashout_record_result = view.findViewById(R.id.cashout_record_result);

		}
	}

	//  RecyclerView item的点击事件
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	// 回调onItemClick(v,pos)
	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(v, (int) v.getTag());
		}
	}

	private OnItemClickListener mOnItemClickListener = null;

	// 向外暴露的设置点击事件的方法
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}


	// 用来在列表尾部添加数据的
	public void addData(int position, List<WithdrawalBean> data) {
		if (data != null && data.size() > 0) {
			// New rows are appended at the end. The notice marks a range starting at the given
			// position with a count equal to the new total size, e.g. 3 rows plus 2 new ones with
			// position 0 gives notifyItemRangeChanged(0, 5). A null or empty list does nothing.
			mDatas.addAll(data);
			notifyItemRangeChanged(position, mDatas.size());
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final WithdrawalBean item = getData(position);
		// The record's timestamp in milliseconds is copied into a java.sql.Date, which
		// ConstantUtils.dateTimeFormat then formats for display.
		Date m_time = new Date(item.getWithdrawalDate().getTime());
		holder.cashout_record_time.setText("提现日期：" + ConstantUtils.dateTimeFormat.format(m_time));
		// An exactly empty amount is shown as 0元; any other value is shown as is with the 元
		// suffix.
		if(!"".equals(item.getWithdrawalAmount())){
			holder.cashout_record_amount.setText("金额：" + item.getWithdrawalAmount() + "元");
		}else{
			holder.cashout_record_amount.setText("金额：0元");
		}


		// The state is compared as a string, so numeric and text states match alike: 1 is under
		// review, 2 approved, 3 failed (with its failure reason when there is one), and anything
		// else is shown as undefined.
		if ("1".equals(String.valueOf(item.getWithdrawalState()))){
			holder.cashout_record_type.setText("审核中");
			holder.cashout_record_result.setVisibility(View.GONE);
		}else if("2".equals(String.valueOf(item.getWithdrawalState()))){
			holder.cashout_record_type.setText("审核通过");
			holder.cashout_record_result.setVisibility(View.GONE);
		}else if("3".equals(String.valueOf(item.getWithdrawalState()))){
			holder.cashout_record_type.setText("审核失败");
			// The failure reason line is shown only when the reason is not an exact empty string.
			if(!"".equals(item.getFailureReason())){
				holder.cashout_record_result.setVisibility(View.VISIBLE);
				holder.cashout_record_result.setText(item.getFailureReason());
			}else{
				holder.cashout_record_result.setVisibility(View.GONE);
			}
		}else{
			holder.cashout_record_type.setText("未定义");
			holder.cashout_record_result.setVisibility(View.GONE);
		}



		// The position stored here is what onClick reads back and passes to the listener.
		holder.itemView.setTag(position);
	}

	private LayoutInflater mInflater;

	@Override
	public ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int i) {
		mInflater = LayoutInflater.from(viewGroup.getContext());
		View view = mInflater.inflate(R.layout.item_cashoutrecord_info,
				viewGroup, false);
		// The adapter is each row's click listener, so a tap on a row reaches onClick with the
		// tagged view.
		view.setOnClickListener(this);
		return new ViewHolder(view);
	}

}
