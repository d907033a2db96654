/*
 * Shows recharge choices in two row kinds, chosen by ItemModel.type: 1001 rows are tappable amount
 * labels and 1002 rows hold an input box. A tap on a 1001 row copies its data into the static
 * recharge_nowcash, records the row in lastPressIndex and refreshes every row, so binding
 * highlights only that row. Data arrives only through replaceAll.
 */
package com.nk.milihui.HAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.adapter.ItemModel;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;

import java.util.ArrayList;

public class MyRechargeAdapter extends RecyclerView.Adapter<MyRechargeAdapter.BaseViewHolder> {

    /**
     * Static, so the chosen amount is shared by every adapter instance and outlives them. It stays
     * empty until a tap.
     */
    public static String recharge_nowcash = "";
    private final ArrayList<ItemModel> dataList = new ArrayList<>();
    /**
     * -1 matches no position, so no row starts selected.
     */
    private int lastPressIndex = -1;

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).type;
    }

    /**
     * Copies the given items into the adapter's own list, and null or empty input leaves it empty.
     * The selected index is kept as it was.
     */
    public void replaceAll(ArrayList<ItemModel> models) {
        dataList.clear();
        if (models != null && models.size() > 0) {
            dataList.addAll(models);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(dataList.get(position).data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only view types 1001 and 1002 get a holder.
        switch (viewType) {
            case 1001:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_qrcode_one, parent, false);
                return new OneViewHolder(view);
            case 1002:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_qrcode_two, parent, false);
                return new TWoViewHolder(view);
        }
        return null;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(Object data) {
        }
    }

    public class OneViewHolder extends BaseViewHolder {
        private final TextView tv;

        public OneViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps flagged by ClickUtil.isFastClick are dropped. So are taps on a row with
                    // no adapter position, where dataList.get would fail.
                    if (ClickUtil.isFastClick()) return;
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    recharge_nowcash = String.valueOf(dataList.get(adapterPosition).data);
                    lastPressIndex = adapterPosition;
                    // A full refresh is needed because the row that was selected before must also
                    // be rebound to lose its highlight.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void setData(Object data) {
            if (data == null) return;
            // Type 1001 rows are expected to carry a String.
            String con = (String) data;
            tv.setText(con);

            // For example, after row 2 is tapped, row 2 binds as selected with white text and
            // every other row binds with main_bg text.
            if (getAdapterPosition() == lastPressIndex) {
                tv.setSelected(true);
                tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            } else {
                tv.setSelected(false);
                tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.main_bg));
            }
        }
    }

    public class TWoViewHolder extends BaseViewHolder {
        private final EditText et;

        public TWoViewHolder(View itemView) {
            super(itemView);
            et = itemView.findViewById(R.id.et);
        }

        @Override
        public void setData(Object data) {
            super.setData(data);
        }
    }

}
