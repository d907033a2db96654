/*
 * Binds a list of grounds to rows and marks the current search key in each row's name and
 * description. The list and key are replaced together through setData or clearData. Every bind
 * reads both, so a new key redraws the highlights on the next notify.
 */
package com.nk.milihui.easeim.section.ground.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one GroundBean per row (cover, name, description) in item_ground_ease; the search key is
 * highlighted in the name and description, and a tapped row goes to the item click listener.
 */
public class GroundAdapter extends RecyclerView.Adapter<GroundAdapter.GroundViewHolder> {
    private List<GroundBean> mList = new ArrayList<>();
    private final Context mContext;
    private String mKey;
    private OnItemClickListener<GroundBean> mListener;

    public GroundAdapter(boolean isMine, Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<GroundBean> listener) {
        mListener = listener;
    }

    public void setData(List<GroundBean> list, String key) {
        // Keeps the caller's list itself, not a copy, so later changes to it show after the next
        // notify.
        mList = list;
        mKey = key;
        notifyDataSetChanged();
    }

    public void clearData() {
        mList = new ArrayList<>();
        // An empty key turns highlighting off in setText.
        mKey = "";
        notifyDataSetChanged();
    }

    private void setText(TextView tv, String text) {
        // Highlights only when the text and key are non-empty and the text contains the key, which
        // also keeps an empty key out of the matcher's loop. contains is case-sensitive: the key
        // "park" does not mark "Park Lane".
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mKey) || !text.contains(mKey)) {
            tv.setText(text);
            return;
        }
        tv.setText(KeyWordUtil.matcherSearchTitleBackColor(Color.parseColor("#27ae60"), text, mKey));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public GroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroundViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ground_ease, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroundViewHolder holder, int position) {
        GroundBean bean = mList.get(position);
        GlideUtils.load(mContext, bean.getGroundCover(), holder.ivCover);
        setText(holder.tvName, bean.getGroundName());
        setText(holder.tvDes, bean.getGroundDescribe());
        // Set on every bind so a recycled row reports the bean now shown in it. The listener is
        // read at click time, so one set after binding still works.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(bean);
        });
    }

    public class GroundViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvDes;

        public GroundViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_ground_cover);
            tvName = itemView.findViewById(R.id.tv_ground_name);
            tvDes = itemView.findViewById(R.id.tv_ground_des);
        }
    }
}
