/*
 * Shows a list of rights entries, each with an image, a name and a detail text, with no click
 * handling.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiRightsInfo;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GoodsRightsAdapter extends BaseRvAdapter<BaiChuangHuiRightsInfo, GoodsRightsAdapter.CommentViewHolder> {

    public GoodsRightsAdapter(Context context, List<BaiChuangHuiRightsInfo> dates) {
        super(context, dates);
    }


    @Override
    public void onBindData(final CommentViewHolder holder, final BaiChuangHuiRightsInfo commentBean, int position) {
        // Glide is given the application context, so these loads are tied to the app's lifecycle
        // rather than to an activity.
        Glide.with(EnjoyshopApplication.appContext).load(commentBean.getRightsimg()).into(holder.ivHead);
        holder.tvTitle.setText(commentBean.getRightsname());
        holder.tvContent.setText(commentBean.getRightsdetail());

    }


    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but left unattached, as RecyclerView
        // expects.
        View v = LayoutInflater.from(context).inflate(R.layout.case_rom_rights, parent, false);
        return new CommentViewHolder(v);

    }


    /**
     * Holds the image, title and detail views of one rights row, found once per holder.
     */
    public class CommentViewHolder extends BaseRvViewHolder {
        CircleImageView ivHead;
        TextView tvTitle;
        TextView tvContent;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            // The rights name goes into the view with id tv_title.
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);


        }
    }


}
