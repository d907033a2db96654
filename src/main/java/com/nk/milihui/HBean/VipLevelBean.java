/*
 * Describes one VIP level with an id, name, description, tag and a show-tag flag, a type and
 * limit, and discount, price and unit-price values. It is a plain bean with no logic or
 * validation.
 */
package com.nk.milihui.HBean;

public class VipLevelBean {
    private String vipId;

    private String vipName;

    private String vipDesc;

    private String vipTag;

    /**
     * vipType and vipLimit are boxed Integer and may be null. The three pricing values below are
     * primitive double and read as 0.0 when never set.
     */
    private Integer vipType;

    private Integer vipLimit;

    /**
     * The show-tag flag is a String, not a boolean, so it must be compared as text.
     */
    private String vipIsshowtag;

    private double vipDiscount;

    private double vipPrice;

    private double vipUnitprice;

    public String getVipDesc() {
        return vipDesc;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public String getVipId() {
        return vipId;
    }

    public String getVipIsshowtag() {
        return vipIsshowtag;
    }

    public Integer getVipLimit() {
        return vipLimit;
    }

    public String getVipName() {
        return vipName;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public String getVipTag() {
        return vipTag;
    }

    public Integer getVipType() {
        return vipType;
    }

    public double getVipUnitprice() {
        return vipUnitprice;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public void setVipDiscount(double vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setVipIsshowtag(String vipIsshowtag) {
        this.vipIsshowtag = vipIsshowtag;
    }

    public void setVipLimit(Integer vipLimit) {
        this.vipLimit = vipLimit;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setVipTag(String vipTag) {
        this.vipTag = vipTag;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public void setVipUnitprice(double vipUnitprice) {
        this.vipUnitprice = vipUnitprice;
    }

}
