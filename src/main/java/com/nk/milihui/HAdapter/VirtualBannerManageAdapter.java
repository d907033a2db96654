/*
 * Lists a shop's banner images, each with a tap-to-preview image and a delete action. The shop
 * info passed at construction supplies the shop id and owner for deletion requests. Delete asks
 * for confirmation, then sends the current user name, shop id, shop owner and banner id to the
 * server. On success it removes the banner with the same id from the adapter's list and redraws.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.ShopBanner;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualBannerManageAdapter extends VirtualAdapter<ShopBanner> {

    /**
     * The preview and dialogs use this context, not the row's own.
     */
    private Context mContext;
    private String showType;
    /**
     * Read only when a delete is confirmed, so it must be non-null by then.
     */
    private GroundShopBasicBean gsbb;

    public VirtualBannerManageAdapter(String showType,LayoutHelper layoutHelper, Context context,GroundShopBasicBean gsbb) {
        super(layoutHelper);
        mContext = context;
        this.showType = showType;
        this.gsbb = gsbb;//大厅信息
    }

    @Override
    public RecyclerAdapter.ViewHolder<ShopBanner> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_shop_banner_manage;
    }

    public class VH extends RecyclerAdapter.ViewHolder<ShopBanner> implements View.OnClickListener {

        AppCompatImageView ivPic;
        TextView tvDel;
        ShopBanner bannerItem;

        public VH(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvDel =  itemView.findViewById(R.id.tv_del);
        }

        @Override
        public void onBind(ShopBanner itemBean) {
            GlideUtils.load(itemBean.getBannerImage(), ivPic);
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When isFastClick reports a rapid repeat the tap is ignored, so the preview
                    // is not opened twice.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    UserViewInfo ei1 = new UserViewInfo(itemBean.getBannerImage());
                    List<UserViewInfo> udis = new ArrayList<>();
                    udis.add(ei1);
                    // The list holds just this banner, so the loop runs once and uses the image's
                    // on-screen rectangle.
                    for (int i = 0; i < udis.size(); i++) {
                        Rect bounds = new Rect();
                        ivPic.getGlobalVisibleRect(bounds);
                        udis.get(i).setBounds(bounds);
                        udis.get(i).setUrl(udis.get(i).getUrl());
                        udis.get(i).setUser("大厅");
                    }
                    // The cast requires the constructor's context to be an AppCompatActivity.
                    GPreviewBuilder.from((AppCompatActivity) mContext)
                            .setData(udis)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });

            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // The server is only called from the dialog's confirm button; cancel just
                    // closes it.
                    Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                            setTitle("提示信息").
                            setMessage("是否删除当前轮播图").
                            setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    LogUtils.d("gsbb tvDel:"+JsonUtils.toJson(gsbb));
                                    // The shop id and owner come from the shop info given to the
                                    // constructor, and the banner id from the row's banner.
                                    TaskRequestInterface.ShopBannerDel(EnjoyshopApplication.getUsername2(),gsbb.getShopId(),gsbb.getShopOwner(),itemBean.getBannerId(),new HzsResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            // Here the whole trimmed failure text is shown,
                                            // without splitting at "##", and the list is left
                                            // unchanged.
                                            if(result.trim().contains("failback")){
                                                ToastUtils.showSafeToast(mContext, result.trim());
                                                return;
                                            }
                                            ToastUtils.showSafeToast(mContext, "删除成功");
                                            // Matching is by banner id rather than object or
                                            // position, and the loop stops at the first match, so
                                            // only one banner leaves the list even if ids repeat.
                                            Iterator<ShopBanner> iterator = getItemList().iterator();
                                            while (iterator.hasNext()) {
                                                //获取下一个对象
                                                ShopBanner banner = iterator.next();
                                                if (banner.getBannerId().equals(itemBean.getBannerId())) {
                                                    //删除当前迭代的元素，而不是使用collection.remove()
                                                    iterator.remove();
                                                    break;
                                                }
                                            }
                                            // The whole section is redrawn, so the removed row
                                            // disappears and the later ones move up.
                                            notifyDataSetChanged();
                                        }

                                        // Errors show a toast, and the banner stays
                                        // listed.
                                        @Override
                                        public void onError(String errorMsg) {
                                            ToastUtils.showSafeToast(mContext, "删除失败");
                                        }
                                    });
                                }
                            }).
                            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    alertDialog.show();
                    // Made non-cancelable after show, so back presses and outside taps don't close
                    // it; a button must be chosen.
                    alertDialog.setCancelable(false);
                }
            });
        }

        @Override
        public void onClick(View view) {

        }
    }
}
