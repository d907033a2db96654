/*
 * Shows each ground as a round cover image loaded by Glide plus its name. Tapping a row serializes
 * that row's bean to JSON and passes the string to the callback's onSuccess, which is how the
 * caller learns which ground was picked.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GroundSelectAdapter extends BaseRvAdapter<GroundGuanZhuBean, GroundSelectAdapter.CommentViewHolder> {

    /**
     * Receives the picked ground as a JSON string; it must be non-null, because onClick calls it
     * without a check.
     */
    private HzsResultCallback<String> mCallback;

    public GroundSelectAdapter(Context context, List<GroundGuanZhuBean> dates, HzsResultCallback<String> callback) {
        super(context, dates);
        this.mCallback = callback;
    }

    @Override
    public void onBindData(CommentViewHolder holder, GroundGuanZhuBean rightsBean, int position) {
        Glide.with(context)
                .load(rightsBean.getGroundCover())
                .into(holder.ivCover);
        holder.tvName.setText(rightsBean.getGroundName());

        holder.llGroundSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole bean is sent as JSON, so the receiver has to parse it back into a
                // GroundGuanZhuBean.
                mCallback.onSuccess(JsonUtils.toJson(rightsBean));
            }
        });
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ground_select, parent, false);
        return new CommentViewHolder(v);
    }

    public class CommentViewHolder extends BaseRvViewHolder {
        CircleImageView ivCover;
        TextView tvName;
        LinearLayout llGroundSelect;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // llGroundSelect is the click target for the whole row.
            llGroundSelect = itemView.findViewById(R.id.llGroundSelect);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
