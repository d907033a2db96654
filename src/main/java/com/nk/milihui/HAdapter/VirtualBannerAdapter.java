/*
 * Shows a list of image URLs as an auto-scrolling banner carousel and opens a full-screen preview
 * when a slide is tapped. onBind hands the URLs to the Banner and starts it. The click handler
 * rebuilds the preview from the adapter's first item, with every URL as one entry, and opens it at
 * the tapped slide.
 */
package com.nk.milihui.HAdapter;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.nk.milihui.mikomiko.views.Banner;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

import com.youth.banner.listener.OnBannerListener;

/**
 * Each item is a whole list of URLs, so one item fills one banner.
 */
public class VirtualBannerAdapter extends VirtualAdapter<List<String>> {

    public VirtualBannerAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }

    @Override
    public RecyclerAdapter.ViewHolder<List<String>> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_banner;
    }

    public class VH extends RecyclerAdapter.ViewHolder<List<String>> implements OnBannerListener {


        Banner banner;
        public VH(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            // The holder registers itself once, at creation, so rebinding does not add listeners.
            banner.setOnBannerListener(this);
        }


        @Override
        public void OnBannerClick(Object data, int position) {

            List<UserViewInfo> udis = new ArrayList<>();
            // Only the first item of the adapter's list is read, so at least one item must be
            // present; for three URLs the preview gets three entries.
            for(int i=0;i<getItemList().get(0).size();i++){
                UserViewInfo ei1=new UserViewInfo(getItemList().get(0).get(i));
                udis.add(ei1);
            }
            for(int i=0;i<getItemList().get(0).size();i++){
                Rect bounds = new Rect();
                // Every entry shares the banner's on-screen rectangle, since each slide occupies
                // the same area.
                if (banner != null) {
                    banner.getGlobalVisibleRect(bounds);
                }
                udis.get(i).setBounds(bounds);
                udis.get(i).setUrl(udis.get(i).getUrl());
                udis.get(i).setUser("图片");
            }

            // The cast needs the banner's context to be an AppCompatActivity; the preview opens at
            // the tapped slide's index.
            GPreviewBuilder.from((AppCompatActivity) itemView.getContext())
                    .setData(udis)
                    .setCurrentIndex(position)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }

        @Override
        public void onBind(List<String> stringList) {
            // The delay is 5000 ms between slides, and start() runs again on every bind.
            banner.setImages(stringList);
            //设置自动轮播的时间
            banner.setDelayTime(5000);
            //开始轮播
            banner.start();
        }

    }
}
