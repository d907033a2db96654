/*
 * Wraps youth banner behind 1.x-style calls. setImages builds an adapter that binds each url
 * center-cropped, through the 1.x loader when one is set and through Glide otherwise. It also adds
 * a circle indicator and re-applies a listener stored earlier. setDelayTime passes its value
 * unchanged to setLoopTime.
 */
package com.nk.milihui.mikomiko.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 图片轮播：setImages给出图片网址（Glide加载），setDelayTime设轮播间隔，start开始轮播。
 * 轮播交给youth banner完成。
 */
public class Banner extends com.youth.banner.Banner<String, BannerImageAdapter<String>> {

    /**
     * Stored so setImages can hand the listener to the library again after it installs a new
     * adapter.
     */
    private OnBannerListener<String> onBannerListener;
    private ImageLoader imageLoader;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<String> images) {
        // Each call replaces the adapter and the indicator.
        setAdapter(new BannerImageAdapter<String>(images) {
            @Override
            public void onBindView(BannerImageHolder holder, String url, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Read at bind time, so a loader set after setImages still applies to later binds.
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), url, holder.imageView);
                } else {
                    Glide.with(holder.imageView).load(url).into(holder.imageView);
                }
            }
        });
        setIndicator(new CircleIndicator(getContext()));
        if (onBannerListener != null) {
            // Calls super directly, skipping the override, which would only store the same
            // listener again.
            super.setOnBannerListener(onBannerListener);
        }
    }

    /** 1.x 式的图片加载器：设了就由它加载每张图片 */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** 1.x 的样式与标题：2.x 的图片轮播只画图片和圆点指示器，不画标题 */
    public void setBannerStyle(int bannerStyle) {
    }

    public void setBannerTitles(List<String> titles) {
    }

    public void setDelayTime(int delayTime) {
        setLoopTime(delayTime);
    }

    /**
     * 可在setImages之前调用：监听先记下，有了图片后再交给轮播
     */
    @Override
    public com.youth.banner.Banner setOnBannerListener(OnBannerListener<String> listener) {
        this.onBannerListener = listener;
        return super.setOnBannerListener(listener);
    }
}
