/*
 * Shows media records as feed cards in a vlayout section and opens the full resource when a card
 * is tapped. onBind fills each card from its MediaRecord and keeps the record in mr. A click
 * fetches the resource by mr's video resource id. A video result is stored in
 * EnjoyshopApplication's shared video state and the player activity is started. A result without a
 * video instead opens an image preview built from its '#'-separated image URLs.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.nk.milihui.rdrdtiktop.activity.PlayListActivityTmp;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualAdvertisementShowAdapter extends VirtualAdapter<MediaRecord> {

    private final HzsResultCallback callback=null;
    //举报窗口
    private ReportDialog reportDialog=null;
    private String type;

    /**
     * type is stored as given; the layout helper goes to VirtualAdapter, which positions this
     * section.
     */
    public VirtualAdvertisementShowAdapter(String type,LayoutHelper layoutHelper) {
        super(layoutHelper);
        this.type = type;
    }


    @Override
    public RecyclerAdapter.ViewHolder<MediaRecord> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        //默认动态
        return R.layout.item_feeds_video;
    }

    public class VH extends RecyclerAdapter.ViewHolder<MediaRecord> implements View.OnClickListener{

        RoundImageView coverView;
        TextView titleView,timeView;
        FrameLayout videohint;

        RelativeLayout rlBg;
        BlurringView bvVideoResource;

        /**
         * Set at the end of each onBind; onClick reads it when the request is made, so a recycled
         * holder always fetches its current record.
         */
        MediaRecord mr;

        public VH(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            videohint = itemView.findViewById(R.id.videohint);
            timeView = itemView.findViewById(R.id.record_createtime);


            rlBg=itemView.findViewById(R.id.rl_tzbd_tiem);
            bvVideoResource=itemView.findViewById(R.id.bv_video_resource);

        }


        @Override
        public void onClick(final View v) {
            // Success and error arrive as callbacks, and both only touch v's context, so the
            // holder does no other work after the request.
            TaskRequestInterface.GetVideoResourceById(mr.getVideoResourceId(), new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMsg) {
                    ToastUtils.showSafeToast(v.getContext(),"资源获取异常");
                }

                @Override
                public void onSuccess(String result) {
                    // A response containing "failback" counts as a failure; the text before the
                    // first "##" is shown, so "msg##detail" toasts "msg", and a reply without "##"
                    // is shown whole.
                    if(result.trim().contains("failback")){
                        String[] errors=result.trim().split("##");
                        ToastUtils.showSafeToast(v.getContext(),errors[0]);
                    }else{
                        Context hhc = v.getContext();
                        VideoResourceBean vb = JsonUtils.fromJson(result.trim(),VideoResourceBean.class);
                        // A non-empty video URL means the video player; "".equals(null) is false,
                        // so a null URL also takes this branch.
                        if(!"".equals(vb.getVideourl())) {
                            // The shared position is reset and items is cleared before the single
                            // resource is added, so the player activity finds only this resource
                            // in it.
                            EnjoyshopApplication.videoPosition = 0;
                            EnjoyshopApplication.getApplicationInstance().setVideoResource(vb);
                            EnjoyshopApplication.items.clear();
                            EnjoyshopApplication.items.add(vb);
                            hhc.startActivity(new Intent(hhc, PlayListActivityTmp.class));
                        }else{
                            EnjoyshopApplication.getApplicationInstance().setVideoResource(vb);
                            EnjoyshopApplication.items.clear();
                            EnjoyshopApplication.items.add(vb);
                            List<UserViewInfo> udis = new ArrayList<>();
                            String imgurl = vb.getTextimgurl();
                            // An empty or null image string leaves udis empty and no preview
                            // opens, so the tap shows nothing.
                            if(!"".equals(imgurl) && imgurl!=null){
                                // "a#b#c" splits into three URLs, each becoming one preview entry
                                // labelled as a picture.
                                String[] ss = imgurl.split("#");
                                for (int i = 0; i < ss.length; i++) {
                                    UserViewInfo ei1=new UserViewInfo(ss[i]);
                                    ei1.setUser("图片");
                                    udis.add(ei1);
                                }
                                for(int i=0;i<ss.length;i++){
                                    // All entries get the cover's on-screen rectangle; if
                                    // coverView were null the rectangle would stay empty.
                                    Rect bounds = new Rect();
                                    if (coverView != null) {
                                        coverView.getGlobalVisibleRect(bounds);
                                    }
                                    udis.get(i).setBounds(bounds);
                                    udis.get(i).setUrl(udis.get(i).getUrl());
                                }
                                // The cast needs the card's context to be an Activity.
                                GPreviewBuilder.from((Activity) hhc)
                                        .setData(udis)
                                        .setCurrentIndex(0)
                                        .setType(GPreviewBuilder.IndicatorType.Dot)
                                        .start();
                            }
                        }
                    }
                }
            });
        }

        //刷新动态视图的方法
        @Override
        public void onBind(MediaRecord tr1)
        {
            titleView.setText(tr1.getContent());

            // The blur view is pointed at the card's background layout so it blurs that view.
            bvVideoResource.setBlurredView(rlBg);

            // Cards with a video show imgurl as the cover plus the video hint; other cards show
            // only the first '#' segment of imgurl, or keep the old cover when imgurl is empty or
            // null.
            if(!"".equals(tr1.getVideourl())){
                coverView.setSrccenterCrop(tr1.getImgurl());
                videohint.setVisibility(View.VISIBLE);
            }else{
                //播客动态第一张图片
                String imgurl = tr1.getImgurl();
                if(!"".equals(imgurl) && imgurl!=null) {
                    String[] ss = imgurl.split("#");
                    coverView.setSrccenterCrop(ss[0]);
                }
                videohint.setVisibility(View.GONE);
            }

            // The creation time goes through the shared date format in ConstantUtils.
            timeView.setText(ConstantUtils.dateTimeFormat.format(tr1.getRecordCreateTime()));
            // The listener is set on every bind, and mr is assigned right after, before any tap
            // can be handled.
            itemView.setOnClickListener(this);
            this.mr= tr1;
        }
    }
}
