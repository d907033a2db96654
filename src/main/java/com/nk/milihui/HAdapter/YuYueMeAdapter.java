/*
 * Lists the user's own top-placement bookings: each AddedServiceDetailBean row shows its creation,
 * start and end dates, the placement kind and a status worked out from the start time. Every
 * inflated row has the adapter itself as click listener. onBindViewHolder stores the row position
 * in the view's tag, and onClick reads it back before calling the OnItemClickListener. Data
 * changes go straight into the list given to the constructor.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceDetailBean;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;

import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.ResourceProvider;

/*
* 自家商场 预约 适配器
 * */
public class YuYueMeAdapter extends RecyclerView.Adapter<YuYueMeAdapter.ViewHolder> implements View.OnClickListener {

    private final String TAG = "MyTuDiAdapter ";

    private final List<AddedServiceDetailBean> mDatas;
    private final Context mContext;

    /**
     * 操作界面
     */
    private OnItemClickListener mOnItemClickListener = null;

    public YuYueMeAdapter(List<AddedServiceDetailBean> list, Context mContext) {
        this.mDatas = list;
        this.mContext = mContext;
    }
    private AddedServiceDetailBean getData(int position) {
        return mDatas.get(position);
    }
    public void addData(List<AddedServiceDetailBean> newImageList) {
        addData(0, newImageList);
    }
    public void clearData() {
        // Size is read before clearing so the removed range covers every old row, e.g. 4 rows
        // gives notifyItemRangeRemoved(0, 4).
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }
    //某一项的删除
    public void deleteData(AddedServiceDetailBean obj) {
        // List.remove(Object) drops only the first element equal to obj, and nothing if none
        // matches; the full refresh runs either way.
        mDatas.remove(obj);
        notifyDataSetChanged();
    }
    /**
     * 获取所有数据
     */
    public List<AddedServiceDetailBean> getDatas() {
        return mDatas;
    }
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder; casting to int unboxes it, so the view
        // must have been bound before it is clicked.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addData(int position, List<AddedServiceDetailBean> newImages) {
        if (newImages != null && newImages.size() > 0) {
            mDatas.addAll(newImages);
            // New items go to the end, yet the notified range starts at position and spans the
            // whole new size: addData(list) on 5 rows with 3 new ones gives
            // notifyItemRangeChanged(0, 8). A null or empty list changes nothing.
            notifyItemRangeChanged(position, mDatas.size());
        }
    }
    /**
     * Kept from the latest onCreateViewHolder call; each call replaces it with an inflater for the
     * current parent.
     */
    private LayoutInflater mInflater;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.layout_me_yuyue_view, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }
    public int subSecond(Date dt1, Date dt2) {
        // Returns dt1 minus dt2 in whole seconds; integer division truncates toward zero, so
        // 90,500 ms gives 90 and -1,500 ms gives -1.
        long diff = dt1.getTime() - dt2.getTime();
        long diffSeconds = diff / 1000;
        return (int)diffSeconds;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // All three dates go straight to dateTimeFormat, so each must be non-null for the bind to
        // succeed.
        AddedServiceDetailBean obj = getData(position);
        Date orderTime = obj.getCreatTime();//订单创建时间
        Date serviceStartDate = obj.getServiceStartDate();//服务开始执行时间
        Date serviceEndDate = obj.getServiceEndDate();//服务完成时间
        // Only types 0, 1 and 2 set the type label; any other value leaves the label text
        // unchanged.
        int serviceType = obj.getServiceType();//服务类型
        //预约时间
        holder.tvCreatDate.setText("创建："+ ConstantUtils.dateTimeFormat.format(orderTime));
        holder.tvStartDate.setText("开始："+ ConstantUtils.dateTimeFormat.format(serviceStartDate));
        holder.tvEndDate.setText("结束："+ ConstantUtils.dateTimeFormat.format(serviceEndDate));
        //置顶状态
        if(0 == serviceType){
            holder.tvTopType.setText("首页");
        }else if(1 == serviceType){
            holder.tvTopType.setText("大厅");
        }else if(2 == serviceType){
            holder.tvTopType.setText("活动");
        }
        //置顶是否生效
        Date nowDate = new Date();
        // The status is worked out against the clock at bind time and only changes when the row is
        // bound again.
        int start = subSecond(nowDate,serviceStartDate);
        // Start still ahead; a start less than one second ahead truncates to 0 and already falls
        // in the next branch.
        if(start < 0){//未开始生效
            holder.tvIsValid.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.desk_yuyu_tv_backup));
            holder.tvIsValid.setTextColor(ResourceProvider.getInstance().getColor(R.color.juhuang));
            holder.tvIsValid.setText("未使用");
        }else if(start >=0 && start < 60*60){//生效中
            holder.tvIsValid.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.desk_yuyu_tv_backup));
            holder.tvIsValid.setTextColor(ResourceProvider.getInstance().getColor(R.color.juhuang));
            holder.tvIsValid.setText("置顶中");
        }else if(start >= 60*60){//结束
            holder.tvIsValid.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.item_off_shelves_bg));
            holder.tvIsValid.setTextColor(ResourceProvider.getInstance().getColor(R.color.reject_color));
            holder.tvIsValid.setText("已使用");
        }
        //设置的点击事件（设置tag，用于判断点击的位置）
        holder.itemView.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCreatDate;//预约订单时间
        private final TextView tvStartDate;//开始时间
        private final TextView tvEndDate;//结束时间
        private final TextView tvTopType;//类型:（0表示首页 1大厅,2活动)
        private final TextView tvIsValid;//置顶是否生效（subsecond）
        public ViewHolder(View itemView) {
            super(itemView);
            tvCreatDate = itemView.findViewById(R.id.tv_yuyue_date);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            tvEndDate = itemView.findViewById(R.id.tv_name_end);
            tvTopType = itemView.findViewById(R.id.tv_top_type);
            tvIsValid = itemView.findViewById(R.id.tv_is_valid);
        }
    }
}
