/*
 * Binds a list of VideoBean.UserBean to lv_fans rows that show a nickname and a follow button. The
 * button's label and background are read from the bean's focused flag on each bind. Tapping the
 * button flips that flag and updates the same row directly, without notifying the adapter.
 */
package com.nk.milihui.rdrdtiktop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nk.milihui.R;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import com.nk.milihui.rdrdtiktop.bean.VideoBean;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FansAdapter extends BaseRvAdapter<VideoBean.UserBean, FansAdapter.FansViewHolder> {

    public FansAdapter(Context context, List<VideoBean.UserBean> list) {
        super(context, list);
    }

    @Override
    public void onBindData(FansViewHolder holder, VideoBean.UserBean data, int position) {
        holder.tvNickname.setText(data.getNickName());
        // The label and the background come from the bean on every bind.
        holder.tvFocus.setText(data.isFocused() ? "已关注" : "关注");
        holder.tvFocus.setBackgroundResource(data.isFocused() ? R.drawable.shape_yellow_corner : R.drawable.shape_pink_corner);
        // The row is updated from the old flag value before the flag is flipped. For example, an
        // unfollowed user shows 关注 on pink; one tap shows 已关注 on yellow and sets focused to true.
        holder.tvFocus.setOnClickListener(v -> {
            if (!data.isFocused()) {
                holder.tvFocus.setText("已关注");
                holder.tvFocus.setBackgroundResource(R.drawable.shape_yellow_corner);
            } else {
                holder.tvFocus.setText("关注");
                holder.tvFocus.setBackgroundResource(R.drawable.shape_pink_corner);
            }
            // The new state is stored on the bean, so a later rebind of this row shows it.
            data.setFocused(!data.isFocused());
        });
    }

    @NonNull
    @Override
    public FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FansViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_fans, parent, false));
    }

    public class FansViewHolder extends BaseRvViewHolder {

        CircleImageView ivHead;
        TextView tvNickname;
        TextView tvFocus;

        public FansViewHolder(View itemView) {
            super(itemView);

            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvFocus = itemView.findViewById(R.id.tv_focus);
        }
    }
}
