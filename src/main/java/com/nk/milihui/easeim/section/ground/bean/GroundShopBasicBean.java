package com.nk.milihui.easeim.section.ground.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Every numeric field is boxed, so each reads null until set. Unboxing an unset getter into int or
 * double throws NullPointerException.
 */
public class GroundShopBasicBean implements Serializable {
    /**
     * Takes one of the two string values named in its comment; the setter does not restrict it.
     */
    private String certificationType; // 证件类型(身份证IDCard ) (营业执照License)
    private Integer commentNum; // 订单评论数
    private Date creattime; // 创建时间
    /**
     * deliveryCost, startDeliveryPrice and the sales counts are Integer, while the monthly amounts
     * and scores are Double, so the two groups do not share one arithmetic type.
     */
    private Integer deliveryCost; // 配送费
    private Integer deliveryIsopen; // 是否外卖
    private Integer isUsePay; // 是否支持在线支付
    private String licenseImg; // 证件图片
    private Double monthDrawbackAmount; // 月度退款金额
    private Integer monthSaleNum; // 月度销量
    private Double monthSalesAmount; // 月度销售额
    private Double servicePercent; // 服务分百分比
    private Double serviceScore; // 服务分
    private String shopAddress; // 商铺地址
    private String shopBanner; // 商铺横幅
    /**
     * Open and close times are Integer here, while GroundShopBean holds shopOpentime as a Date, so
     * moving values between the two needs a conversion.
     */
    private Integer shopClosetime; // 商铺关门时间
    private String shopCover; // 商铺封面
    private Integer shopGoodsNum; // 货量
    private String shopId; // 商铺Id
    /**
     * The open flags deliveryIsopen, shopIsopen and isUsePay are Integer codes, not Booleans, so
     * null, 0 and other values must each be handled.
     */
    private Integer shopIsopen; // 休息和开门
    private String shopName; // 商铺名
    private String shopNotice; // 商铺公告
    private Integer shopOpentime; // 商铺开门时间
    private String shopOwner; // 商铺管理者
    private Integer shopRegion; // 商铺地区
    private Double shopScore; // 店铺星级
    /**
     * The setter accepts any string, so values outside the listed three pass through unchecked.
     */
    private String shopState; // 商铺状态(正常normal)(待撤回assigned)(待删除delete)
    private String shopTel; // 商铺电话
    private String shopType; // 商铺分类
    private Integer startDeliveryPrice; // 起送价
    /**
     * Stored independently of monthSaleNum; nothing here derives one from the other.
     */
    private Integer totalSaleNum; // 总销量

    public String getCertificationType() {
        return certificationType;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public Date getCreattime() {
        return creattime;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getDeliveryCost() {
        return deliveryCost;
    }

    public Integer getDeliveryIsopen() {
        return deliveryIsopen;
    }

    public Integer getIsUsePay() {
        return isUsePay;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    /**
     * Returns null when unset, not 0.0.
     */
    public Double getMonthDrawbackAmount() {
        return monthDrawbackAmount;
    }

    public Integer getMonthSaleNum() {
        return monthSaleNum;
    }

    public Double getMonthSalesAmount() {
        return monthSalesAmount;
    }

    public Double getServicePercent() {
        return servicePercent;
    }

    public Double getServiceScore() {
        return serviceScore;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopBanner() {
        return shopBanner;
    }

    /**
     * Returns the Integer as given, with no range check against shopOpentime.
     */
    public Integer getShopClosetime() {
        return shopClosetime;
    }

    public String getShopCover() {
        return shopCover;
    }

    public Integer getShopGoodsNum() {
        return shopGoodsNum;
    }

    public String getShopId() {
        return shopId;
    }

    public Integer getShopIsopen() {
        return shopIsopen;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public Integer getShopOpentime() {
        return shopOpentime;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public Integer getShopRegion() {
        return shopRegion;
    }

    public Double getShopScore() {
        return shopScore;
    }

    /**
     * Returns the raw state string, so callers should compare with equals rather than ==.
     */
    public String getShopState() {
        return shopState;
    }

    public String getShopTel() {
        return shopTel;
    }

    public String getShopType() {
        return shopType;
    }

    public Integer getStartDeliveryPrice() {
        return startDeliveryPrice;
    }

    public Integer getTotalSaleNum() {
        return totalSaleNum;
    }

    public void setCertificationType(String certificationType) {
        this.certificationType = certificationType;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreattime(Date creattime) {
        this.creattime = creattime;
    }

    /**
     * Each setter stores its argument as given, including null.
     */
    public void setDeliveryCost(Integer deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setDeliveryIsopen(Integer deliveryIsopen) {
        this.deliveryIsopen = deliveryIsopen;
    }

    public void setIsUsePay(Integer isUsePay) {
        this.isUsePay = isUsePay;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public void setMonthDrawbackAmount(Double monthDrawbackAmount) {
        this.monthDrawbackAmount = monthDrawbackAmount;
    }

    public void setMonthSaleNum(Integer monthSaleNum) {
        this.monthSaleNum = monthSaleNum;
    }

    public void setMonthSalesAmount(Double monthSalesAmount) {
        this.monthSalesAmount = monthSalesAmount;
    }

    public void setServicePercent(Double servicePercent) {
        this.servicePercent = servicePercent;
    }

    public void setServiceScore(Double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopBanner(String shopBanner) {
        this.shopBanner = shopBanner;
    }

    public void setShopClosetime(Integer shopClosetime) {
        this.shopClosetime = shopClosetime;
    }

    public void setShopCover(String shopCover) {
        this.shopCover = shopCover;
    }

    public void setShopGoodsNum(Integer shopGoodsNum) {
        this.shopGoodsNum = shopGoodsNum;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopIsopen(Integer shopIsopen) {
        this.shopIsopen = shopIsopen;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    public void setShopOpentime(Integer shopOpentime) {
        this.shopOpentime = shopOpentime;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public void setShopRegion(Integer shopRegion) {
        this.shopRegion = shopRegion;
    }

    public void setShopScore(Double shopScore) {
        this.shopScore = shopScore;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setStartDeliveryPrice(Integer startDeliveryPrice) {
        this.startDeliveryPrice = startDeliveryPrice;
    }

    public void setTotalSaleNum(Integer totalSaleNum) {
        this.totalSaleNum = totalSaleNum;
    }
}
