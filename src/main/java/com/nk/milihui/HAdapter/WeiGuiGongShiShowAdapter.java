/*
 * Shows violation-notice entries as a RecyclerView list: each BlackList row gets an avatar,
 * nickname, optional review date, optional unseal date and reason, all from one item layout. The
 * adapter works on the caller's list directly, so addData and clearData change that same list and
 * then tell RecyclerView what changed. Item clicks pass a fast-click check in ClickUtil before
 * reaching the single OnItemClickListener, which receives only the clicked view. The row position
 * is left in the view's tag for the listener to read.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.BlackList;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/*
* 违规公示展示 适配器
 * */
public class WeiGuiGongShiShowAdapter extends RecyclerView.Adapter<WeiGuiGongShiShowAdapter.ViewHolder> implements View.OnClickListener{

    private final String TAG = "GroundShopBlackListManageAdapter ";

    /**
     * The list passed to the constructor, not a copy; getItemCount treats null as empty, but the
     * add, clear and bind paths expect it to be non-null.
     */
    private final List<BlackList> mDatas;
    private final Context mContext;

    /**
     * 操作界面
     */
    private OnItemClickListener mOnItemClickListener = null;

    private final static int NEW_SIMPLE_TYPE = 0;
    private String mType;

    public WeiGuiGongShiShowAdapter(String mType, List<BlackList> list, Context mContext) {
        this.mType = mType;
        this.mDatas = list;
        this.mContext = mContext;
    }
    private BlackList getData(int position) {
        return mDatas.get(position);
    }
    /**
     * Appends to the end; the 0 passed on is not used.
     */
    public void addData(List<BlackList> newImageList) {
        addData(0, newImageList);
    }
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }
    /**
     * 获取所有数据
     */
    public List<BlackList> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so onCreateViewHolder ignores viewType and always
        // inflates the one item layout.
        return NEW_SIMPLE_TYPE;
    }
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
    @Override
    public void onClick(View v) {
        // Passes only the view to the listener; the position stays in the view's tag, set during
        // binding.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * New items are always appended, whatever position is, and reported as inserted. Example: 5
     * rows plus 3 new ones through addData(list) gives notifyItemRangeInserted(5, 3). A null list
     * adds nothing.
     */
    public void addData(int position, List<BlackList> newImages) {
        if (newImages != null && newImages.size() > 0) {
            mDatas.addAll(newImages);
            notifyItemRangeInserted(mDatas.size() - newImages.size(), newImages.size());
        } else if (newImages != null) {
            // An empty non-null list changes no data but still triggers a full refresh through
            // notifyDataSetChanged.
            mDatas.addAll(newImages);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        //加载布局文件
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blacklist_manage_view, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        BlackList currentItem = getData(position);

        String blackListId = currentItem.getBlacklist_id();
        String userName = currentItem.getUsername();
        String nickName = currentItem.getNickname();
        String headImage = currentItem.getHeadimg();
        Date unSealDate = currentItem.getUnsealtime();
        String reason = currentItem.getReason();
        Date joinDate = currentItem.getReviewtime();

        // Rows are recycled, so the header strip is made visible on every bind instead of relying
        // on its inflated state.
        holder.rlHeadLine.setVisibility(View.VISIBLE);

        //头像加载
        GlideUtils.load(mContext,headImage,holder.ivHeadImage);
        //昵称
        holder.tvName.setText(nickName);
        //加入时间
        if(joinDate == null){
            // A missing review date hides the date line instead of printing an empty label.
            holder.tvJoinDate.setVisibility(View.GONE);
        }else{
            // Both date lines go through the same ConstantUtils.dateTimeFormat, so they always
            // share one pattern.
            holder.tvJoinDate.setText("日期："+ ConstantUtils.dateTimeFormat.format(joinDate));
        }
        //解封时间
        if(unSealDate == null){
            holder.tvUnSealDate.setVisibility(View.GONE);
        }else{
            holder.tvUnSealDate.setText("解封："+ ConstantUtils.dateTimeFormat.format(unSealDate));
        }
        //原因
        holder.tvReason.setText("原因："+reason);

        //设置的点击事件（设置tag，用于判断点击的位置）
        holder.itemView.setTag(position);
        // A new listener replaces the previous one on each bind, so a recycled view reports for
        // its current item; the position itself travels in the tag as an Integer.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.判断是否快速点击,是的话不响应,不是的话继续进行
                if (ClickUtil.isFastClick()) {
                    //检查到是快速点击,就不响应本次点击事件,
                    return;
                }
                //2.正常点击的回调流程
                if (mOnItemClickListener != null) {
                    // Only the view is passed; a receiver that needs the row casts v.getTag() to
                    // Integer, e.g. the third row carries tag 2.
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });

    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlHeadLine;//头像条
        CircleImageView ivHeadImage;//头像
        TextView tvName;//昵称
        TextView tvJoinDate;//加入日期
        TextView tvUnSealDate;//解封日期
        TextView tvReason;//原因
        /**
         * Looks up all six child views once per inflated row, so binding only sets content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rlHeadLine = itemView.findViewById(R.id.rl_Head_Line);
            ivHeadImage = itemView.findViewById(R.id.iv_Head_Image);
            tvName = itemView.findViewById(R.id.tv_Name);
            tvJoinDate = itemView.findViewById(R.id.tv_Join_Date);
            tvUnSealDate = itemView.findViewById(R.id.tv_UnSeal_Date);
            tvReason = itemView.findViewById(R.id.tv_Reason);
        }
    }
}
