/*
 * Holds one media shop's record as a plain mutable bean: earnings and display statistics,
 * registration and binding data, region codes, screen details and opening hours. It has no
 * constructor and no logic, so every field starts as null and is set and read only through its
 * matching setter and getter, in any order. Nothing inside the class ties the fields together. The
 * totals and unsettled amounts are not checked against each other, and the binding code and ground
 * id are stored independently.
 */
package com.nk.milihui.HBean;

import java.util.Date;

/**
 * Every field is a reference type, so an unset value reads back as null rather than zero. Callers
 * that unbox the Integer getters into int must check for null first or risk a
 * NullPointerException.
 */
public class MediaShopTable {

    //媒体端其他数据
    private Date latestLoginTime;	//媒体端最后登录时间
    private Integer totalDisplayNum;	//总展示数
    /**
     * The earnings fields from here down are kept as String, not numbers. Summing or comparing
     * them, such as checking an unsettled amount against its total, needs parsing first, and the
     * caller must handle a null or non-numeric value.
     */
    private String totalDayNum;	//总日收益
    private String unSettleDayNum;	//未结算日收益
    private String total7DaysNum;	//近7日总收益
    private String unSettle7DaysNum;	//近7天未结算收益
    private String total30DaysNum;	//近30日总收益
    private String unSettle30DaysNum;	//近30日未结算收益
    private String total360DaysNum;	//近360日总收益
    private String unSettle360DaysNum;	//近360日未结算收益
    private Integer unSettleNum;	//客户未结算的展示次数

    //媒体端注册绑定数据
    private String mediaShopState;	//媒体店铺状态，0审核中，1审核通过，2审核未通过
    private String mediaCode;	//媒体码
    private String shopName;	//媒体店铺名
    private String shopOwner;	//媒体主
    /**
     * The province, city, area and, further down, street codes are separate Integer fields, and
     * nothing checks that they belong together.
     */
    private Integer provincesCode;

    private Integer citysCode;

    private Integer areasCode;

    //媒体端屏幕
    private Integer screenSize;	//屏幕尺寸
    private String screenRatio;	//屏幕比

    private String mediaIntroduction;	//媒体介绍
    private String groundId;	//地点码

    /**
     * Unlike the shop state, the media type codes are held as an Integer, so a numeric comparison
     * applies here and null means unset.
     */
    private Integer mediaType;	//屏幕所属媒体的类型0是否展示，1是二维码展示，2是简单交互展示。3是扫码小程序
    private String mediaIntroductionImg;

    private Integer streetsCode;

    /**
     * Opening and closing times are Integer values, and nothing checks that opening comes before
     * closing.
     */
    private Integer shopOpentime;	//开店时间，门店最早开门时间
    private Integer shopClosetime;	//关店时间，门店最晚关门时间
    private String mediaBindingCode;	//媒体绑定码，跟地点码是1：1的关系

    public Date getLatestLoginTime() {
        return latestLoginTime;
    }

    public Integer getTotalDisplayNum() {
        return totalDisplayNum;
    }

    public String getTotalDayNum() {
        return totalDayNum;
    }

    public String getUnSettleDayNum() {
        return unSettleDayNum;
    }

    public String getTotal7DaysNum() {
        return total7DaysNum;
    }

    public String getUnSettle7DaysNum() {
        return unSettle7DaysNum;
    }

    public String getTotal30DaysNum() {
        return total30DaysNum;
    }

    public String getUnSettle30DaysNum() {
        return unSettle30DaysNum;
    }

    public String getTotal360DaysNum() {
        return total360DaysNum;
    }

    public String getUnSettle360DaysNum() {
        return unSettle360DaysNum;
    }

    public Integer getUnSettleNum() {
        return unSettleNum;
    }

    public String getMediaShopState() {
        return mediaShopState;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public Integer getProvincesCode() {
        return provincesCode;
    }

    public Integer getCitysCode() {
        return citysCode;
    }

    public Integer getAreasCode() {
        return areasCode;
    }

    public Integer getScreenSize() {
        return screenSize;
    }

    public String getScreenRatio() {
        return screenRatio;
    }

    public String getMediaIntroduction() {
        return mediaIntroduction;
    }

    public String getGroundId() {
        return groundId;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public String getMediaIntroductionImg() {
        return mediaIntroductionImg;
    }

    public Integer getStreetsCode() {
        return streetsCode;
    }

    public Integer getShopOpentime() {
        return shopOpentime;
    }

    public Integer getShopClosetime() {
        return shopClosetime;
    }

    public String getMediaBindingCode() {
        return mediaBindingCode;
    }

    /**
     * The Date is stored by reference, not copied. Later changes to the passed object also change
     * this bean's login time, and the getter hands out the same mutable object.
     */
    public void setLatestLoginTime(Date latestLoginTime) {
        this.latestLoginTime = latestLoginTime;
    }

    public void setTotalDisplayNum(Integer totalDisplayNum) {
        this.totalDisplayNum = totalDisplayNum;
    }

    public void setTotalDayNum(String totalDayNum) {
        this.totalDayNum = totalDayNum;
    }

    public void setUnSettleDayNum(String unSettleDayNum) {
        this.unSettleDayNum = unSettleDayNum;
    }

    public void setTotal7DaysNum(String total7DaysNum) {
        this.total7DaysNum = total7DaysNum;
    }

    public void setUnSettle7DaysNum(String unSettle7DaysNum) {
        this.unSettle7DaysNum = unSettle7DaysNum;
    }

    public void setTotal30DaysNum(String total30DaysNum) {
        this.total30DaysNum = total30DaysNum;
    }

    public void setUnSettle30DaysNum(String unSettle30DaysNum) {
        this.unSettle30DaysNum = unSettle30DaysNum;
    }

    public void setTotal360DaysNum(String total360DaysNum) {
        this.total360DaysNum = total360DaysNum;
    }

    public void setUnSettle360DaysNum(String unSettle360DaysNum) {
        this.unSettle360DaysNum = unSettle360DaysNum;
    }

    public void setUnSettleNum(Integer unSettleNum) {
        this.unSettleNum = unSettleNum;
    }

    /**
     * Any string is accepted, including values outside the documented codes; no validation happens
     * here.
     */
    public void setMediaShopState(String mediaShopState) {
        this.mediaShopState = mediaShopState;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public void setProvincesCode(Integer provincesCode) {
        this.provincesCode = provincesCode;
    }

    public void setCitysCode(Integer citysCode) {
        this.citysCode = citysCode;
    }

    public void setAreasCode(Integer areasCode) {
        this.areasCode = areasCode;
    }

    public void setScreenSize(Integer screenSize) {
        this.screenSize = screenSize;
    }

    public void setScreenRatio(String screenRatio) {
        this.screenRatio = screenRatio;
    }

    public void setMediaIntroduction(String mediaIntroduction) {
        this.mediaIntroduction = mediaIntroduction;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaIntroductionImg(String mediaIntroductionImg) {
        this.mediaIntroductionImg = mediaIntroductionImg;
    }

    public void setStreetsCode(Integer streetsCode) {
        this.streetsCode = streetsCode;
    }

    public void setShopOpentime(Integer shopOpentime) {
        this.shopOpentime = shopOpentime;
    }

    public void setShopClosetime(Integer shopClosetime) {
        this.shopClosetime = shopClosetime;
    }

    public void setMediaBindingCode(String mediaBindingCode) {
        this.mediaBindingCode = mediaBindingCode;
    }
}
