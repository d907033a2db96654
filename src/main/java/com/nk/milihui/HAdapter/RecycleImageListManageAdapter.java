/*
 * Shows a grid of image thumbnails for a list of UserViewInfo items, loading each item's url
 * through Glide into a cell inflated from mall_item_image. When the mode string given to the
 * constructor is "manage", tapping a cell copies the on-screen bounds of every visible cell into
 * the matching list item and replaces each item's url with its video url. It then opens the
 * GPreviewBuilder viewer at the tapped position. The list belongs to the caller and is changed in
 * place by that click. rvImageView must be the RecyclerView this adapter fills, because child i is
 * paired with list item i.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;

import java.util.List;

public class RecycleImageListManageAdapter extends RecyclerView.Adapter<RecycleImageListManageAdapter.ViewHolder> {
    private final String TAG = "RecycleImageListManageAdapter ";
    private final List<UserViewInfo> list;//图片信息集
    private final Context mContext;
    /**
     * The RecyclerView this adapter is attached to; the click handler reads its children to
     * measure where each cell sits on screen.
     */
    private final RecyclerView rvImageView;
    private String mTaskType;
    /**
     * Mode string: "show" installs no click handling, "manage" enables the preview viewer, and any
     * other value also installs none.
     */
    private String ShowOrManage;
    public RecycleImageListManageAdapter(List<UserViewInfo> list, Context mContext, RecyclerView rvImageView,String TaskType,String ShowOrManage) {
        this.list = list;
        this.mContext = mContext;
        this.rvImageView = rvImageView;
        this.mTaskType = TaskType;
        this.ShowOrManage = ShowOrManage;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(@NonNull RecycleImageListManageAdapter.ViewHolder holder, final int position) {
        UserViewInfo mImageInfo = list.get(position);
        String user = mImageInfo.getUser();
        String imgUrl = mImageInfo.getUrl();
        String videoUrl = mImageInfo.getVideoUrl();
        //缩放图片填充ImageView布局(绘制区可能会超出空间)，然后居中显示ImageView，完全填充裁剪
        Glide.with(mContext).clear(holder.iv_img);
        // override(100,100) asks Glide to decode at 100x100 px, which keeps thumbnail memory small
        // whatever the source size.
        Glide.with(mContext)
                .load(imgUrl)
                .apply(ConstantUtils.optionscenterCrop)
                .override(100,100)
                .into(holder.iv_img);

        //布局打开图片查看器
        if (!"show".equals(ShowOrManage)) {
            if ("manage".equals(ShowOrManage)) {
        holder.myView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // A click that ClickUtil.isFastClick reports as too quick after the previous one is
               // dropped, so one tap opens one viewer.
               if (ClickUtil.isFastClick()) {
                           return;
                       }

               // Nothing opens while the application's username2 is an empty string.
               if ("".equals(EnjoyshopApplication.getUsername2())){
                         return;
                          }

                       // Child i is written into list item i, so this pairing holds only while the
                       // visible children start at list index 0 and there are no more children
                       // than items.
                       for (int i = 0; i < rvImageView.getChildCount(); i++){
                           View childAt = rvImageView.getChildAt(i);
                           Rect bounds = new Rect();
                           if (childAt != null) {
                               // The cast needs each cell's root view to be a RelativeLayout; a
                               // null child keeps an empty Rect.
                               RelativeLayout rl_my_view = (RelativeLayout) childAt;
                               rl_my_view.getGlobalVisibleRect(bounds);
                           }
                           list.get(i).setBounds(bounds);
                           // Each item's url becomes its video url and its user becomes "审核"
                           // before the viewer reads the list, and the items keep these values
                           // afterwards.
                           list.get(i).setUrl(list.get(i).getVideoUrl());
                           list.get(i).setUser("审核");
                       }
                       // mContext must be an Activity for this cast; the viewer opens at the
                       // tapped position and uses dot indicators.
                       GPreviewBuilder.from((Activity) mContext)
                               .setData(list)
                               .setCurrentIndex(position)
                               .setType(GPreviewBuilder.IndicatorType.Dot)
                               .start();
                   }
        });

            }
        }
    }

    @NonNull
    @Override
    public RecycleImageListManageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.mall_item_image, parent, false);
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        View myView;
        public ViewHolder(View inflate) {
            super(inflate);
            myView = inflate;
            iv_img = inflate.findViewById(R.id.iv_img);
        }
    }
}
