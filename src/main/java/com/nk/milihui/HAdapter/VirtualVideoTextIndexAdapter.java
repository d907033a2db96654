/*
 * Binds video and image-text posts into a VirtualLayout section, one holder per post, and turns
 * taps into navigation or actions. onBind fills the cover, title, time, related-resource tag and
 * four service badges. It also stores the bean in vrb for the row tap and builds the overflow
 * popup when that button is tapped. The row tap either confirms pinning through the constructor's
 * callback (type "myvideotext") or hands the bean to the player or image preview through shared
 * state in EnjoyshopApplication. Each popup action checks for a logged-in user through
 * EnjoyshopApplication.getUsername2() before it deletes, reports, opens a chat or opens the
 * added-service screen.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.AddedService.meizu.HomeTopActivity;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceBean;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.BinaryUtil;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.nk.milihui.rdrdtiktop.activity.PlayListActivityTmp;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * VirtualLayout动态视图相关
 */
public class VirtualVideoTextIndexAdapter extends VirtualAdapter<VideoResourceBean> {
    /**
     * Shared by all holders: each report tap overwrites it, and the report callback dismisses
     * whatever dialog the field holds when the response arrives.
     */
    private ReportDialog reportDialog = null;//投诉弹窗
    /**
     * Mode switch compared with "myvideotext": that value turns the row tap into a pin
     * confirmation and hides the overflow button.
     */
    private String type;
    private AddedServiceBean item;
    /**
     * Receives the video id when the user confirms pinning; nothing else in this adapter calls it.
     */
    private HzsResultCallback callback;

    public VirtualVideoTextIndexAdapter(LayoutHelper layoutHelper, String type, AddedServiceBean item, HzsResultCallback callback) {
        super(layoutHelper);
        this.type = type;
        this.item = item;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerAdapter.ViewHolder<VideoResourceBean> onCreateViewHolder(@NonNull View root, int viewType) {
        return new VH(root);
    }

    /**
     * The layout resource id serves as the view type, so every position shares one type.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.item_video_text_index;
    }

    /**
     * Holds one row's views; vrb is set at the end of onBind and read by onClick, so a row must be
     * bound before its tap is handled.
     */
    public class VH extends RecyclerAdapter.ViewHolder<VideoResourceBean> implements View.OnClickListener {
        RoundImageView coverView;
        TextView titleView;
        TextView timeView;
        FrameLayout videohint;
        ImageView ivGuan, ivDing, ivJian, ivBao;
        TextView tvRelResource;
        TextView updateView;
        VideoResourceBean vrb;

        public VH(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            titleView = itemView.findViewById(R.id.title);
            videohint = itemView.findViewById(R.id.videohint);
            timeView = itemView.findViewById(R.id.vod_time);
            tvRelResource = itemView.findViewById(R.id.tvRelResource);
            updateView = itemView.findViewById(R.id.update);
            ivGuan = itemView.findViewById(R.id.ivGuan);
            ivDing = itemView.findViewById(R.id.ivDing);
            ivJian = itemView.findViewById(R.id.ivJian);
            ivBao = itemView.findViewById(R.id.ivBao);
        }

        /**
         * In pin mode this shows a confirmation and passes the video id to callback on confirm;
         * otherwise it publishes the bean to EnjoyshopApplication and launches the player or the
         * image preview.
         */
        @Override
        public void onClick(View v) {
            if ("myvideotext".equals(type)) {
                Dialog dialog = new AlertDialog.Builder(v.getContext(),
                        androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息").setMessage("您确定置顶当前动态吗？<" + vrb.getVideocontent() + ">")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onSuccess(vrb.getVideoid());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
                // Set after show(), so back presses and outside taps are ignored and only the two
                // buttons close the dialog.
                dialog.setCancelable(false);
            } else {
                Context context = v.getContext();
                // An empty video URL means an image-text post; a null URL is not equal to "" and
                // so takes the player path.
                if (!"".equals(vrb.getVideourl())) {
                    EnjoyshopApplication.videoPosition = 0;
                    EnjoyshopApplication.getApplicationInstance().setVideoResource(vrb);
                    // Both paths replace the shared items list with just this one resource, so the
                    // next screen sees exactly one entry. Only the player path resets videoPosition.
                    EnjoyshopApplication.items.clear();
                    EnjoyshopApplication.items.add(vrb);
                    context.startActivity(new Intent(context,PlayListActivityTmp.class));
                } else {
                    EnjoyshopApplication.getApplicationInstance().setVideoResource(vrb);
                    EnjoyshopApplication.items.clear();
                    EnjoyshopApplication.items.add(vrb);
                    //显示图片
                    List<UserViewInfo> userViewInfos3 = new ArrayList<>();
                    // Image URLs are joined with "#": "a.jpg#b.jpg" yields two preview entries. A
                    // null or empty value skips the preview, so the tap shows nothing.
                    String imgs3 = vrb.getTextimgurl();
                    if (!"".equals(imgs3) && imgs3 != null) {
                        String[] pic3 = imgs3.split("#");
                        for (int j = 0; j < pic3.length; j++) {
                            UserViewInfo info3 = new UserViewInfo(pic3[j]);
                            info3.setUser("图片");
                            userViewInfos3.add(info3);
                        }
                        // Every entry gets the same on-screen rect of the cover, so the preview
                        // opens from the cover whichever image is shown; getUrl is written back
                        // unchanged.
                        for (int i = 0; i < pic3.length; i++) {
                            Rect bounds = new Rect();
                            if (coverView != null) {
                                coverView.getGlobalVisibleRect(bounds);
                            }
                            userViewInfos3.get(i).setBounds(bounds);
                            userViewInfos3.get(i).setUrl(userViewInfos3.get(i).getUrl());
                        }
                        // The context must be an Activity or this cast throws; the preview always
                        // opens at the first image with dot indicators.
                        GPreviewBuilder.from((Activity) context).setData(userViewInfos3).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start();
                    }
                }
            }
        }

        /**
         * Each visibility is set in every branch because holders are reused; leaving one out would
         * keep the previous post's state on screen.
         */
        @Override
        public void onBind(VideoResourceBean animeItem) {
            titleView.setText(animeItem.getVideocontent());
            // A null video URL also lands here and loads videocoverurl.
            if (!"".equals(animeItem.getVideourl())) {//此时加载视频封面
                coverView.setSrccenterCrop(animeItem.getVideocoverurl());
                videohint.setVisibility(View.VISIBLE);
            } else {//此时加载的是图文封面，只能取图片数组中的第一张
                String imgs = animeItem.getTextimgurl();
                // Only the first "#"-separated image becomes the cover: "x.jpg#y.jpg" loads x.jpg.
                // With no images the drawable is cleared so a reused row shows no stale cover.
                if (!"".equals(imgs) && imgs != null) {
                    String[] pic = imgs.split("#");
                    coverView.setSrccenterCrop(pic[0]);
                } else {
                    coverView.setImageDrawable(null);
                }
                videohint.setVisibility(View.GONE);
            }
            timeView.setText(ConstantUtils.dateTimeFormat.format(animeItem.getVideodate()));
            // Only the two listed types show the tag; an empty, null or any other value hides it.
            if ("".equals(animeItem.getRelResType())) {
                tvRelResource.setVisibility(View.GONE);
            } else if ("商品".equals(animeItem.getRelResType())) {
                tvRelResource.setVisibility(View.VISIBLE);
                tvRelResource.setText("商品");
            } else if ("基础活动".equals(animeItem.getRelResType())) {
                tvRelResource.setVisibility(View.VISIBLE);
                tvRelResource.setText("基础活动");
            } else {
                tvRelResource.setVisibility(View.GONE);
            }

            boolean isBao = false;
            boolean isJian = false;
            boolean isDing = false;
            boolean isGuan = false;
            // The state is treated as flags: the loop compares each element of BinaryUtil.toList
            // with 1, 2, 4 and 8 to turn on ivBao, ivJian, ivDing and ivGuan. Other values are
            // ignored, and a null state hides all four.
            Integer serviceStatus = animeItem.getAddedServiceState();
            if (serviceStatus != null) {
                List<Integer> list = BinaryUtil.toList(new Integer(serviceStatus));
                for (Integer temp : list) {
                    if (1 == temp) isBao = true;
                    if (2 == temp) isJian = true;
                    if (4 == temp) isDing = true;
                    if (8 == temp) isGuan = true;
                }
            }

            if (isBao) {
                ivBao.setVisibility(View.VISIBLE);
            } else {
                ivBao.setVisibility(View.GONE);
            }

            if (isJian) {
                ivJian.setVisibility(View.VISIBLE);
            } else {
                ivJian.setVisibility(View.GONE);
            }

            if (isDing) {
                ivDing.setVisibility(View.VISIBLE);
            } else {
                ivDing.setVisibility(View.GONE);
            }

            if (isGuan) {
                ivGuan.setVisibility(View.VISIBLE);
            } else {
                ivGuan.setVisibility(View.GONE);
            }

            // Pin mode hides the overflow button, though its listener is still attached below.
            if ("myvideotext".equals(type)) {
                updateView.setVisibility(View.GONE);
            } else {
                updateView.setVisibility(View.VISIBLE);
            }

            // The menu listeners capture animeItem rather than vrb, so every action uses the bean
            // from this bind call.
            updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(v.getContext(), "请登录后使用");
                    } else {
                        int layout;
                        // Authors get the _self menu layout. Both layouts must contain tv_delete,
                        // tv_report, tv_msg and tv_addedservice, because the findViewById results
                        // are used without null checks.
                        if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {
                            layout = R.layout.layout_text_index_popupmenu_aggre_self;
                        } else {
                            layout = R.layout.layout_text_index_popupmenu_aggre;
                        }
                        View aggreView = View.inflate(v.getContext(), layout, null);
                        int[] location = new int[2];
                        int screenWidth = UIUtils.getDisplayWidth();

                        updateView.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        // A button in the right half of the screen snaps x to 20dp: on a
                        // 1080px-wide screen an x of 900 is at least 540 and becomes dip2Px(20). y
                        // is moved 40px below the button's top.
                        if (x >= screenWidth / 2) {
                            x = UIUtils.dip2Px(20);
                        }
                        View parent = ((Activity) v.getContext()).getWindow().getDecorView();
                        // Final so the menu item listeners can dismiss it.
                        final PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocation(aggreView, parent, Gravity.RIGHT | Gravity.TOP, x, y + 40);
                        aggreView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Login is checked again at tap time rather than relying on the
                                // check that opened the menu.
                                if ("".equals(EnjoyshopApplication.getUsername2())) {
                                    ToastUtils.showSafeToast(v.getContext(), "请登录后使用");
                                } else {
                                    popupWindow.dismiss();
                                    // Only the author may delete; anyone else gets a toast.
                                    if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {
                                        Dialog dialog = new AlertDialog.Builder(v.getContext(),
                                                androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                                .setTitle("确认消息").setMessage("您确定删除当前内容吗？删除后不可恢复")
                                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        TaskRequestInterface.deleteVideoResourceById(animeItem, new HzsResultCallback<String>() {
                                                            @Override
                                                            public void onError(String errorMessage) {
                                                                ToastUtils.showSafeToast(v.getContext(), "网络异常，请稍后重试");
                                                            }

                                                            @Override
                                                            public void onSuccess(String result) {
                                                                // A reply containing "failback" is an error whose
                                                                // text comes before "##", so "msg##failback" shows
                                                                // msg. Any other reply counts as success.
                                                                if (result.trim().contains("failback")) {
                                                                    String[] message = result.trim().split("##");
                                                                    ToastUtils.showSafeToast(v.getContext(), message[0]);
                                                                } else {
                                                                    ToastUtils.showSafeToast(v.getContext(), "删除成功");
                                                                    popupWindow.dismiss();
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
                                        dialog.setCancelable(false);
                                    } else {
                                        ToastUtils.showSafeToast(v.getContext(), "无法删除他人动态");
                                    }
                                }
                            }
                        });

                        aggreView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the other actions, this one closes the menu before the
                                // login check.
                                popupWindow.dismiss();
                                if ("".equals(EnjoyshopApplication.getUsername2())) {
                                    ToastUtils.showSafeToast(v.getContext(), "请登录后使用");
                                } else {
                                    // Passes "4" and the video id to ReportDialog; its callback
                                    // reads a "failback" reply the same way delete does.
                                    reportDialog = new ReportDialog("4", animeItem.getVideoid(), v.getContext(), null, new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String error) {
                                            ToastUtils.showSafeToast(v.getContext(), "网络异常");
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            if (result.trim().contains("failback")) {
                                                String[] message = result.trim().split("##");
                                                ToastUtils.showSafeToast(v.getContext(), message[0]);
                                            } else {
                                                ToastUtils.showSafeToast(v.getContext(), "投诉已提交");
                                                if (reportDialog != null) {
                                                    reportDialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                    // Needs the context to be an AppCompatActivity for its
                                    // fragment manager.
                                    reportDialog.show(((AppCompatActivity) v.getContext()).getSupportFragmentManager(), "");
                                }

                            }
                        });
                        aggreView.findViewById(R.id.tv_msg).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("".equals(EnjoyshopApplication.getUsername2())) {
                                    ToastUtils.showSafeToast(v.getContext(), "请登录后操作");
                                } else {
                                    popupWindow.dismiss();
                                    // The post's author id is used as the chat session id, so
                                    // chatting with oneself is blocked here.
                                    if(EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())){
                                        ToastUtils.showSafeToast(v.getContext(), "无法和自己聊天");
                                    }else{
                                        Intent intent2 = new Intent(v.getContext(), SessionActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sessionId", animeItem.getVideouser());
                                        bundle.putInt("sessionType", 1);
                                        bundle.putString("enterway", "normal");
                                        bundle.putString("targetnickname", animeItem.getNickname());
                                        intent2.putExtras(bundle);
                                        v.getContext().startActivity(intent2);
                                        popupWindow.dismiss();
                                    }
                                }

                            }
                        });
                        aggreView.findViewById(R.id.tv_addedservice).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("".equals(EnjoyshopApplication.getUsername2())) {
                                    ToastUtils.showSafeToast(v.getContext(), "请登录后使用");
                                } else {
                                    popupWindow.dismiss();
                                    // Opens HomeTopActivity with type "0" and the post id as
                                    // resid.
                                    Intent intent = new Intent(v.getContext(), HomeTopActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "0");
                                    bundle.putString("resid", animeItem.getVideoid());
                                    intent.putExtras(bundle);
                                    v.getContext().startActivity(intent);
                                }
                            }
                        });

                    }
                }
            });
            // The listener is set before vrb is assigned, but both happen in this call, so a later
            // tap sees the current bean.
            itemView.setOnClickListener(this);
            vrb = animeItem;
        }
    }
}
