/*
 * Lists cash ledger entries, each showing task type, account type, a sign and amount coloured by
 * direction, a formatted date and the running balance. The list passed to the constructor is used
 * directly and changed through addData, clearData and deleteData. Each of these sends the matching
 * RecyclerView notification. Every inflated row uses the adapter as its click listener. Binding
 * stores the row's position in the view's tag, and onClick reads the tag back to call the
 * listener.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.CashDetailBean;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;

import java.sql.Date;
import java.util.List;

import com.nk.milihui.HUtils.ResourceProvider;

public class MyCashDetailAdapter extends RecyclerView.Adapter<MyCashDetailAdapter.ViewHolder> implements View.OnClickListener {

    private final String TAG = "MyTuDiAdapter ";

    private final Context mContext;
    private final List<CashDetailBean> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;


    public MyCashDetailAdapter(List<CashDetailBean> results, Context context) {
        mDatas = results;
        mContext = context;
    }

    /**
     * Throws for an index outside the list.
     */
    private CashDetailBean getData(int position) {
        return mDatas.get(position);
    }

    /**
     * Position 0 is passed on but has no effect, because the two-argument addData always appends.
     */
    public void addData(List<CashDetailBean> results) {
        addData(0, results);
    }

    public void clearData() {
        // The count is read before clearing, so the removed range matches: eight rows report 0–7
        // as removed.
        int removedCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, removedCount);
    }

    public void deleteData(CashDetailBean data) {
        // Removes the first element equal to data, then refreshes every row.
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    public List<CashDetailBean> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cashtasktype;
        TextView cashaccounttype;
        TextView cashinouttype;
        TextView cashamount;
        TextView cashdate;
        TextView cashnowamount;

        public ViewHolder(View itemView) {
            super(itemView);
            cashtasktype = itemView.findViewById(R.id.cash_task_type);
            cashaccounttype = itemView.findViewById(R.id.cash_account_type);
            cashinouttype = itemView.findViewById(R.id.cash_in_out_type);
            cashamount = itemView.findViewById(R.id.tv_cash_amount);
            cashdate = itemView.findViewById(R.id.cash_date);
            cashnowamount = itemView.findViewById(R.id.cash_now_amount);
        }
    }


    /**
     * results is always appended at the end, whatever the position. With 10 rows plus 5 new,
     * rows 10–14 are reported as inserted.
     */
    public void addData(int position, List<CashDetailBean> results) {
        // A null or empty list changes nothing and sends no notification.
        if (results != null && results.size() > 0) {
            mDatas.addAll(results);
            notifyItemRangeInserted(mDatas.size() - results.size(), results.size());
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CashDetailBean result = getData(position);
        holder.cashtasktype.setText(result.getCashtasktype());
        holder.cashaccounttype.setText(result.getCashaccounttype());
        // Type 0 shows no sign in brown, 1 shows "+" in red and 2 shows "-" in brown. For example,
        // type 1 with amount 12.5 shows "+" and "12.5" in red. Any other type leaves the sign,
        // amount and colours from the recycled row.
        if (result.getCashinouttype() == 0){
            holder.cashinouttype.setText("");
            holder.cashamount.setText(String.valueOf(result.getCashamount()));
            holder.cashinouttype.setTextColor(ResourceProvider.getInstance().getColor(R.color.app_color_text_806446));
            holder.cashamount.setTextColor(ResourceProvider.getInstance().getColor(R.color.app_color_text_806446));
        }else if (result.getCashinouttype() == 1){
            holder.cashinouttype.setText("+");
            holder.cashamount.setText(String.valueOf(result.getCashamount()));
            holder.cashinouttype.setTextColor(ResourceProvider.getInstance().getColor(R.color.real_red));
            holder.cashamount.setTextColor(ResourceProvider.getInstance().getColor(R.color.real_red));
        }else if (result.getCashinouttype() == 2){
            holder.cashinouttype.setText("-");
            holder.cashamount.setText(String.valueOf(result.getCashamount()));
            holder.cashinouttype.setTextColor(ResourceProvider.getInstance().getColor(R.color.app_color_text_806446));
            holder.cashamount.setTextColor(ResourceProvider.getInstance().getColor(R.color.app_color_text_806446));
        }
        // The entry's epoch millis are copied into a java.sql.Date and formatted with the shared
        // ConstantUtils.dateTimeFormat. getCashdate must be non-null.
        Date date=new Date(result.getCashdate().getTime());
        holder.cashdate.setText(ConstantUtils.dateTimeFormat.format(date));
        holder.cashnowamount.setText("余额："+result.getCashnowamount());

        // Stores the position that onClick reads back.
        holder.itemView.setTag(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_cash_details, parent, false);
        // The adapter itself handles the click for every row it creates.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

}
