/*
 * Holds one bargain entry for a goods item: the bargain's own goods id, price, start time, user
 * and type, plus the goods id, name, price and title image string. These goods fields are kept
 * separately from any BaiChuangHuiGoods instance, so changing a goods record does not update them.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 砍价活动表实体类
 */
public class BaiChuangHuiGoodsBargain {
    private String bargainGoodsid;
    /**
     * bargainPrice and goodsPrice are boxed Integers, so they hold whole numbers or null, unlike
     * the double prices in BaiChuangHuiGoods; nothing here compares the two.
     */
    private Integer bargainPrice;
    /**
     * Held by reference; this class has no matching end time.
     */
    private Date bargainStarttime;
    private String bargainUser;
    /**
     * Boxed Integer with no values defined in this class.
     */
    private Integer bargainType;
    private String goodsId;
    private String goodsName;
    private Integer goodsPrice;
    private String goodsTitleimgurl;

    public String getBargainGoodsid() {
        return bargainGoodsid;
    }

    public Integer getBargainPrice() {
        return bargainPrice;
    }

    public Date getBargainStarttime() {
        return bargainStarttime;
    }

    public Integer getBargainType() {
        return bargainType;
    }

    public String getBargainUser() {
        return bargainUser;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsTitleimgurl() {
        return goodsTitleimgurl;
    }

    public void setBargainGoodsid(String bargainGoodsid) {
        this.bargainGoodsid = bargainGoodsid;
    }

    public void setBargainPrice(Integer bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public void setBargainStarttime(Date bargainStarttime) {
        this.bargainStarttime = bargainStarttime;
    }

    public void setBargainType(Integer bargainType) {
        this.bargainType = bargainType;
    }

    public void setBargainUser(String bargainUser) {
        this.bargainUser = bargainUser;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(Integer goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsTitleimgurl(String goodsTitleimgurl) {
        this.goodsTitleimgurl = goodsTitleimgurl;
    }
}
