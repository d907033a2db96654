/*
 * Holds app-wide constants: exact BigDecimal factors, float steps from 0 to 5 in halves,
 * millisecond durations, two date patterns, display label lists, string keys and three Glide
 * RequestOptions presets. The presets share the same placeholder and error drawable and the same
 * CornersTransform(20). They differ only in scaling: centerInside, centerCrop or none. GlideUtils
 * applies optionscenterCrop to ordinary images and options to portraits.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.CornersTransform;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class ConstantUtils {
    /**
     * These are built from strings, so each holds an exact integer value with scale 0, free of
     * binary floating-point error.
     */
    public static final BigDecimal num10000 = new BigDecimal("10000");
    public static final BigDecimal num100 = new BigDecimal("100");
    public static final BigDecimal num10 = new BigDecimal("10");
    public static final BigDecimal num1 = new BigDecimal("1");
    public static final BigDecimal num2 = new BigDecimal("2");
    public static final float f0 = 0;
    public static final float f05 = 0.5f;
    public static final float f10 = 1.0f;
    public static final float f15 = 1.5f;
    public static final float f20 = 2.0f;
    public static final float f25 = 2.5f;
    public static final float f30 = 3.0f;
    public static final float f35 = 3.5f;
    public static final float f40 = 4.0f;
    public static final float f45 = 4.5f;
    public static final float f50 = 5.0f;

    public static final long secms=1000;
    /**
     * Each unit builds on the previous one: 60 × 1000 = 60000, 60 × 60000 = 3600000, and 24 ×
     * 3600000 = 86400000.
     */
    public static final long minitms=60000;
    public static final long hourms=3600000;
    public static final long dayms=86400000;

    /**
     * These formatters are single static instances that every caller shares; the first renders
     * date and time to the second, the second renders the date only.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat aYMD = new SimpleDateFormat("yyyy-MM-dd");

    public static final List<String> rentUnit = Arrays.asList("天");

    public static final List<String> shopType = Arrays.asList("微社区自习室");



    public static final String imageQuality = "imageQuality";
    public static final String imageExpectSize = "imageExpectSize";

    public static final String waterMarkTextColor = "watermarktextcolor";
    public static final String waterMarkTextAlpha = "watermarktextalpha";
    public static final String waterMarkTextSize = "watermarktextsize";
    /**
     * Sixteen size choices from 18 to 48 in steps of 2, kept as strings.
     */
    public static final List<String> textSize = Arrays.asList("18","20","22","24","26","28","30","32","34","36",
            "38","40","42","44","46","48");
    public static final String advertisementIncome = "advertisementincome";
    /**
     * Fixed display labels for shop categories; the last entry is the catch-all choice.
     */
    public static final List<String> shopTypeShow = Arrays.asList(
            "自营",
            "二元店",
            "五元店",
            "十元店",
            "服装",
            "鞋帽",
            "电子数码",
            "蔬菜水果",
            "百货超市",
            "其它"
    );

    public static final List<String> pinTuanTypeShow = Arrays.asList(
            "拼多多",
            "京东",
            "淘宝",
            "其它"
    );

    /**
     * Fits the whole image inside the view, with no cropping.
     */
    public static final RequestOptions optionscenterInside = new RequestOptions()
            .placeholder(R.drawable.iv_default1)
            .error(R.drawable.iv_default1)
            .centerInside()
            .transform(new CornersTransform(20));

    /**
     * Fills the view and crops whatever overflows.
     */
    public static final RequestOptions optionscenterCrop = new RequestOptions()
            .placeholder(R.drawable.iv_default1)
            .error(R.drawable.iv_default1)
            .centerCrop()
            .transform(new CornersTransform(20));


    /**
     * Sets no scaling of its own, so only the corner transform is applied.
     */
    public static final RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_default1)
            .error(R.drawable.iv_default1)
            .transform(new CornersTransform(20));

    public static final String joinGroundKey = "isJoinGround";

    public static final String joinGroundRemindKey = "isJoinGroundRemind";

    public static final int taskMinNum=1;//最最小分钟数
    public static final int minsPerHour=60;//一小时有多少分钟
}
