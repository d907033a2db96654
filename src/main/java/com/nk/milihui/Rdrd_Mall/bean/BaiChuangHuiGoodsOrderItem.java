/*
 * Holds one line of an order: which goods, its name and image URL, unit price, count, amount paid,
 * a rights text and a return state with reason. orderId links the row to the order that lists it.
 * All members are unchecked fields with plain getters and setters.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**订单项模型类
 *
 */
public class BaiChuangHuiGoodsOrderItem {

    private String orderId;     //订单编号

    private String itemId;      //itemid
    private String goodsId;   //商品代码
    private String goodsName;     //商品名称
    private String goodsTitleimgurl;	//商品标题图片url
    /**
     * Unit price as a double; nothing here multiplies it by goodsCount. For example, 3 items at
     * 2.5 give 7.5 only if the caller stores that in actualPaymentAmount.
     */
    private double goodsNowprice;       //单价
    /**
     * Free text rather than an id, so matching rights means comparing strings.
     */
    private String goodsRights;       //运费 跑腿呗 清运费

    private double actualPaymentAmount;   //实付金额
    /**
     * Boxed Integer, so it can be null; unboxing null for arithmetic throws NullPointerException.
     */
    private Integer goodsCount;	 //商品数量
    /**
     * No state values are defined here, so any Integer or null is accepted.
     */
    private Integer goodsState;   //商品状态 退货
    private String refundReason;  //退货理由

    public double getActualPaymentAmount() {
        return actualPaymentAmount;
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

    public Integer getGoodsState() {
        return goodsState;
    }

    public String getGoodsTitleimgurl() {
        return goodsTitleimgurl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setActualPaymentAmount(double actualPaymentAmount) {
        this.actualPaymentAmount = actualPaymentAmount;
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

    public void setGoodsState(Integer goodsState) {
        this.goodsState = goodsState;
    }

    public void setGoodsTitleimgurl(String goodsTitleimgurl) {
        this.goodsTitleimgurl = goodsTitleimgurl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
}
