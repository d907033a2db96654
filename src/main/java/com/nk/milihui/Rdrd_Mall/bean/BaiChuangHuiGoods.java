/*
 * Holds one goods record: its name and type, sale and rent pricing, stock counts, evaluation
 * counts, image strings, categories, a resource code and URL, and the owning shop id. Every field
 * has a plain getter and setter, and nothing is computed or checked, so related values such as the
 * evaluation counts stay consistent only if callers keep them so. BaiChuangHuiGoodsLocal extends
 * this class and inherits all of these accessors.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 商品实体类
 */
public class BaiChuangHuiGoods {
    /**
     * String key; equality and hashing are the Object defaults, so two instances with the same
     * goodsId are still different objects to sets and maps.
     */
    private String goodsId;
    private String goodsName;
    private String goodsType;
    private String goodsUnit;
    /**
     * goodsRentPrice, goodsNowprice and goodsDiscount are primitive doubles: a new instance holds
     * 0.0 for each, and a missing value cannot be told apart from zero.
     */
    private double goodsRentPrice;
    /**
     * The rent unit is a free string paired with goodsRentPrice; no conversion between units
     * happens here.
     */
    private String goodsRentUnit;
    private double goodsNowprice;
    /**
     * State is a String, not an enum, so any text is accepted.
     */
    private String goodsState;
    /**
     * goodsNownum and goodsMaxnum are boxed Integers that may be null and are not kept in any
     * order. Unboxing them in arithmetic, as in goodsMaxnum - goodsNownum, throws
     * NullPointerException while either one is unset.
     */
    private Integer goodsNownum;
    private Integer goodsMaxnum;
    /**
     * Held by reference; the getter returns the same Date object that was passed to the setter.
     */
    private Date goodsCreattime;
    private String goodsActivity;
    private String goodsRights;
    private String goodsOwner;
    /**
     * Boxed counter; incrementing it with setGoodsSalenum(getGoodsSalenum() + 1) throws
     * NullPointerException while it is still null.
     */
    private Integer goodsSalenum;
    /**
     * goodsEvalnum is not derived from the good, mid and bad counts below; with 5 good, 2 mid and
     * 1 bad, it still holds whatever was set rather than 8.
     */
    private Integer goodsEvalnum;
    private Integer goodsGoodevalnum;
    private Integer goodsMidevalnum;
    private Integer goodsBadevalnum;
    /**
     * Primitive double stored exactly as given; no range is enforced.
     */
    private double goodsDiscount;
    /**
     * goodsTitleimgurl and goodsImgurl are plain strings; the class does not parse or validate
     * them as URLs.
     */
    private String goodsTitleimgurl;
    private String goodsImgurl;
    /**
     * The first and second categories are independent strings; nothing checks that the second
     * belongs to the first.
     */
    private String goodsFirstcategory;
    private String goodsSecondcategory;
    /**
     * resourceCode and resourceUrl are stored independently of each other and of the image fields.
     */
    private String resourceCode;
    private String resourceUrl;
    /**
     * Shop id as a String; BaiChuangHuiGoodsComment has a field with the same name and type.
     */
    private String shopId;

    public String getGoodsActivity() {
        return goodsActivity;
    }

    public Integer getGoodsBadevalnum() {
        return goodsBadevalnum;
    }

    public Date getGoodsCreattime() {
        return goodsCreattime;
    }

    public double getGoodsDiscount() {
        return goodsDiscount;
    }

    public Integer getGoodsEvalnum() {
        return goodsEvalnum;
    }

    public String getGoodsFirstcategory() {
        return goodsFirstcategory;
    }

    public Integer getGoodsGoodevalnum() {
        return goodsGoodevalnum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImgurl() {
        return goodsImgurl;
    }

    public Integer getGoodsMaxnum() {
        return goodsMaxnum;
    }

    public Integer getGoodsMidevalnum() {
        return goodsMidevalnum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getGoodsNownum() {
        return goodsNownum;
    }

    public double getGoodsNowprice() {
        return goodsNowprice;
    }

    public String getGoodsOwner() {
        return goodsOwner;
    }

    public double getGoodsRentPrice() {
        return goodsRentPrice;
    }

    public String getGoodsRentUnit() {
        return goodsRentUnit;
    }

    public String getGoodsRights() {
        return goodsRights;
    }

    public Integer getGoodsSalenum() {
        return goodsSalenum;
    }

    public String getGoodsSecondcategory() {
        return goodsSecondcategory;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public String getGoodsTitleimgurl() {
        return goodsTitleimgurl;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public void setGoodsActivity(String goodsActivity) {
        this.goodsActivity = goodsActivity;
    }

    public void setGoodsBadevalnum(Integer goodsBadevalnum) {
        this.goodsBadevalnum = goodsBadevalnum;
    }

    public void setGoodsCreattime(Date goodsCreattime) {
        this.goodsCreattime = goodsCreattime;
    }

    public void setGoodsDiscount(double goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public void setGoodsEvalnum(Integer goodsEvalnum) {
        this.goodsEvalnum = goodsEvalnum;
    }

    public void setGoodsFirstcategory(String goodsFirstcategory) {
        this.goodsFirstcategory = goodsFirstcategory;
    }

    public void setGoodsGoodevalnum(Integer goodsGoodevalnum) {
        this.goodsGoodevalnum = goodsGoodevalnum;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImgurl(String goodsImgurl) {
        this.goodsImgurl = goodsImgurl;
    }

    public void setGoodsMaxnum(Integer goodsMaxnum) {
        this.goodsMaxnum = goodsMaxnum;
    }

    public void setGoodsMidevalnum(Integer goodsMidevalnum) {
        this.goodsMidevalnum = goodsMidevalnum;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNownum(Integer goodsNownum) {
        this.goodsNownum = goodsNownum;
    }

    public void setGoodsNowprice(double goodsNowprice) {
        this.goodsNowprice = goodsNowprice;
    }

    public void setGoodsOwner(String goodsOwner) {
        this.goodsOwner = goodsOwner;
    }

    public void setGoodsRentPrice(double goodsRentPrice) {
        this.goodsRentPrice = goodsRentPrice;
    }

    public void setGoodsRentUnit(String goodsRentUnit) {
        this.goodsRentUnit = goodsRentUnit;
    }

    public void setGoodsRights(String goodsRights) {
        this.goodsRights = goodsRights;
    }

    public void setGoodsSalenum(Integer goodsSalenum) {
        this.goodsSalenum = goodsSalenum;
    }

    public void setGoodsSecondcategory(String goodsSecondcategory) {
        this.goodsSecondcategory = goodsSecondcategory;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public void setGoodsTitleimgurl(String goodsTitleimgurl) {
        this.goodsTitleimgurl = goodsTitleimgurl;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
