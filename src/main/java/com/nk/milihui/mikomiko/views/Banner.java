package com.nk.milihui.mikomiko.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 图片轮播：setImages给出图片网址（Glide加载），setDelayTime设轮播间隔，start开始轮播。
 * 轮播交给youth banner完成。
 */
public class Banner extends com.youth.banner.Banner<String, BannerImageAdapter<String>> {

    private OnBannerListener<String> onBannerListener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<String> images) {
        setAdapter(new BannerImageAdapter<String>(images) {
            @Override
            public void onBindView(BannerImageHolder holder, String url, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(holder.imageView).load(url).into(holder.imageView);
            }
        });
        setIndicator(new CircleIndicator(getContext()));
        if (onBannerListener != null) {
            super.setOnBannerListener(onBannerListener);
        }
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
