/*
 * Shows wallpaper posts as a two-column grid of image tiles in a vlayout section. Each tile shows
 * its image, text and creation time, and tapping it opens a full-screen preview of the image. When
 * the signed-in user wrote the post, a "more" button opens a popup whose delete entry confirms,
 * asks the server to delete the post, and removes it from the list. The user name in
 * EnjoyshopApplication decides who counts as owner, and it is read again at delete time.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TextResourceBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * Items are TextResourceBean posts: the image URL, text, author and creation date are read from
 * each.
 */
public class VirtualBiZhiAdapter extends VirtualAdapter<TextResourceBean> {

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The constructor and setSpanCount both give two columns; margins are 10dp left, 0 top,
        // 10dp right and 10dp bottom, with a 10dp gap between tiles.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setMargin(dp(10), dp(0), dp(10), dp(10));
        helper.setGap(dp(10));
        helper.setSpanCount(2);
        return helper;
    }

    @Override
    public RecyclerAdapter.ViewHolder<TextResourceBean> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_post_image;
    }

    public class VH extends RecyclerAdapter.ViewHolder<TextResourceBean> implements View.OnClickListener{

        RoundImageView coverView;
        TextView titleView, timeView;
        /**
         * url is filled in onBind and read by onClick, so a tap previews the post currently bound.
         */
        String title, url;

        TextView updateView;

        public VH(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.record_createtime);
            // This is the "more" button, shown only on the signed-in user's own posts.
            updateView = itemView.findViewById(R.id.record_gengduo);
        }

        @Override
        public void onClick(View v) {
            // The preview holds one entry, the bound image, labelled as wallpaper, and opens at
            // index 0.
            List<UserViewInfo> udis = new ArrayList<>();
            UserViewInfo ei1=new UserViewInfo(url);
            ei1.setUser("壁纸");
            udis.add(ei1);
            // The cast needs the tile's context to be an Activity.
            GPreviewBuilder.from((Activity)v.getContext())
                    .setData(udis)
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }

        @Override
        public void onBind(TextResourceBean tr1)
        {
            // The creation date is formatted with ConstantUtils' shared date format, not this
            // adapter's own.
            coverView.setSrccenterCrop(tr1.getTextimgurl());
            titleView.setText(tr1.getTextcontent());
            timeView.setText(ConstantUtils.dateTimeFormat.format(tr1.getTextcreatdate()));
            // An empty user name counts as signed out, and the more button is hidden.
            if("".equals(EnjoyshopApplication.getUsername2())){
                updateView.setVisibility(View.GONE);
            }else{
                // Visibility is set on both branches each bind, so a recycled tile never keeps
                // another post's more button.
                if(EnjoyshopApplication.getUsername2().equals(tr1.getTextuser())){
                    updateView.setVisibility(View.VISIBLE);
                    // The listener is replaced on every bind and captures the current post, so the
                    // popup acts on the post shown now.
                    updateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }
                            // A new popup layout is inflated on every tap, so its listeners below
                            // always belong to this post.
                            View views = View.inflate(view.getContext(), R.layout.layout_bizhi_show_gengduo_popup_layout, null);
                            int[] location = new int[2];
                            // The display width is used only to decide whether the button sits in
                            // the right half of the screen.
                            int w = UIUtils.getDisplayWidth();

                            updateView.getLocationOnScreen(location); // 获取在整个屏幕内的绝对坐标
                            int x = location[0];
                            int y = location[1];

                            // In the right half x is replaced by a fixed 20dp; with a 1080-wide
                            // display a button at x = 900 is past 540, so x becomes dip2Px(20).
                            if (x >= w / 2) {
                                x = UIUtils.dip2Px(20);
                            }

                            // The popup is anchored to the Activity's decor view, so the tile's
                            // context must be an Activity.
                            final View imgPopupRoot=((Activity)view.getContext()).getWindow().getDecorView();
                            // y is moved down by 40 so the popup sits below the button's top edge.
                            PopupWindow popupWindowC = PopupWindowUtils.getPopupWindowAtLocation(views, imgPopupRoot, Gravity.TOP | Gravity.RIGHT, x, y + 40);

                            View tvDel = views.findViewById(R.id.tv_delete);
                            tvDel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickUtil.isFastClick()) {
                                        return;
                                    }

                                    // Sign-in and ownership are checked again on tap, since the
                                    // user may have changed after the popup opened.
                                    if("".equals(EnjoyshopApplication.getUsername2())){
                                        ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                                        return;
                                    }
                                    if(EnjoyshopApplication.getUsername2().equals(tr1.getTextuser())){
                                        // Deletion only happens after confirm; the dialog is made
                                        // non-cancelable after show, so a button must be chosen.
                                        Dialog alertDialog = new AlertDialog.Builder(v.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                                                setTitle("确认消息").
                                                setMessage("您确定删除当前内容吗？删除后不可恢复").
                                                setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // On success the item also leaves the adapter's list.
                                                        TaskRequestInterface.deleteTextResourceById(tr1, new HzsResultCallback<String>() {
                                                            @Override
                                                            public void onError(String errorMsg) {
                                                                ToastUtils.showSafeToast(v.getContext(),"网络异常，请稍后重试");
                                                            }

                                                            @Override
                                                            public void onSuccess(String result) {
                                                                // A "failback" reply shows its text up to the first
                                                                // "##", and the popup and list stay as they were.
                                                                if(result.trim().contains("failback")){
                                                                    String[] errors=result.trim().split("##");
                                                                    ToastUtils.showSafeToast(v.getContext(), errors[0]);
                                                                }else{
                                                                    ToastUtils.showSafeToast(v.getContext(), "删除成功");
                                                                    // The popup is closed only on success, so after a
                                                                    // failure the user can try again from it.
                                                                    popupWindowC.dismiss();
                                                                    // Removal is by the item, not a position, so the
                                                                    // right one goes even if the list changed meanwhile.
                                                                    mDataList.remove(tr1);
                                                                    // Redrawing the whole section makes the later tiles
                                                                    // move up to fill the gap.
                                                                    notifyDataSetChanged();
                                                                }
                                                            }
                                                        });
                                                    }
                                                }).
                                                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }).create();
                                        alertDialog.show();
                                        alertDialog.setCancelable(false);
                                    }else{
                                        // Users who don't own the post only get a toast; nothing
                                        // is sent to the server.
                                        ToastUtils.showSafeToast(v.getContext(), "请勿删除他人动态");
                                    }
                                }
                            });
                            View rlRepeat= views.findViewById(R.id.rl_repeat);
                            rlRepeat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickUtil.isFastClick()) {
                                        return;
                                    }
                                }
                            });
                            View rlZan =  views.findViewById(R.id.rl_zan);
                            rlZan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickUtil.isFastClick()) {
                                        return;
                                    }
                                }
                            });
                            View rlJuBao =  views.findViewById(R.id.rl_jubao);
                            rlJuBao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickUtil.isFastClick()) {
                                        return;
                                    }
                                }
                            });
                            View rlImg =  views.findViewById(R.id.rl_util_img);
                            rlImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickUtil.isFastClick()) {
                                        return;
                                    }
                                }
                            });
                        }
                    });
                }else{
                    updateView.setVisibility(View.GONE);
                }
            }

            // The item view gets this holder as its click listener.
            itemView.setOnClickListener(this);
            // Both values are taken from the same post as the views, so onClick always matches
            // what is shown.
            title = tr1.getTextcontent();
            url = tr1.getTextimgurl();
        }
    }
}
