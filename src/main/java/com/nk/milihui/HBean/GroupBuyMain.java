/*
 * Describes one group-buy entry: id, title, platform, link, image, creation time and creator, end
 * time and an Integer count, each behind a plain getter and setter. Nothing is checked or derived.
 * An end time before the creation time, a null link or a negative count are all stored as given.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class GroupBuyMain {

    /**
     * buyId
     */
    private String buyId;

    /**
     * 标题
     */
    private String buyTitle;

    /**
     * 平台
     */
    private String buyPlatform;

    /**
     * 跳转链接
     */
    private String buyLink;

    /**
     * 图片
     */
    private String buyImage;

    /**
     * 创建时间
     */
    private Date buyCreatTime;

    /**
     * 创建人
     */
    private String buyCreatUser;

    /**
     * 结束时间
     */
    private Date buyEndTime;

    /**
     * 失效次数
     */
    private Integer buyInValidNums;

    /**
     * buyId
     */
    public String getBuyId() {
        return buyId;
    }

    /**
     * 标题
     */
    public String getBuyTitle() {
        return buyTitle;
    }

    /**
     * 平台
     */
    public String getBuyPlatform() {
        return buyPlatform;
    }

    /**
     * 跳转链接
     */
    public String getBuyLink() {
        return buyLink;
    }

    /**
     * 图片
     */
    public String getBuyImage() {
        return buyImage;
    }

    /**
     * 创建时间
     */
    public Date getBuyCreatTime() {
        return buyCreatTime;
    }

    /**
     * 创建人
     */
    public String getBuyCreatUser() {
        return buyCreatUser;
    }

    /**
     * 结束时间
     */
    public Date getBuyEndTime() {
        // Returns the stored Date itself, not a copy, so a caller that edits it also moves this
        // entry's end time. The same holds for buyCreatTime.
        return buyEndTime;
    }

    /**
     * 失效次数
     */
    public Integer getBuyInValidNums() {
        // This is null until set, because the field is an Integer. Unboxing it to int in a
        // comparison then throws a NullPointerException.
        return buyInValidNums;
    }

    /**
     * buyId
     */
    public void setBuyId(String buyId) {
        // No format or uniqueness check is made on the id, so two entries can share one buyId.
        this.buyId = buyId;
    }

    /**
     * 标题
     */
    public void setBuyTitle(String buyTitle) {
        this.buyTitle = buyTitle;
    }

    /**
     * 平台
     */
    public void setBuyPlatform(String buyPlatform) {
        this.buyPlatform = buyPlatform;
    }

    /**
     * 跳转链接
     */
    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    /**
     * 图片
     */
    public void setBuyImage(String buyImage) {
        this.buyImage = buyImage;
    }

    /**
     * 创建时间
     */
    public void setBuyCreatTime(Date buyCreatTime) {
        this.buyCreatTime = buyCreatTime;
    }

    /**
     * 创建人
     */
    public void setBuyCreatUser(String buyCreatUser) {
        this.buyCreatUser = buyCreatUser;
    }

    /**
     * 结束时间
     */
    public void setBuyEndTime(Date buyEndTime) {
        // Keeps the caller's Date reference. Later edits the caller makes to that Date also change
        // this entry.
        this.buyEndTime = buyEndTime;
    }

    /**
     * 失效次数
     */
    public void setBuyInValidNums(Integer buyInValidNums) {
        this.buyInValidNums = buyInValidNums;
    }
}
