/*
 * Binds VideoResourceBean items to vi_video items, each holding a like view, a ControllerViewTmp
 * and a cover image. On each bind, the controller receives the bean, Glide draws the cover URL
 * into the cover view, and the like view gets an empty listener.
 */
package com.nk.milihui.rdrdtiktop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.nk.milihui.rdrdtiktop.view.ControllerViewTmp;
import com.nk.milihui.rdrdtiktop.view.LikeView;

import java.util.List;

public class VideoAdapterTmp extends BaseRvAdapter<VideoResourceBean, VideoAdapterTmp.VideoViewHolder> {

    public VideoAdapterTmp(Context context, List<VideoResourceBean> list) {
        super(context, list);
    }

    public class VideoViewHolder extends BaseRvViewHolder {

        LikeView likeView;
        ControllerViewTmp controllerView;
        ImageView ivCover;

        public VideoViewHolder(View itemView) {
            super(itemView);

            likeView = itemView.findViewById(R.id.like_view);
            controllerView = itemView.findViewById(R.id.controller_view);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }
    }

    @Override
    public void onBindData(VideoViewHolder holder, VideoResourceBean data, int position) {
        // The controller view receives the whole bean; what it shows from it is decided inside
        // ControllerViewTmp.
        holder.controllerView.setVideoData(data);
        // The cover is reloaded into the recycled holder on every bind, replacing the image of the
        // item that used this holder before.
        Glide.with(context).load(data.getVideocoverurl()).into(holder.ivCover);

        // Liking a video triggers no further action here
        holder.likeView.setOnLikeListener(() -> {
        });
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.vi_video, parent, false));
    }
}
