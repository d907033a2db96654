/*
 * Shows a carousel of image URLs that never ends. getItemCount reports Integer.MAX_VALUE and each
 * position maps onto the URL list by remainder, so the rows cycle through the same images. Binding
 * loads the URL with GlideUtils and sets a click handler that wraps that one URL in a UserViewInfo
 * with the image's on-screen bounds and opens GPreviewBuilder on it. setData swaps the whole list
 * and redraws every row.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生轮播
 */
public class ImageShowAdapter extends RecyclerView.Adapter {
    private List<String> mData;
    private final Context mContext;
    public ImageShowAdapter(List<String> dataList,Context context) {
        mData = dataList;
        mContext = context;
    }

    public List<String> getData() {
        return mData;
    }

    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this raw-typed override, and the cast relies on onCreateViewHolder
        // always returning a BannerViewHolder.
        onBindViewHolder((BannerViewHolder) holder,position);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_show,parent,false);
        return new BannerViewHolder(view);
    }

    public void onBindViewHolder(BannerViewHolder holder, final int position) {
        // The position wraps around the list: with 3 URLs, position 7 gives 7 % 3 = 1, the second
        // URL. mData must be non-empty here, because position % 0 throws ArithmeticException.
        final String url = mData.get(position % mData.size());
        GlideUtils.load(url, holder.ivPic);
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come within ClickUtil's fast-click window are dropped, so one burst of
                // taps opens the preview only once.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                UserViewInfo userViewInfo = new UserViewInfo(url);
                List lives = new ArrayList();
                lives.add(userViewInfo);
                for (int i = 0; i < lives.size(); i++) {
                    Rect bounds = new Rect();
                    ImageView imageView = holder.ivPic;
                    // The bounds are the image's visible rectangle in window coordinates, and the
                    // preview gets them along with the item.
                    imageView.getGlobalVisibleRect(bounds);
                    ((UserViewInfo) lives.get(i)).setBounds(bounds);
                    ((UserViewInfo) lives.get(i)).setUrl(((UserViewInfo) lives.get(i)).getUrl());
                    ((UserViewInfo) lives.get(i)).setUser("大厅");
                }
                // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
                // The list holds one item, so index 0 is the tapped image.
                GPreviewBuilder.from((AppCompatActivity) mContext)
                        .setData(lives)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count has no practical end, so the user can keep scrolling. The actual URL comes
        // from the remainder taken in onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPic;
        public BannerViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
