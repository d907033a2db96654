/*
 * Binds short video and image-text post rows into a VirtualLayout section with a single layout. A
 * row tap publishes the bound bean to EnjoyshopApplication and opens the player or the image
 * preview, the same way as the index adapter's non-pin path. onBind fills the cover, title and
 * time and hides the overflow view in every case. Only when the logged-in user wrote the post does
 * it also attach a delete listener. vrb is set at the end of onBind and read by onClick, so a row
 * must be bound before its tap is handled.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.nk.milihui.rdrdtiktop.activity.PlayListActivityTmp;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VirtualVideoTextIndexShortAdapter extends VirtualAdapter<VideoResourceBean> {
    private final SimpleDateFormat timeFormat;

    public VirtualVideoTextIndexShortAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
        timeFormat = new SimpleDateFormat("HH:mm:ss");
    }

    @NonNull
    @Override
    public RecyclerAdapter.ViewHolder<VideoResourceBean> onCreateViewHolder(@NonNull View root, int viewType) {
        return new VH(root);
    }

    /**
     * The layout id serves as the view type, so every position shares one type.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.item_videoshort_text_index;
    }

    public class VH extends RecyclerAdapter.ViewHolder<VideoResourceBean> implements View.OnClickListener {
        RoundImageView coverView;
        TextView titleView;
        TextView timeView;
        TextView updateView;
        FrameLayout videohint;
        VideoResourceBean vrb;
        String url;

        public VH(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            titleView = itemView.findViewById(R.id.title);
            videohint = itemView.findViewById(R.id.videohint);
            timeView = itemView.findViewById(R.id.vod_time);
            updateView = itemView.findViewById(R.id.update);
        }

        @Override
        public void onClick(final View v) {
            Context context = v.getContext();
            // An empty video URL means an image-text item. Anything else, null included, opens the
            // player, and only that path resets videoPosition.
            if (!"".equals(vrb.getVideourl())) {
                EnjoyshopApplication.videoPosition = 0;
                EnjoyshopApplication.getApplicationInstance().setVideoResource(vrb);
                EnjoyshopApplication.items.clear();
                EnjoyshopApplication.items.add(vrb);
                context.startActivity(new Intent(context, PlayListActivityTmp.class));
            } else {
                EnjoyshopApplication.getApplicationInstance().setVideoResource(vrb);
                EnjoyshopApplication.items.clear();
                EnjoyshopApplication.items.add(vrb);
                //显示图片
                List<UserViewInfo> userViewInfos3 = new ArrayList<>();
                // Images are joined with "#": "a.jpg#b.jpg" gives two preview entries, starting at
                // the first. A null or empty value opens nothing.
                String imgs3 = vrb.getTextimgurl();
                if (!"".equals(imgs3) && imgs3 != null) {
                    String[] pic3 = imgs3.split("#");
                    for (int j = 0; j < pic3.length; j++) {
                        UserViewInfo info3 = new UserViewInfo(pic3[j]);
                        info3.setUser("图片");
                        userViewInfos3.add(info3);
                    }
                    // Every entry uses the cover's visible rect as its start bounds; setUrl writes
                    // back the same URL.
                    for (int i = 0; i < pic3.length; i++) {
                        Rect bounds = new Rect();
                        if (coverView != null) {
                            coverView.getGlobalVisibleRect(bounds);
                        }
                        userViewInfos3.get(i).setBounds(bounds);
                        userViewInfos3.get(i).setUrl(userViewInfos3.get(i).getUrl());
                    }
                    // Throws if the row's context is not an Activity.
                    GPreviewBuilder.from((Activity) context).setData(userViewInfos3).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start();
                }
            }
        }

        @Override
        public void onBind(VideoResourceBean animeItem) {
            titleView.setText(animeItem.getVideocontent());
            // A null video URL passes this test and is treated as video; both inner branches load
            // videocoverurl.
            if (!"".equals(animeItem.getVideourl())) {
                if ("".equals(animeItem.getVideocoverurl())) {
                    coverView.setSrccenterCrop(animeItem.getVideocoverurl());
                } else {
                    coverView.setSrccenterCrop(animeItem.getVideocoverurl());
                }
                videohint.setVisibility(View.VISIBLE);
            } else {//此时加载的是图文封面，只能取图片数组中的第一张
                String imgs = animeItem.getTextimgurl();
                // Only the first image is used as the cover. Without images the drawable is
                // cleared so a reused row shows no stale cover.
                if (!"".equals(imgs) && imgs != null) {
                    String[] pic = imgs.split("#");
                    coverView.setSrccenterCrop(pic[0]);
                } else {
                    coverView.setImageDrawable(null);
                }
                videohint.setVisibility(View.GONE);
            }
            timeView.setText(ConstantUtils.dateTimeFormat.format(animeItem.getVideodate()));

            // The view is GONE in all three branches; only the author branch attaches the delete
            // listener.
            if ("".equals(EnjoyshopApplication.getUsername2())) {
                updateView.setVisibility(View.GONE);
            } else if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {
                updateView.setVisibility(View.GONE);
                updateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When ClickUtil.isFastClick reports true the tap is dropped, so rapid
                        // taps don't stack dialogs.
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        Dialog dialog = new AlertDialog.Builder(v.getContext(),
                                androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("确认消息").setMessage("您确定删除当前内容吗？删除后不可恢复")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes on the server. A reply containing "failback"
                                        // shows the text before "##", so "msg##failback" toasts
                                        // msg; any other reply toasts success.
                                        TaskRequestInterface.deleteVideoResourceById(animeItem, new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String errorMessage) {
                                                ToastUtils.showSafeToast(v.getContext(), "网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(String result) {
                                                if (result.trim().contains("failback")) {
                                                    String[] message = result.trim().split("##");
                                                    ToastUtils.showSafeToast(v.getContext(), message[0]);
                                                } else {
                                                    ToastUtils.showSafeToast(v.getContext(), "删除成功");
                                                }
                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        dialog.show();
                        // Made non-cancellable after show, so only the two buttons close the
                        // dialog.
                        dialog.setCancelable(false);
                    }
                });
            } else {
                updateView.setVisibility(View.GONE);
            }

            // vrb is assigned after the listener is set, but in the same call, so a later tap
            // reads this bean; url keeps the content text.
            itemView.setOnClickListener(this);
            url = animeItem.getVideocontent();
            vrb = animeItem;
        }
    }
}
