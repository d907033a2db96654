/*
 * Shows gold-coin transactions in a RecyclerView. Each GoldCoinBean row gives a description, a
 * sign and amount coloured by direction, the creation time and the remaining balance. The list
 * handed to the constructor is the adapter's storage, and addData, clearData and deleteData change
 * it in place, each followed by a notify call. Whole-row taps go through this adapter's onClick,
 * which reads the bound position from the row tag and passes it to an optional
 * OnItemClickListener.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.GoldCoinBean;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;

import java.util.List;

import com.nk.milihui.HUtils.ResourceProvider;

public class GoldCoinDetailAdapter extends   RecyclerView.Adapter<GoldCoinDetailAdapter.ViewHolder>  implements View.OnClickListener {
    private final String TAG = "GoldCoinDetailAdapter ";
    private final List<GoldCoinBean> mDatas;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;

    public GoldCoinDetailAdapter(List<GoldCoinBean>mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext=mContext;
    }

    // 用于获取data的方法。
    private GoldCoinBean getData(int position) {
        return mDatas.get(position);
    }

    // 用于添加数据的方法
    public void addData(List<GoldCoinBean>data) {
        // Delegates with 0; the two-argument addData appends at the end regardless of that value.
        addData(0, data);
    }
    public void clearData() {
        // The size is read first so the removal notice still knows how many rows existed; on an
        // empty list it is 0.
        int removedCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, removedCount);
    }
    public void deleteData(GoldCoinBean sys_loginBean){
        // remove matches by equals, and the whole list is refreshed because the removed index
        // isn't known here.
        mDatas.remove(sys_loginBean);
        notifyDataSetChanged();
    }
    public List<GoldCoinBean> getDatas() {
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

    public void addData(int position, List<GoldCoinBean> data) {
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
            // The insert starts at the old size: 7 rows plus 2 gives an insert of 2 at index 7.
            notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoldCoinBean data = getData(position);
        holder.cashtasktype.setText(data.getGoldStr());
        // inOutType 0 shows no sign, 1 shows a green +, and 2 shows a - in the default colour.
        // Other values set no sign, amount or colour, so a recycled row keeps what it showed
        // before.
        if(data.getInOutType()==0){
            holder.cashinouttype.setText("");
            holder.cashamount.setText(String.valueOf(data.getGoldPoint()));
            // Colours are looked up through ResourceProvider's singleton rather than the adapter's
            // context.
            holder.cashinouttype.setTextColor(ResourceProvider.getInstance().getColor(R.color.defaultColor));
            holder.cashamount.setTextColor(ResourceProvider.getInstance().getColor(R.color.defaultColor));
        }else if(data.getInOutType()==1){
            holder.cashinouttype.setText("+");
            holder.cashamount.setText(String.valueOf(data.getGoldPoint()));
            holder.cashinouttype.setTextColor(ResourceProvider.getInstance().getColor(R.color.green));
            holder.cashamount.setTextColor(ResourceProvider.getInstance().getColor(R.color.green));
        }else if(data.getInOutType()==2){
            holder.cashinouttype.setText("-");
            holder.cashamount.setText(String.valueOf(data.getGoldPoint()));
            holder.cashinouttype.setTextColor(ResourceProvider.getInstance().getColor(R.color.defaultColor));
            holder.cashamount.setTextColor(ResourceProvider.getInstance().getColor(R.color.defaultColor));
        }

        holder.cashdate.setText(ConstantUtils.dateTimeFormat.format(data.getDateCreat()));
        // The remaining gold from the bean, shown after the 余： prefix. The creation date above
        // uses the shared ConstantUtils.dateTimeFormat.
        holder.cashnowamount.setText("余："+data.getGoldRemain());
        //将position保存在itemView的Tag中，以便点击时获取。
        holder.itemView.setTag(position);
    }

    //创建View，被LayoutManager所调用。
    @Override
    public GoldCoinDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.layout_gold_coin_list_item, parent, false);
        // Each row view gets this adapter as its listener; the tag read in onClick is set at the
        // end of onBindViewHolder.
        view.setOnClickListener(this);
        GoldCoinDetailAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    // 加载列表信息
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cashtasktype;
        TextView cashaccounttype;
        TextView cashinouttype;
        TextView cashamount;
        TextView cashdate;
        TextView cashnowamount;
        public ViewHolder(View view){
            super(view);
            cashtasktype=view.findViewById(R.id.cashtasktype);
            cashaccounttype=view.findViewById(R.id.cashaccounttype);
            cashinouttype=view.findViewById(R.id.cashinouttype);
            cashamount=view.findViewById(R.id.cashamount);
            cashdate=view.findViewById(R.id.cashdate);
            cashnowamount=view.findViewById(R.id.cashnowamount);
        }
    }
}
