/*
 * Shows recharge price options as a single-choice list. replaceAll loads the options, and each row
 * shows the amount, the paid price and an optional gift line. The selection is kept in two places:
 * the static rechargePriceBean, which other code can read, and lastPressIndex, which decides which
 * row is highlighted. A tap updates both and then rebinds every row, so the old row loses its
 * highlight and the new one gains it.
 */
package com.nk.milihui.HAdapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.RechargePriceBean;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeBeanAdapter extends RecyclerView.Adapter<RechargeBeanAdapter.BaseViewHolder> {

    /**
     * Holds copies of the references passed to replaceAll, so later changes to the caller's list
     * do not show up here.
     */
    private final List<RechargePriceBean> dataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * The list is cleared first, so null or an empty list leaves the adapter empty. lastPressIndex
     * and rechargePriceBean keep their values across a replace.
     */
    public void replaceAll(List<RechargePriceBean> roomBeans){
        dataList.clear();
        if (roomBeans != null && roomBeans.size() > 0){
            dataList.addAll(roomBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        viewHolder.setData(dataList.get(i));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses OneViewHolder, which matches the constant 0 from getItemViewType.
        return new OneViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    /**
     * Static, so the last tapped option is shared by all instances and outlives the adapter; it is
     * null until the first tap.
     */
    public static RechargePriceBean rechargePriceBean;
    /**
     * Adapter position of the highlighted row; -1 means no row is highlighted, since no adapter
     * position equals it.
     */
    private int lastPressIndex = -1;
    public class OneViewHolder extends BaseViewHolder {

        private final TextView tv;
        private final TextView tvPrice;
        private final TextView tvGift;


        public OneViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvGift = itemView.findViewById(R.id.tv_gift);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // NO_POSITION is returned while the row is leaving the adapter, and using it
                    // as an index would throw.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    rechargePriceBean = dataList.get(adapterPosition);
                    lastPressIndex = adapterPosition;
                    // A full rebind is needed because the previously highlighted row must also be
                    // redrawn as unselected.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void setData(Object object) {
            if (object != null){
                RechargePriceBean bean = (RechargePriceBean)object;
                tv.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.VISIBLE);
                tv.setText(bean.getRechargeAmount() + "");
                tvPrice.setText("实付"+bean.getRechargeAmountAct()+"元");
                // A gift count of 0 hides the gift line. With giftNum 3 the line reads 赠送3次
                // followed by the gift type.
                if (bean.getGiftNum() == 0){
                    tvGift.setText("");
                    tvGift.setVisibility(View.GONE);
                }else {
                    tvGift.setText("赠送" + bean.getGiftNum() + "次" + bean.getGiftType());
                    tvGift.setVisibility(View.VISIBLE);
                }
                // Both branches set selection, colour and typeface on all three texts, because a
                // recycled view keeps whatever style its last row had.
                if (getAdapterPosition() == lastPressIndex) {
                    tv.setSelected(true);
                    tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.rdrd_purple_tab));
                    tv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                    tvPrice.setSelected(true);
                    tvPrice.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.rdrd_purple_tab));
                    tvPrice.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                    tvGift.setSelected(true);
                    tvGift.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.rdrd_purple_tab));
                    tvGift.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                } else {
                    tv.setSelected(false);
                    tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_head));
                    tv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                    tvPrice.setSelected(false);
                    tvPrice.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_head));
                    tvPrice.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                    tvGift.setSelected(false);
                    tvGift.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_head));
                    tvGift.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                }
            }
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {


        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing here; OneViewHolder overrides it to fill the row.
         */
        public void setData(Object object) {

        }
    }
}
