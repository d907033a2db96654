/*
 * Holds one shopping cart row: the goods' id, name, activity text, image, count, price, rights
 * text, owning user and type, under a cart key. Plain getters and setters with no checks.
 * BaiChuangHuiGoodsShopCartLocal extends it with local count and checkbox state.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**购物车模型类（可和服务器交互）
 *
 */
public class BaiChuangHuiGoodsShopCart {

    private String shopcartId;    //购物车主键
    private String goodsId;      //商品代码
    private String goodsName;      //商品名称
    private String goodsActivity;   //商品活动
    private String goodsTitleimgurl;    //商品标题图片
    /**
     * Boxed Integer, so it can be null; nothing links it to goodsNowprice.
     */
    private Integer goodsCount;      //商品数量
    /**
     * Although described as a subtotal, nothing here recomputes it when goodsCount changes. For
     * example, raising the count from 1 to 2 leaves the price unchanged until it is set again.
     */
    private double  goodsNowprice;     //商品当前价格（指的是小计）
    /**
     * Free text, so it is compared as a string rather than as an id.
     */
    private String goodsRights;       //产品权益，如跑腿呗，清运费
    private String userAccount;   //用户账户
    /**
     * No type values are defined here; any Integer or null is stored.
     */
    private Integer goodsType;    //商品类型

    public String getGoodsActivity() {
        return goodsActivity;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsNowprice() {
        return goodsNowprice;
    }

    public String getGoodsRights() {
        return goodsRights;
    }

    public String getGoodsTitleimgurl() {
        return goodsTitleimgurl;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public String getShopcartId() {
        return shopcartId;
    }


    public String getUserAccount() {
        return userAccount;
    }

    public void setGoodsActivity(String goodsActivity) {
        this.goodsActivity = goodsActivity;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNowprice(double goodsNowprice) {
        this.goodsNowprice = goodsNowprice;
    }

    public void setGoodsRights(String goodsRights) {
        this.goodsRights = goodsRights;
    }


    public void setGoodsTitleimgurl(String goodsTitleimgurl) {
        this.goodsTitleimgurl = goodsTitleimgurl;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setShopcartId(String shopcartId) {
        this.shopcartId = shopcartId;
    }


    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }


}
