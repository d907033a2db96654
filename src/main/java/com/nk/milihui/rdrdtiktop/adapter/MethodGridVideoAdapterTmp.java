/*
 * Fills a grid of vi_method_video cells from VideoResourceBean items, showing the cover through
 * Glide, the content text and a fixed distance label. Tapping a cell stores its position in the
 * static EnjoyshopApplication.videoPosition and hands the bean to the application instance through
 * setVideoResource. It then starts PlayListActivityTmp with an intent that carries no extras.
 */
package com.nk.milihui.rdrdtiktop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.activity.PlayListActivityTmp;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.nk.milihui.rdrdtiktop.view.IconFontTextView;

import java.util.List;

public class MethodGridVideoAdapterTmp extends BaseRvAdapter<VideoResourceBean, MethodGridVideoAdapterTmp.GridVideoViewHolder> {


    private final String TAG = "MethodGridVideoAdapterTmp ";

    public MethodGridVideoAdapterTmp(Context context, List<VideoResourceBean> list) { super(context, list); }

    public class GridVideoViewHolder extends BaseRvViewHolder {

        ImageView ivCover;
        TextView tvContent;
        IconFontTextView tvDistance;
        ImageView ivHead,ivHead_tmp;
        TextView tvUsername;
        TextView tvLikecount;

        public GridVideoViewHolder(View itemView) {
            super(itemView);

            ivCover = itemView.findViewById(R.id.iv_cover);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivHead_tmp = itemView.findViewById(R.id.iv_head_tmp);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            tvLikecount = itemView.findViewById(R.id.tvLikecount);
        }
    }

    @Override
    public void onBindData(GridVideoViewHolder holder, VideoResourceBean data, int position) {
        Glide.with(context).load(data.getVideocoverurl()).into(holder.ivCover);
        holder.tvContent.setText(data.getVideocontent());
        // The distance text is the constant "0 km" for every item; no field of the bean sets it.
        holder.tvDistance.setText("0 km");

        // The listener captures the position passed to this bind. If items move without a rebind,
        // the stored index is still the one from the last bind.
        holder.itemView.setOnClickListener((View v) -> {
            // The tapped index goes to the next screen through the static
            // EnjoyshopApplication.videoPosition, not an intent extra. That screen sees whatever
            // index was set last.
            EnjoyshopApplication.videoPosition = position;
            // Both application values are set before startActivity, so they are in place when the
            // new screen is created.
            EnjoyshopApplication.getApplicationInstance().setVideoResource(data);
            LogUtils.d(TAG + "initPosTmp:" + position);
            // Position and bean reach the next screen only through the application fields set
            // above.
            context.startActivity(new Intent(context, PlayListActivityTmp.class));
        });

    }

    @NonNull
    @Override
    public GridVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.vi_method_video, parent, false));
    }
}
