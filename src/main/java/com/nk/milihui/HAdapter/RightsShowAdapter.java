/*
 * Displays a list of rights entries, each with an image, a name, a detail text and a claim button,
 * in a RecyclerView. The list passed to the constructor backs the adapter and is changed in place.
 * Tapping the claim button is debounced by ClickUtil, disables the button and sends the current
 * user name and the entry's id through TaskRequestInterface.getRights. The reply re-enables the
 * button, and a successful claim removes the entry from the list. A tap on a whole row goes to the
 * adapter's own onClick, which reads the position stored in the row's tag and forwards it to an
 * optional OnItemClickListener.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiRightsInfo;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RightsShowAdapter extends RecyclerView.Adapter<RightsShowAdapter.ViewHolder>
        implements View.OnClickListener {
    private final String TAG = "RightsShowAdapter ";
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept as the backing store, so addData, clearData and deleteData change
     * it directly, and getDatas returns that same object.
     */
    private final List<BaiChuangHuiRightsInfo> mDatas;// 存放实体类的集合

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivRightshead;
        TextView tvRightsname;
        TextView tvRightscontent;
        TextView tvGetRights;

        public ViewHolder(View itemView) {
            super(itemView);
            ivRightshead = itemView.findViewById(R.id.iv_rightshead);
            tvRightsname = itemView.findViewById(R.id.tv_rightsname);
            tvRightscontent = itemView.findViewById(R.id.tv_rightscontent);
            tvGetRights = itemView.findViewById(R.id.tv_getrights);
        }
    }

    private BaiChuangHuiRightsInfo getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<BaiChuangHuiRightsInfo> mDatas) {
        // Passes 0 as the position the change notice starts from; the items themselves are
        // appended at the end.
        addData(0, mDatas);
    }

    public void clearData() {
        // The size is read before clearing so that the removal notice covers every row that was on
        // screen.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void deleteData(BaiChuangHuiRightsInfo data){
        // List.remove drops only the first element equal to data. The full redraw then rebinds
        // every row, so each row's stored position tag is renewed.
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    public List<BaiChuangHuiRightsInfo> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mDatas == null?0:mDatas.size();
    }

    /**
     * 实例化viewholder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        mInflater = LayoutInflater.from(viewGroup.getContext());
        View view = mInflater.inflate(R.layout.item_rightsshow,viewGroup,false);
        // The adapter itself is every row's click listener, so row taps arrive at onClick below.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    /**
     * 关联viewholder
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final BaiChuangHuiRightsInfo data = getData(position);
        GlideUtils.load(mContext, data.getRightsimg(), viewHolder.ivRightshead);
        viewHolder.tvRightsname.setText(data.getRightsname().trim());
        viewHolder.tvRightscontent.setText(data.getRightsdetail().trim());
        viewHolder.tvGetRights.setText("领取");
        viewHolder.tvGetRights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止双击
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The button stays disabled until the request answers, so tapping again cannot
                // send a second claim in the meantime.
                viewHolder.tvGetRights.setEnabled(false);
                //领取权益
                TaskRequestInterface.getRights(EnjoyshopApplication.getUsername2().trim(),
                        data.getRightsid(), new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        viewHolder.tvGetRights.setEnabled(true);
                        // A reply containing "failback" is treated as a refusal, and only the text
                        // before the first "##" is shown; for example, "msg##failback" shows
                        // "msg".
                        if (result.trim().contains("failback")) {
                            String[] results = result.trim().split("##");
                            ToastUtils.showSafeToast(mContext, results[0]);
                        } else {
                            ToastUtils.showSafeToast(mContext, "领取成功");
                            viewHolder.tvGetRights.setText("已领取");
                            // Removes the claimed entry from the shared list and redraws all rows.
                            deleteData(data);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error the button is only re-enabled, and no message is shown.
                        viewHolder.tvGetRights.setEnabled(true);
                    }
                });
            }
        });

        // The position is stored again on every bind, so a recycled view always carries the
        // position it currently shows, which onClick reads back.
        viewHolder.itemView.setTag(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    //itemClick注册方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener, row taps do nothing.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public RightsShowAdapter(List<BaiChuangHuiRightsInfo> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }


    /**
     * Non-empty input is appended at the end. The notice starts at position and uses the new total
     * size as its count, so adding 2 items to 3 gives notifyItemRangeChanged(0, 5). Null or empty
     * input changes nothing.
     */
    public void addData(int position, List<BaiChuangHuiRightsInfo> mDatas) {
        if (mDatas != null && mDatas.size() > 0) {
            this.mDatas.addAll(mDatas);
            notifyItemRangeChanged(position, this.mDatas.size());
        }
    }
}
