/*
 * Shows a shop's banner images as an endlessly repeating list of rows. Each row has a thumbnail
 * that opens a one-image preview and a delete button. onBindViewHolder folds every adapter
 * position back onto mData with a modulo, and setData replaces that list. A delete first asks for
 * confirmation. It then sends the banner id, plus the shop id and owner from groundShopBasicBean,
 * to TaskRequestInterface.ShopBannerDel. Only when the reply has no "failback" does it remove the
 * banner locally and redraw.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.ShopBanner;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageManageAdapter extends RecyclerView.Adapter<ImageManageAdapter.BannerViewHolder> {

    /**
     * Used for toasts, the delete dialog and the preview, which casts it to AppCompatActivity, so
     * it must be an activity of that type.
     */
    private final Context mContext;
    private List<ShopBanner> mData;
    /**
     * Supplies the shop id and owner for every delete request, so it must be non-null by the time
     * a delete is confirmed.
     */
    private GroundShopBasicBean groundShopBasicBean;

    public ImageManageAdapter(List<ShopBanner> data,Context context,GroundShopBasicBean groundShopBasicBean) {
        this.mData = data;
        this.mContext = context;
        this.groundShopBasicBean = groundShopBasicBean;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it only show after a
     * notify call.
     */
    public List<ShopBanner> getData()
    {
        return this.mData;
    }

    /**
     * Swaps in a new list reference and redraws every row; a null or empty list makes getItemCount
     * return 0.
     */
    public void setData(List<ShopBanner> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {


        // Positions run up to Integer.MAX_VALUE, so the modulo maps them back onto the list: with
        // 3 banners, position 7 gives index 7 % 3 = 1.
        final ShopBanner shopBanner = mData.get(position % mData.size());
        GlideUtils.load(shopBanner.getBannerImage(),holder.ivPic);

        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat tap, as ClickUtil.isFastClick() reports it, is dropped so the
                // preview does not open twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                //单击查看大图

                UserViewInfo info = new UserViewInfo(shopBanner.getBannerImage());
                List<UserViewInfo> userViewInfos =  new ArrayList<UserViewInfo>();
                userViewInfos.add(info);

                // The list holds one entry, so this runs once: it stores the thumbnail's on-screen
                // rectangle as that entry's bounds, rewrites its url with itself and sets a fixed
                // user label before the list goes to the preview.
                for (int i = 0; i < userViewInfos.size(); i++) {
                    UserViewInfo localImg = userViewInfos.get(i);
                    final Rect bounds = new Rect();

                    holder.ivPic
                            .getGlobalVisibleRect(bounds);
                    localImg.setBounds(bounds);
                    localImg.setUrl(userViewInfos.get(i).getUrl());
                    localImg.setUser("大厅");
                }

                //封装GPreviewBuilder，进行参数设置
                GPreviewBuilder builder = GPreviewBuilder.from((AppCompatActivity) mContext);
                // Index 0 is the only image in the list.
                builder.setData(userViewInfos)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();//启动

            }
        });

        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Only the positive button of this confirmation dialog sends the delete request.
                Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示信息")
                        .setMessage("是否删除当前轮播图")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The request carries the user name from
                                // EnjoyshopApplication.getUsername2(), the shop id and owner, and
                                // the banner id captured when this row was bound.
                                TaskRequestInterface.ShopBannerDel(EnjoyshopApplication.getUsername2(),groundShopBasicBean.getShopId(),groundShopBasicBean.getShopOwner(),shopBanner.getBannerId(), new HzsResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // A reply containing "failback" counts as a failure: its
                                        // trimmed text is shown and the local list is left
                                        // unchanged.
                                        if (result.trim().contains("failback")) {
                                            ToastUtils.showSafeToast(mContext, result.trim());
                                            return;
                                        }

                                        ToastUtils.showSafeToast(mContext, "删除成功");

                                        // The scan removes the first entry whose banner id equals
                                        // the deleted one and then stops; each entry's id must be
                                        // non-null for equals to be called on it.
                                        Iterator<ShopBanner> iterator = mData.iterator();
                                        while (iterator.hasNext()) {
                                            ShopBanner bean = iterator.next();
                                            if(bean.getBannerId().equals(shopBanner.getBannerId()))
                                            {
                                                iterator.remove();
                                                break;
                                            }
                                        }

                                        // A full redraw is needed because every position maps onto
                                        // the list through the modulo; once the last banner is
                                        // gone, getItemCount drops to 0.
                                        notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onError(String error) {
                                        // On a request error only a failure toast is shown and the
                                        // banner stays in the list.
                                        ToastUtils.showSafeToast(mContext, "删除失败");
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();

                // Calling setCancelable(false) after show means the back key and outside taps
                // leave the dialog open; only its two buttons close it.
                dialog.show();
                dialog.setCancelable(false);

            }
        });
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The bannerdel_item layout must contain iv_pic and tv_del, which the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bannerdel_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // endless carousel only when there is at least one banner to cycle through
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }


    /**
     * Caches the thumbnail and delete views so that each bind skips findViewById.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPic;
        private final TextView tvDel;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvDel = itemView.findViewById(R.id.tv_del);
        }
    }
}
