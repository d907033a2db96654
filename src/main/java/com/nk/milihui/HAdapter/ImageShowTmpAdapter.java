/*
 * Lists image URLs as thumbnails. BaseRvAdapter hands each item's url to onBindData, which loads
 * it into the row. Tapping a thumbnail opens a one-image preview built from that url and the
 * thumbnail's on-screen bounds.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageShowTmpAdapter extends BaseRvAdapter<String, ImageShowTmpAdapter.CommentViewHolder> {


    /**
     * Kept for the preview, which casts it to AppCompatActivity, so the adapter must be created
     * with such an activity.
     */
    private Context mContext;

    public ImageShowTmpAdapter(Context context, List<String> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public void onBindData(final CommentViewHolder holder, final String url, int position) {
        // Both the image load and the click listener are redone on every bind, so a recycled row
        // always previews its current url.
        GlideUtils.load(url, holder.ivPic);


        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that ClickUtil.isFastClick() reports as rapid repeats are ignored.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                //单击查看大图

                UserViewInfo info = new UserViewInfo(url);
                List<UserViewInfo> userViewInfos = new ArrayList<UserViewInfo>();
                userViewInfos.add(info);

                // Runs once for the single entry, recording the thumbnail's visible rectangle as
                // its bounds and setting a fixed user label.
                for (int i = 0; i < userViewInfos.size(); i++) {
                    UserViewInfo localImg = userViewInfos.get(i);
                    final Rect bounds = new Rect();

                    holder.ivPic.getGlobalVisibleRect(bounds);
                    localImg.setBounds(bounds);
                    localImg.setUrl(userViewInfos.get(i).getUrl());
                    localImg.setUser("大厅");
                }

                //封装GPreviewBuilder，进行参数设置
                GPreviewBuilder builder = GPreviewBuilder.from((AppCompatActivity) mContext);
                builder.setData(userViewInfos)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();//启动

            }
        });


    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context field inherited from BaseRvAdapter rather than the parent's;
        // item_photo must contain iv_pic.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new CommentViewHolder(view);
    }

    public class CommentViewHolder extends BaseRvViewHolder {
        ImageView ivPic;

        public CommentViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.iv_pic);

        }
    }
}
