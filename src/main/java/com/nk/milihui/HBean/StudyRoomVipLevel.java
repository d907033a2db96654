/*
 * Describes one VIP level tied to a shop through its shop id, with a creating user, name,
 * description, sort position, type, limit and pricing values. It is a plain bean with no logic.
 * Nothing relates the discount, price and unit price to one another, so the caller must compute
 * any derived price.
 */
package com.nk.milihui.HBean;

public class StudyRoomVipLevel {
    private String vipCreatUser;

    private String vipId;

    /**
     * Every numeric field is boxed, so each may be null. Sorting on vipSort or unboxing any of
     * these fields must handle null first.
     */
    private Integer vipSort;

    private Integer vipType;

    private String shopId;

    private Integer vipLimit;

    private String vipDesc;

    /**
     * Unlike VipLevelBean in this package, the pricing values here are Double objects rather than
     * primitives, so an unset value is null, not 0.0.
     */
    private Double vipDiscount;

    private String vipName;

    private Double vipPrice;

    private Double vipUnitprice;

    public String getShopId() {
        return shopId;
    }

    public String getVipCreatUser() {
        return vipCreatUser;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public Double getVipDiscount() {
        return vipDiscount;
    }

    public String getVipId() {
        return vipId;
    }

    public Integer getVipLimit() {
        return vipLimit;
    }

    public String getVipName() {
        return vipName;
    }

    public Double getVipPrice() {
        return vipPrice;
    }

    public Integer getVipSort() {
        return vipSort;
    }

    public Integer getVipType() {
        return vipType;
    }

    public Double getVipUnitprice() {
        return vipUnitprice;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setVipCreatUser(String vipCreatUser) {
        this.vipCreatUser = vipCreatUser;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public void setVipDiscount(Double vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setVipLimit(Integer vipLimit) {
        this.vipLimit = vipLimit;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipPrice(Double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setVipSort(Integer vipSort) {
        this.vipSort = vipSort;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public void setVipUnitprice(Double vipUnitprice) {
        this.vipUnitprice = vipUnitprice;
    }
}
