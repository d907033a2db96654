/*
 * Shows a user's uploaded video and image-post resources as cards in a list, each with a cover,
 * caption, date, review state, size figures and a "管理" (manage) button. onBind fills each card and
 * wires its buttons, and onClick opens the tapped item. Videos go to the play screen after shared
 * static playback state is reset to just that item; image posts open an image preview. The manage
 * button opens a popup menu whose actions are delete, report, chat, opening another screen, and
 * publishing to app or TV. Each action first checks the logged-in username and compares it with
 * the item's owner.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.AddedService.meizu.HomeTopActivity;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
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
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualVideoResourceManageAdapter extends VirtualAdapter<VideoResourceBean> {
    private final HzsResultCallback callback=null;

    /**
     * Holds the most recently opened report dialog, so that its own success callback can close it.
     * Each report tap replaces it.
     */
    private ReportDialog reportDialog = null;

    private String type;

    /**
     * Keeps the type string and hands the layout helper to the base adapter.
     */
    public VirtualVideoResourceManageAdapter(String type, LayoutHelper layoutHelper) {
        super(layoutHelper);
        this.type = type;
    }

    @Override
    public RecyclerAdapter.ViewHolder<VideoResourceBean> onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    @Override
    public int getViewType(int position) {
        // Every position returns the same value, a layout resource id, so all rows share one view
        // type and one layout.
        return R.layout.item_video_resource_manage;
    }

    /**
     * Binds one item per row and handles taps on the whole row through onClick. The manage button
     * and the hidden update button each build their own popup menu.
     */
    public class VH extends RecyclerAdapter.ViewHolder<VideoResourceBean> implements View.OnClickListener {
        TextView titleView,timeView,updateView,tvTouFang,tvLength,tvDuration,tvState,tvWidthHeight,tvRelResource;
        RoundImageView coverView;
        FrameLayout videohint;
        BlurringView bvVideoResource;
        RelativeLayout rlBg;
        /**
         * The item from the last onBind. onClick reads it, and no click can arrive before onBind
         * assigns it.
         */
        VideoResourceBean videoResource;
        public VH(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover_pic);
            titleView = itemView.findViewById(R.id.text_title);
            videohint = itemView.findViewById(R.id.videohint);
            timeView = itemView.findViewById(R.id.text_time);
            bvVideoResource = itemView.findViewById(R.id.bv_video_resource);
            rlBg = itemView.findViewById(R.id.rl_bg);
            tvState = itemView.findViewById(R.id.tv_state);
            tvRelResource = itemView.findViewById(R.id.tv_rel_resource);
            updateView=itemView.findViewById(R.id.text_update);
            tvLength=itemView.findViewById(R.id.tv_length);
            tvDuration=itemView.findViewById(R.id.tv_duration);
            tvWidthHeight=itemView.findViewById(R.id.tv_width_height);
            tvTouFang=itemView.findViewById(R.id.tv_tou_fang);
        }

        @Override
        public void onClick(View v) {
            // The branch depends only on the video URL. A non-empty URL plays the item, an empty
            // one previews its images, and a null URL also takes the play branch because
            // "".equals(null) is false.
            Context context = v.getContext();
            if(!"".equals(videoResource.getVideourl())){
                // Resets the shared position to 0 and leaves the static item list holding only
                // this resource before the play screen starts, so the screen launches with a
                // one-item list.
                EnjoyshopApplication.videoPosition=0;
                EnjoyshopApplication.getApplicationInstance().setVideoResource(videoResource);
                EnjoyshopApplication.items.clear();
                EnjoyshopApplication.items.add(videoResource);
                context.startActivity(new Intent(context, PlayListActivityTmp.class));
            }else{
                // An image post still updates the shared resource and the one-item list, so that
                // state matches the tapped item in both branches.
                EnjoyshopApplication.getApplicationInstance().setVideoResource(videoResource);
                EnjoyshopApplication.items.clear();
                EnjoyshopApplication.items.add(videoResource);

                List<UserViewInfo> list = new ArrayList<>();
                String textimgurl=videoResource.getTextimgurl();
                // Image URLs are joined with '#'. For example "a.jpg#b.jpg" splits into two
                // preview entries, and a null or empty value opens no preview at all.
                if(!"".equals(textimgurl) && textimgurl != null){
                    String[] imgurls=textimgurl.split("#");
                    for (int j = 0; j < imgurls.length; j++) {
                        UserViewInfo info = new UserViewInfo(imgurls[j]);
                        info.setUser("图片");
                        list.add(info);
                    }
                    // Every entry gets the same bounds, the on-screen rectangle of the cover
                    // image, and the rectangle stays empty if the cover view is missing. The
                    // preview therefore animates from the cover for whichever image is shown.
                    for (int j = 0; j < imgurls.length; j++) {
                        Rect bounds = new Rect();
                        if(null != coverView){
                            coverView.getGlobalVisibleRect(bounds);
                        }
                        list.get(j).setBounds(bounds);
                        list.get(j).setUrl(list.get(j).getUrl());
                    }
                    // The context is cast to Activity, so the row must sit inside an activity. The
                    // preview opens at the first image with dot indicators.
                    GPreviewBuilder.from((Activity) context).setData(list).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start();
                }
            }
        }

        @Override
        public void onBind(VideoResourceBean animeItem) {
            // Rebinds every view on each call because rows are recycled. The caption comes from
            // the item's content text.
            titleView.setText(animeItem.getVideocontent());

            // Points the blur view at the card's background layout so it blurs that layout.
            bvVideoResource.setBlurredView(rlBg);

            // A video shows its own cover URL, the play hint and the duration. An image post has
            // no duration and takes its cover from the first '#'-separated image URL.
            if(!"".equals(animeItem.getVideourl())){
                coverView.setSrccenterCrop(animeItem.getVideocoverurl());
                videohint.setVisibility(View.VISIBLE);
                tvDuration.setVisibility(View.VISIBLE);
            }else{
                tvDuration.setVisibility(View.GONE);

                String textimgurl=animeItem.getTextimgurl();
                if(!"".equals(textimgurl)&&textimgurl!=null){
                    String[] strings = textimgurl.split("#");
                    coverView.setSrccenterCrop(strings[0]);
                }else{
                    // With no image URLs the cover is cleared. Otherwise a recycled row would keep
                    // the previous item's picture.
                    coverView.setImageDrawable(null);
                }
                videohint.setVisibility(View.GONE);
            }


            // The date goes through the shared date-time formatter in ConstantUtils.
            timeView.setText(ConstantUtils.dateTimeFormat.format(animeItem.getVideodate()));

            // Only the goods type and the basic-activity type show the label; an empty, null or
            // any other value hides it.
            if("".equals(animeItem.getRelResType())){
                tvRelResource.setVisibility(View.GONE);
            }else if("商品".equals(animeItem.getRelResType())){
                tvRelResource.setVisibility(View.VISIBLE);
                tvRelResource.setText("商品");
            }else if("基础活动".equals(animeItem.getRelResType())){
                tvRelResource.setVisibility(View.VISIBLE);
                tvRelResource.setText("基础活动");
            }else{
                tvRelResource.setVisibility(View.GONE);
            }


            // Review state 1 shows pending review, 2 approved and 3 rejected.
            if(1 == animeItem.getVideostate()){
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("待审核");
            }else if(2 == animeItem.getVideostate()){
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("审核通过");
            }else if(3 == animeItem.getVideostate()){
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("审核未通过");
            }


            // Byte length and duration go through NumUtils filters to become display text.
            tvLength.setText(NumUtils.lengthFilter(animeItem.getLength()));
            tvDuration.setText(NumUtils.durationFilter(animeItem.getDuration()));

            // Shows the dimensions as width*height, for example 1080 and 1920 give "1080*1920".
            tvWidthHeight.setText(animeItem.getWidth()+"*"+animeItem.getHeight());

            // The update button is hidden on every bind. Its listener below is still attached.
            updateView.setVisibility(View.GONE);

            // The button text is "管理" whether or not the current user owns the item.
            if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {
                tvTouFang.setText("管理");
            } else {
                tvTouFang.setText("管理");
            }


            tvTouFang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtil reports as too fast are dropped before any popup is
                    // built.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // An empty username from the application class counts as logged out. It gets a
                    // login prompt and no menu.
                    if("".equals(EnjoyshopApplication.getUsername2())){
                        ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                        return;
                    }


                    // The owner gets the "my" popup layout and everyone else gets the general one.
                    // The handlers below look up the same view ids in either layout.
                    int layoutId = R.layout.layout_attitude_popwindow;
                    if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {
                        layoutId = R.layout.layout_attitude_popwindow_my;
                    } else {
                        layoutId = R.layout.layout_attitude_popwindow;
                    }

                    View inflate = View.inflate(v.getContext(), layoutId, null);
                    int[] location = new int[2];
                    int screenWidth = UIUtils.getDisplayWidth();
                    // Reads the button's absolute screen position so the popup can be placed next
                    // to it.
                    tvTouFang.getLocationOnScreen(location);

                    int x = location[0];
                    int y = location[1];

                    // If the button starts in the right half of the screen, x becomes a fixed
                    // 20dp. For example, on a 1080px screen a button at x=900 is past 540, so x
                    // becomes dip2Px(20).
                    if (x >= screenWidth / 2) {
                        x = UIUtils.dip2Px(20);
                    }

                    View rootView = ((Activity) v.getContext()).getWindow().getDecorView();
                    // The popup opens over the activity's decor view with TOP|RIGHT gravity, 40
                    // pixels below the button's top.
                    PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocation(inflate, rootView, Gravity.TOP | Gravity.RIGHT, x, y + 40);

                    inflate.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (ClickUtil.isFastClick()) {
                                return;
                            }

                            if("".equals(EnjoyshopApplication.getUsername2())){
                                ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                                return;
                            }

                            // The popup closes before the confirm dialog opens, so the two are
                            // never on screen together.
                            popupWindow.dismiss();

                            // Only the item's owner may delete it. Anyone else gets a toast and no
                            // request.
                            if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {

                                AlertDialog alertDialog = new AlertDialog.Builder(v.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setTitle("确认消息")
                                        .setMessage("您确定删除当前内容吗？删除后不可恢复")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {


                                                // The delete request runs only after the user
                                                // confirms in the dialog. Cancel does nothing.
                                                TaskRequestInterface.deleteVideoResourceById(animeItem, new HzsResultCallback<String>() {
                                                    @Override
                                                    public void onError(String msg) {
                                                        ToastUtils.showSafeToast(v.getContext(),"网络异常，请稍后重试");

                                                    }

                                                    @Override
                                                    public void onSuccess(String data) {
                                                        // A reply containing "failback" counts as failure,
                                                        // and the text before the first "##" is shown. For
                                                        // example "Not allowed##failback" shows "Not
                                                        // allowed".
                                                        if (data.trim().contains("failback")) {
                                                            String[] split = data.trim().split("##");
                                                            ToastUtils.showSafeToast(v.getContext(),split[0]);

                                                        } else {
                                                            ToastUtils.showSafeToast(v.getContext(),"删除成功");
                                                            // On success, removes the first item in the
                                                            // adapter's data list whose video id matches the
                                                            // deleted one, then refreshes the whole list.
                                                            Iterator<VideoResourceBean> iterator = mDataList.iterator();
                                                            while (iterator.hasNext()) {
                                                                VideoResourceBean next = iterator.next();
                                                                if (next.getVideoid().equals(animeItem.getVideoid())) {
                                                                    iterator.remove();
                                                                    break;
                                                                }
                                                            }
                                                            notifyDataSetChanged();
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
                                alertDialog.show();
                                // The dialog is made non-cancelable only after show(). Closing it
                                // then needs one of its two buttons.
                                alertDialog.setCancelable(false); //点击空白不消失
                            } else {
                                ToastUtils.showSafeToast(v.getContext(),"无法删除他人动态");
                            }
                        }
                    });


                    inflate.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }

                            if("".equals(EnjoyshopApplication.getUsername2())){
                                ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                                return;
                            }

                            popupWindow.dismiss();
                            // Opens the report dialog for this video id. The context must be an
                            // AppCompatActivity because the dialog is shown through its support
                            // fragment manager.
                            reportDialog = new ReportDialog("4", animeItem.getVideoid(), v.getContext(), null, new HzsResultCallback<String>() {
                                @Override
                                public void onError(String msg) {
                                    ToastUtils.showSafeToast(v.getContext(),"网络异常");
                                }

                                @Override
                                public void onSuccess(String data) {
                                    // Uses the same "failback"/"##" reply convention as delete.
                                    // Only a successful submission closes the dialog.
                                    if (data.trim().contains("failback")) {
                                        String[] split = data.trim().split("##");
                                        ToastUtils.showSafeToast(v.getContext(),split[0]);
                                    } else {
                                        ToastUtils.showSafeToast(v.getContext(),"投诉已提交");
                                        if (reportDialog != null) {
                                            reportDialog.dismiss();
                                        }
                                    }
                                }
                            });
                            reportDialog.show(((AppCompatActivity) v.getContext()).getSupportFragmentManager(), "");

                        }
                    });


                    inflate.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }

                            if("".equals(EnjoyshopApplication.getUsername2())){
                                ToastUtils.showSafeToast(v.getContext(),"请登录后操作");
                                return;
                            }

                            popupWindow.dismiss();

                            // Chatting with oneself is blocked by comparing the username with the
                            // item's owner.
                            if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {
                                ToastUtils.showSafeToast(v.getContext(),"无法和自己聊天");
                                return;
                            }


                                // Opens a session with the video owner, passing the owner's
                                // username as the session id, session type 1, entry way "normal"
                                // and the owner's nickname for the title.
                                Intent intent = new Intent(v.getContext(), SessionActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("sessionId",animeItem.getVideouser());
                                bundle.putInt("sessionType",1);
                                bundle.putString("enterway","normal");
                                bundle.putString("targetnickname",animeItem.getNickname());
                                intent.putExtras(bundle);
                                v.getContext().startActivity(intent);


                            popupWindow.dismiss();
                        }
                    });


                    inflate.findViewById(R.id.tv_his_musics).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }

                            if("".equals(EnjoyshopApplication.getUsername2())){
                                ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                                return;
                            }
                            popupWindow.dismiss();
                            // Opens the other screen with type "0" and the video id as the
                            // resource id.
                            Intent intent = new Intent(v.getContext(), HomeTopActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("type","0");
                            bundle.putString("resid",animeItem.getVideoid());
                            intent.putExtras(bundle);
                            v.getContext().startActivity(intent);
                        }
                    });


                    inflate.findViewById(R.id.tv_bo_fang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items pending review (1) or rejected (3) cannot be published to the
                            // app. Approved items and any other state pass.
                            if(1 == animeItem.getVideostate() || 3 == animeItem.getVideostate()){
                                ToastUtils.showSafeToast(v.getContext(),"请审核通过后再投放");
                                return;
                            }

                            popupWindow.dismiss();

                            //广告投放APP
                            Intent intent = new Intent(v.getContext(), HuoDongInfoActivity.class);
                            // Sends the whole item as JSON so the publishing screen receives all
                            // of its fields in one string extra.
                            Bundle bundle=new Bundle();
                            bundle.putString("type","广告投放APP");
                            bundle.putString("videoresource", JsonUtils.toJson(animeItem));
                            intent.putExtras(bundle);
                            v.getContext().startActivity(intent);
                        }
                    });

                    inflate.findViewById(R.id.tv_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // TV publishing has the same review-state rule as app publishing.
                            if(1 == animeItem.getVideostate() || 3 == animeItem.getVideostate()){
                                ToastUtils.showSafeToast(v.getContext(),"请审核通过后再投放");
                                return;
                            }

                            // Before opening TV publishing, fetches the user's media records with
                            // arguments 0 and 20. Only the records that call returns are counted.
                            TaskRequestInterface.MideaRecordGetMe(0,20,new HzsResultCallback<String>(){

                                @Override
                                public void onError(String msg){
                                    ToastUtils.showSafeToast(v.getContext(),"网络异常，请稍后重试");
                                }

                                @Override
                                public void onSuccess(String data){
                                    // A "failback" reply is not treated as a block here. The popup
                                    // closes and TV publishing opens straight away.
                                    if(data.trim().contains("failback")){
                                        popupWindow.dismiss();

                                        Intent intent = new Intent(v.getContext(), HuoDongInfoActivity.class);
                                        Bundle bundle=new Bundle();
                                        bundle.putString("type","广告投放TV");
                                        bundle.putString("videoresource", JsonUtils.toJson(animeItem));
                                        intent.putExtras(bundle);
                                        v.getContext().startActivity(intent);
                                    } else {
                                        // Counts records whose state is 0. At 3 or more, for
                                        // example states 0, 0, 1, 0, TV publishing is refused and
                                        // the popup stays open.
                                        List<MediaRecord> mediaRecordList = JsonUtils.parseList(data.trim(), MediaRecord.class);
                                        int count = 0;
                                        for (MediaRecord mediaRecord : mediaRecordList) {
                                            if (mediaRecord.getRecordState() == 0) {
                                                count++;
                                            }
                                        }
                                        if (count >= 3) {
                                            ToastUtils.showSafeToast(v.getContext(),"每用户最多同时在终端有效投放不大于3条");
                                        }else{
                                            popupWindow.dismiss();

                                            Intent intent = new Intent(v.getContext(), HuoDongInfoActivity.class);
                                            Bundle bundle=new Bundle();
                                            bundle.putString("type","广告投放TV");
                                            bundle.putString("videoresource", JsonUtils.toJson(animeItem));
                                            intent.putExtras(bundle);
                                            v.getContext().startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            });


            // Builds the same popup as the manage button, with three differences: no fast-click
            // guards, app publishing only shows "暂未开通" (not yet available), and TV publishing
            // skips the record-count check.
            updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("".equals(EnjoyshopApplication.getUsername2())){
                        ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                        return;
                    }


                    // Picks the layout by ownership the same way as the manage menu.
                    int layoutId=R.layout.layout_attitude_popwindow;
                    if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {
                        layoutId=R.layout.layout_attitude_popwindow_my;
                    }else{
                        layoutId=R.layout.layout_attitude_popwindow;
                    }

                    View inflate = View.inflate(v.getContext(), layoutId, null);
                    int[] location = new int[2];
                    int screenWidth = UIUtils.getDisplayWidth();
                    updateView.getLocationOnScreen(location);

                    int x=location[0];
                    int y=location[1];

                    // Uses the same position rule as the manage menu: a button past the screen's
                    // midpoint moves x to 20dp.
                    if(x>=screenWidth/2){
                        x=UIUtils.dip2Px(20);
                    }

                    View rootView = ((Activity) v.getContext()).getWindow().getDecorView();
                    PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocation(inflate, rootView, Gravity.TOP | Gravity.RIGHT, x, y + 40);

                    inflate.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if("".equals(EnjoyshopApplication.getUsername2())){
                                ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                                return;
                            }

                            popupWindow.dismiss();
                            // Delete is owner-only here too, behind the same non-cancelable
                            // confirmation.
                            if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {

                                AlertDialog alertDialog = new AlertDialog.Builder(v.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setTitle("确认消息")
                                        .setMessage("您确定删除当前内容吗？删除后不可恢复")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {


                                                TaskRequestInterface.deleteVideoResourceById(animeItem, new HzsResultCallback<String>() {
    @Override
    public void onError(String msg) {
        ToastUtils.showSafeToast(v.getContext(),"网络异常，请稍后重试");

    }

    @Override
    public void onSuccess(String data) {
        // Uses the same failure convention as the other delete. Success removes the first item
        // with the matching id and refreshes the list.
        if (data.trim().contains("failback")) {
            String[] split = data.trim().split("##");
            ToastUtils.showSafeToast(v.getContext(),split[0]);

        } else {
            ToastUtils.showSafeToast(v.getContext(),"删除成功");
            Iterator<VideoResourceBean> iterator = mDataList.iterator();
            while (iterator.hasNext()) {
                VideoResourceBean next = iterator.next();
                if (next.getVideoid().equals(animeItem.getVideoid())) {
                    iterator.remove();
                    break;
                }
            }
            notifyDataSetChanged();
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
                                alertDialog.show();
                                alertDialog.setCancelable(false); //点击空白不消失
                            } else {
                                ToastUtils.showSafeToast(v.getContext(),"无法删除他人动态");
                            }
                        }
                    });


                    inflate.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if("".equals(EnjoyshopApplication.getUsername2())){
                                ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                                return;
                            }

                            popupWindow.dismiss();
                            // Replaces the shared report-dialog field, so the success callback
                            // closes the dialog opened here.
                            reportDialog = new ReportDialog("4", animeItem.getVideoid(), v.getContext(), null, new HzsResultCallback<String>() {
    @Override
    public void onError(String msg) {
        ToastUtils.showSafeToast(v.getContext(),"网络异常");
    }

    @Override
    public void onSuccess(String data) {
        if (data.trim().contains("failback")) {
            String[] split = data.trim().split("##");
            ToastUtils.showSafeToast(v.getContext(),split[0]);
        } else {
            ToastUtils.showSafeToast(v.getContext(),"投诉已提交");
            if (reportDialog != null) {
                reportDialog.dismiss();
            }
        }
    }
});
                            reportDialog.show(((AppCompatActivity) v.getContext()).getSupportFragmentManager(), "");

                        }
                    });


                    inflate.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if("".equals(EnjoyshopApplication.getUsername2())){
                                ToastUtils.showSafeToast(v.getContext(),"请登录后操作");
                                return;
                            }

                            popupWindow.dismiss();

                            // Blocks chatting with oneself, as in the manage menu.
                            if (EnjoyshopApplication.getUsername2().equals(animeItem.getVideouser())) {
                                ToastUtils.showSafeToast(v.getContext(),"无法和自己聊天");
                                return;
                            }


                                // Opens the same chat session extras as the manage menu's chat
                                // action.
                                Intent intent = new Intent(v.getContext(), SessionActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("sessionId",animeItem.getVideouser());
                                bundle.putInt("sessionType",1);
                                bundle.putString("enterway","normal");
                                bundle.putString("targetnickname",animeItem.getNickname());
                                intent.putExtras(bundle);
                                v.getContext().startActivity(intent);


                            popupWindow.dismiss();
                        }
                    });


                    inflate.findViewById(R.id.tv_his_musics).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if("".equals(EnjoyshopApplication.getUsername2())){
                                ToastUtils.showSafeToast(v.getContext(),"请登录后使用");
                                return;
                            }

                            popupWindow.dismiss();
                            // Opens the same screen with type "0" and this video id.
                            Intent intent = new Intent(v.getContext(), HomeTopActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("type","0");
                            bundle.putString("resid",animeItem.getVideoid());
                            intent.putExtras(bundle);
                            v.getContext().startActivity(intent);
                        }
                    });


                    inflate.findViewById(R.id.tv_bo_fang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // App publishing from this menu only shows a toast and leaves the
                            // popup open.
                            ToastUtils.showSafeToast(v.getContext(),"暂未开通");
                        }
                    });


                    inflate.findViewById(R.id.tv_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items pending review or rejected are refused. Any other state opens
                            // TV publishing with no record query.
                            if(1 == animeItem.getVideostate() || 3 == animeItem.getVideostate()){
                                ToastUtils.showSafeToast(v.getContext(),"请审核通过后再投放");
                                return;
                            }

                            popupWindow.dismiss();

                            Intent intent = new Intent(v.getContext(), HuoDongInfoActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("type","广告投放TV");
                            bundle.putString("videoresource", JsonUtils.toJson(animeItem));
                            intent.putExtras(bundle);
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });


            // The row listener is the VH itself, so taps reach onClick and use videoResource,
            // which the next line sets to this item.
            itemView.setOnClickListener(this);
            videoResource = animeItem;
        }
    }
}
