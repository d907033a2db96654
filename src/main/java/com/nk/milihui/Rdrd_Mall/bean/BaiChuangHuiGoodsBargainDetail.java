/*
 * Holds one entry under a bargain: its id, time, user, user head image string, content text, the
 * bargain goods id it belongs to and a price, as fields with getters and setters only.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 砍价活动详情表实体类
 */
public class BaiChuangHuiGoodsBargainDetail {
    private String bargainId;
    /**
     * Held by reference, so the getter returns the same Date object that was set.
     */
    private Date bargainTime;
    private String bargainUser;
    private String bargainUserheadimg;
    private String bargainContent;
    /**
     * Has the same name and type as bargainGoodsid in BaiChuangHuiGoodsBargain; matching the two
     * is left to callers.
     */
    private String bargainGoodsid;
    /**
     * Boxed Integer, null until set; it is not computed from other entries.
     */
    private Integer bargainPrice;

    public String getBargainContent() {
        return bargainContent;
    }

    public String getBargainGoodsid() {
        return bargainGoodsid;
    }

    public String getBargainId() {
        return bargainId;
    }

    public Integer getBargainPrice() {
        return bargainPrice;
    }

    public Date getBargainTime() {
        return bargainTime;
    }

    public String getBargainUser() {
        return bargainUser;
    }

    public String getBargainUserheadimg() {
        return bargainUserheadimg;
    }

    public void setBargainContent(String bargainContent) {
        this.bargainContent = bargainContent;
    }

    public void setBargainGoodsid(String bargainGoodsid) {
        this.bargainGoodsid = bargainGoodsid;
    }

    public void setBargainId(String bargainId) {
        this.bargainId = bargainId;
    }

    public void setBargainPrice(Integer bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public void setBargainTime(Date bargainTime) {
        this.bargainTime = bargainTime;
    }

    public void setBargainUser(String bargainUser) {
        this.bargainUser = bargainUser;
    }

    public void setBargainUserheadimg(String bargainUserheadimg) {
        this.bargainUserheadimg = bargainUserheadimg;
    }
}
