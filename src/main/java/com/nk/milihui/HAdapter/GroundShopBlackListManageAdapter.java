/*
 * Manages a shop's blacklist: each row shows a user's avatar, nickname, review time, unseal time
 * and reason. Its delete button opens a confirmation dialog. Confirming calls PushReviewInfo,
 * which asks the server to remove the entry and changes mDatas only when the reply is exactly
 * "success". Taps on a row go to an optional OnItemClickListener, with ClickUtil.isFastClick
 * filtering repeated taps.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.BlackList;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * 商铺黑名单管理
 */
public class GroundShopBlackListManageAdapter extends RecyclerView.Adapter<GroundShopBlackListManageAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = "GroundShopBlackListManageAdapter ";
    private final List<BlackList> mDatas;
    private final Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; both click paths check for null before
     * using it.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Only one row layout exists, so every position reports this type.
     */
    private static final int NEW_SIMPLE_TYPE = 0;
    private String mType;


    public GroundShopBlackListManageAdapter(String type, List<BlackList> datas, Context mContext) {
        this.mType = type;
        this.mDatas = datas;
        this.mContext = mContext;
    }

    /**
     * Sends the entry's blacklist id with the current username and disables tvDelete while the
     * request runs. Every reply and every error enable it again.
     */
    private void PushReviewInfo(BlackList data, TextView tvDelete) {
        tvDelete.setEnabled(false);
        TaskRequestInterface.removeUserFromBlackList(data.getBlacklist_id(), EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMessage) {
                tvDelete.setEnabled(true);
                ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
                tvDelete.setEnabled(true);
                // A reply containing "failback" is split on "##" and only the first part is shown;
                // for example "A##failback" shows "A", and a reply without "##" shows in full.
                if (result.trim().contains("failback")) {
                    String[] baike = result.trim().split("##");
                    ToastUtils.showSafeToast(mContext, baike[0]);
                } else {
                    // Only an exact "success" removes the row. Any other reply without "failback"
                    // changes nothing and shows no message.
                    if ("success".equals(result.trim())) {
                        // remove(Object) drops the first element that equals data, then a full
                        // refresh redraws the list.
                        mDatas.remove(data);
                        notifyDataSetChanged();
                        ToastUtils.showSafeToast(mContext, "已移出黑名单");
                    }
                }
            }
        });
    }

    private BlackList getData(int position) {
        return mDatas.get(position);
    }


    public void addData(List<BlackList> data) {
        // Delegates with position 0 as the start of the change notification.
        addData(0, data);
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }


    public List<BlackList> getDatas() {
        return mDatas;
    }


    @Override
    public int getItemViewType(int position) {
        return NEW_SIMPLE_TYPE;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public void onClick(View v) {
        // Forwards to the item listener only when one has been set.
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onItemClick(v);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Items are always appended to the end. position only sets where the range notification
     * starts, with the list's total size as the count; for example, adding 3 to 5 items from
     * position 0 notifies range (0, 8).
     */
    public void addData(int position, List<BlackList> data) {
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
            notifyItemRangeChanged(position, mDatas.size());
        } else {
            mDatas.addAll(data);
            // An empty list adds nothing and falls back to a full refresh.
            notifyDataSetChanged();
        }

    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BlackList data = getData(position);
        data.getBlacklist_id();
        data.getUsername();
        String mUsername = data.getNickname();//昵称
        String mHeadImage = data.getHeadimg();//头像
        final Date edit_time = data.getUnsealtime();//解封时间
        String reason = data.getReason();//原因
        Date review_time = data.getReviewtime();
        holder.rlHeadLine.setVisibility(View.VISIBLE);
        GlideUtils.load(mContext, mHeadImage, holder.ivHeadImage);
        holder.tvName.setText(mUsername);
        // Both times are formatted with the shared ConstantUtils.dateTimeFormat; the "时间" (time)
        // line uses the review time and the "移出" (removed) line uses the unseal time.
        holder.tvJoinDate.setText("时间：" + ConstantUtils.dateTimeFormat.format(review_time));
        holder.tvUnSealDate.setText("移出：" + ConstantUtils.dateTimeFormat.format(edit_time));
        holder.tvReason.setText("原因：" + reason);


        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps that come too soon after the previous one, so one burst of taps
                // opens only one dialog.
                if (ClickUtil.isFastClick()) return;
                Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("确定将该用户移出您的商户黑名单吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PushReviewInfo(data, holder.tvDelete);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
                // Applied after show, so only the dialog's buttons can close it.
                dialog.setCancelable(false);
            }
        });
        // The row view carries its position as a tag, since onItemClick receives only the view.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v);
            }
        });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_shop_black_list_manage, parent, false));

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUnSealDate, tvDelete, tvReason, tvJoinDate;
        RelativeLayout rlHeadLine;
        CircleImageView ivHeadImage;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            rlHeadLine = itemView.findViewById(R.id.rlHeadLine);
            ivHeadImage = itemView.findViewById(R.id.ivHeadImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvJoinDate = itemView.findViewById(R.id.tvJoinDate);
            tvUnSealDate = itemView.findViewById(R.id.tvUnSealDate);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvReason = itemView.findViewById(R.id.tvReason);
        }
    }


    /**
     * Callback for row taps; the receiver gets the row view and can read its position from the
     * tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View v);
    }

}
