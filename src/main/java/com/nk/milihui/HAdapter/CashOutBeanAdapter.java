/*
 * Shows cash-out amount options as a single-choice list. Tapping a row stores its item in the
 * static cashOutPriceBean and its index in lastPressIndex, redraws every row, and sends the item
 * as JSON to the callback. During the redraw, setData colours the row at lastPressIndex red and
 * bold and every other row grey and normal, so one row looks selected. replaceAll swaps in new
 * data but keeps the stored selection.
 */
package com.nk.milihui.HAdapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.CashOutPriceBean;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class CashOutBeanAdapter extends RecyclerView.Adapter<CashOutBeanAdapter.BaseViewHolder> {

	// 最近点击选中的金额项
	public static CashOutPriceBean cashOutPriceBean;
	// 列表源数据
	private final List<CashOutPriceBean> dataList = new ArrayList<>();
	/**
	 * Starts at -1, which matches no row, so nothing is highlighted until the first tap;
	 * replaceAll does not reset it, so after a swap the same index is highlighted in the new list.
	 */
	private int lastPressIndex = -1;
	private HzsResultCallback callback;

	public CashOutBeanAdapter(HzsResultCallback<String> callback) {
		this.callback = callback;
	}

	@Override
	public int getItemCount() {
		return dataList != null ? dataList.size() : 0;
	}

	/**
	 * A null or empty list leaves the adapter empty, and a full redraw follows either way.
	 */
	public void replaceAll(List<CashOutPriceBean> list) {
		dataList.clear();
		if (list != null && list.size() > 0) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull CashOutBeanAdapter.BaseViewHolder holder, int position) {
		holder.setData(dataList.get(position));
	}

	@Override
	public int getItemViewType(int position) {
		// A single view type, so onCreateViewHolder always builds a OneViewHolder.
		return 0;
	}

	@NonNull
	@Override
	public CashOutBeanAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.one_cashout, parent, false));
	}

	// 多布局支持的基类
	public class BaseViewHolder extends RecyclerView.ViewHolder {

		public BaseViewHolder(@NonNull View itemView) {
			super(itemView);
		}

		/**
		 * No-op in the base class; OneViewHolder overrides it to fill and style its row.
		 */
		public void setData(Object o) {

		}
	}

	// 当前体现view
	public class OneViewHolder extends BaseViewHolder {

		private final TextView tv;

		public OneViewHolder(@NonNull View itemView) {
			super(itemView);
			tv = itemView.findViewById(R.id.tv);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ClickUtil.isFastClick()) return;
					// The listener is set once per holder, so the position is read at tap time;
					// NO_POSITION, for a row not currently bound to data, is ignored.
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) return;
					cashOutPriceBean = dataList.get(position);
					lastPressIndex = position;
					// A full redraw is needed so the previously highlighted row is reset to grey,
					// not only the new one styled.
					notifyDataSetChanged();
					callback.onSuccess(JsonUtils.toJson(cashOutPriceBean));
				}
			});
		}

		@Override
		public void setData(Object o) {
			if (o == null) {
				return;
			}
			CashOutPriceBean data = (CashOutPriceBean) o;
			// Concatenation with "" turns the amount into text, e.g. 50 becomes "50".
			tv.setText("" + data.getCashOutAmount());

			if (getAdapterPosition() == lastPressIndex) {
				tv.setSelected(true);
				tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red));
				tv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			} else {
				tv.setSelected(false);
				tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey));
				tv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			}
		}
	}


}
