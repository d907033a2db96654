/*
 * Shows images loaded by URL in the given RecyclerView and opens a full-screen preview when one is
 * tapped. Before the preview starts, the click handler measures each child view's visible
 * on-screen rectangle and writes it into the matching UserViewInfo. It then passes the whole list
 * to GPreviewBuilder, starting at the tapped position.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.List;

public class RecycleImageListAdapter extends RecyclerView.Adapter<RecycleImageListAdapter.ViewHolder> {

    private final String TAG = "RecycleImageListAdapter ";
    private final List<UserViewInfo> list;
    private final Context mContext;
    /**
     * The RecyclerView this adapter fills; its children are measured when an image is tapped.
     */
    private final RecyclerView rvImageView;

    public RecycleImageListAdapter(List<UserViewInfo> list, Context mContext, RecyclerView rvImageView){
        this.list = list;
        this.mContext = mContext;
        this.rvImageView = rvImageView;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecycleImageListAdapter.ViewHolder holder, int position) {
        UserViewInfo userViewInfo = list.get(position);
        LogUtils.d("onBindViewHolder:"+userViewInfo.getUrl());
        holder.iv_img.setSrccenterCrop(userViewInfo.getUrl());// 根据图片网址加载

        // A new listener is set on every bind, so it captures this row's position as the preview's
        // start index.
        holder.myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }

                // Taps are ignored while getUsername2 returns an empty string.
                if ("".equals(EnjoyshopApplication.getUsername2())){
                    return;
                }
                // 记录每张图片在屏幕上的位置，供预览使用
                for (int i=0; i < rvImageView.getChildCount(); i++){
                    View childView = rvImageView.getChildAt(i);
                    Rect globalRect = new Rect();
                    if (childView != null){
                        // The cast requires the root of the row layout to be a RelativeLayout.
                        RelativeLayout layout = (RelativeLayout)childView;
                        layout.getGlobalVisibleRect(globalRect);
                    }

                    list.get(i).setBounds(globalRect);
                    list.get(i).setUrl(list.get(i).getUrl());
                    list.get(i).setUser("大厅");
                }
                // The cast requires mContext to be an Activity.
                GPreviewBuilder.from((Activity) mContext)
                        .setData(list)
                        .setCurrentIndex(position)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }
        });
    }

    @NonNull
    @Override
    public RecycleImageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recycleimagelistadapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView iv_img;

        View myView;
        public ViewHolder(View myView) {
            super(myView);
            this.myView=myView;
            iv_img = myView.findViewById(R.id.iv_img);
        }
    }
}
