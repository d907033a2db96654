/*
 * Holds one order as the client reads it: buyer and shop ids, how it is fulfilled, a numeric
 * state, prices, delivery or pickup details, recipient, dates and the order's item rows. Every
 * member is a private field with a plain getter and setter and no checks, so any value, null
 * included, is stored and returned as given. The item rows are BaiChuangHuiGoodsOrderItem objects
 * kept in orderItemList. That list and each Date are held by reference, so a caller that changes
 * them after a set also changes this order.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;
import java.util.List;

/**
 * 订单模型类
 *
 */
public class BaiChuangHuiGoodsOrder {

    private String orderId;        //订单编号

    private String userAccount;   //用户编号
    private String shopId;        //商店编号

    /**
     * actualTotalPrice and orderTotalPrice are separate doubles; nothing in this class derives one
     * from the other or from the items, so each must be set on its own. Being binary floating
     * point, sums can drift, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double actualTotalPrice;   //实付金额
    /**
     * Boxed Integer, so it is null until set; unboxing a null into an int throws
     * NullPointerException. No code here enforces the pickup-only rule in the comment.
     */
    private Integer orderStarttime;   //开始时间（营业开始时间）（只有选择到店自取时才有）
    private Integer orderEndtime;     //结束时间（营业结束时间）（只有选择到店自取时才有）
    private String orderBigAddress;    //送货地址大地址 ：收货地址_详细地址
    private String orderSmallAddress;	//送货地址小地址：标签地址
    /**
     * Kept as a String, so checks must compare with "1" or "2" as text; nothing rejects other
     * values.
     */
    private String pickingMethod;     //取货方式：1为送货上门，2为到店自取（用户选择）
    /**
     * Boxed and unchecked, so it can be null or any number. The codes are listed out of numeric
     * order, with 7 between 0 and 1, so sorting by number does not follow this list.
     */
    private Integer orderState;       //订单状态：
                        //待付款        0
                        //待确认        7
                        //待送单        1
                        //配送中        2
                        //待自取        3
                        //待退货        4
                        //订单完成      5
                        //订单关闭      6

    private String refuseReason;    //拒绝理由
    private Date orderdate;       //下单时间
    private Date orderDelevDate;   //送达时间
    private Date orderRecDate;    //收货日期
    private String goodsOwner;     //商店名称
    private double orderTotalPrice;   //订单总价
    /**
     * May be null until set; an empty list and a null list are different states to callers.
     */
    private List<BaiChuangHuiGoodsOrderItem> orderItemList;  //订单项
    private String orderCode;     //取货码
    private String orderNotes;      //订单备注
    private String addressLable;    //收货地址标签
    private String orderRecName;    //收货人姓名
    private String orderRecPhone;    //收货人联系电话
    private Date orderCommentDate;  //评论时间
    /**
     * A double kept apart from both totals; nothing here adds it into actualTotalPrice or
     * orderTotalPrice.
     */
    private double deliveryCost;      //运费产品实际成本

    private String couponId;        //优惠券id
    /**
     * Date object held by reference; a caller that changes it later also changes the order's
     * value.
     */
    private Date yuyueTime;        //预约时间


    public String getOrderBigAddress() {
        return orderBigAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getActualTotalPrice() {
        return actualTotalPrice;
    }

    public String getAddressLable() {
        return addressLable;
    }

    public String getCouponId() {
        return couponId;
    }

    public double getDeliveryCost() {
        return deliveryCost;
    }

    public String getGoodsOwner() {
        return goodsOwner;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Date getOrderCommentDate() {
        return orderCommentDate;
    }

    public Date getOrderDelevDate() {
        return orderDelevDate;
    }

    public Integer getOrderEndtime() {
        return orderEndtime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it edits this
     * order.
     */
    public List<BaiChuangHuiGoodsOrderItem> getOrderItemList() {
        return orderItemList;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public Date getOrderRecDate() {
        return orderRecDate;
    }

    public String getOrderRecName() {
        return orderRecName;
    }

    public String getOrderRecPhone() {
        return orderRecPhone;
    }

    public String getOrderSmallAddress() {
        return orderSmallAddress;
    }

    public Integer getOrderStarttime() {
        return orderStarttime;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public Date getOrderdate() {
        return orderdate;
    }

    public String getPickingMethod() {
        return pickingMethod;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUserAccount() {
        return userAccount;
    }


    public Date getYuyueTime() {
        return yuyueTime;
    }


    public void setActualTotalPrice(double actualTotalPrice) {
        this.actualTotalPrice = actualTotalPrice;
    }


    public void setAddressLable(String addressLable) {
        this.addressLable = addressLable;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDeliveryCost(double deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setGoodsOwner(String goodsOwner) {
        this.goodsOwner = goodsOwner;
    }

    public void setOrderBigAddress(String orderBigAddress) {
        this.orderBigAddress = orderBigAddress;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderCommentDate(Date orderCommentDate) {
        this.orderCommentDate = orderCommentDate;
    }

    public void setOrderDelevDate(Date orderDelevDate) {
        this.orderDelevDate = orderDelevDate;
    }

    public void setOrderEndtime(Integer orderEndtime) {
        this.orderEndtime = orderEndtime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the given reference; the caller's list and this order then share the same rows.
     */
    public void setOrderItemList(List<BaiChuangHuiGoodsOrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }


    public void setOrderNotes(String orderNotes) {
        this.orderNotes = orderNotes;
    }

    public void setOrderRecDate(Date orderRecDate) {
        this.orderRecDate = orderRecDate;
    }

    public void setOrderRecName(String orderRecName) {
        this.orderRecName = orderRecName;
    }

    public void setOrderRecPhone(String orderRecPhone) {
        this.orderRecPhone = orderRecPhone;
    }

    public void setOrderSmallAddress(String orderSmallAddress) {
        this.orderSmallAddress = orderSmallAddress;
    }

    public void setOrderStarttime(Integer orderStarttime) {
        this.orderStarttime = orderStarttime;
    }

    /**
     * No range check: a value outside the listed codes is stored as is.
     */
    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setOrderdate(Date orderdate) {
        this.orderdate = orderdate;
    }

    public void setPickingMethod(String pickingMethod) {
        this.pickingMethod = pickingMethod;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }


    public void setYuyueTime(Date yuyueTime) {
        this.yuyueTime = yuyueTime;
    }


}
