/*
 * Holds an order in the shape sent to and received from the server. It carries the same core
 * fields as BaiChuangHuiGoodsOrder, plus coupon choice, balance-use flag, shop name and an address
 * id. All members are unchecked fields with plain getters and setters. The item rows sit in a
 * property named itemlist, not orderItemList as in BaiChuangHuiGoodsOrder, so code moving an order
 * between the two classes must copy the list by hand.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;
import java.util.List;

/**订单模型类（服务器端）
 *
 */

public class BaiChuangHuiGoodsOrderServer{

    private String orderId;        //订单编号

    private String userAccount;   //用户编号
    private String shopId;        //商店编号

    /**
     * actualTotalPrice, orderTotalPrice and deliveryCost are independent doubles; nothing in this
     * class computes any of them from the others or from itemlist.
     */
    private double actualTotalPrice;   //实付金额
    private Integer orderStarttime;   //开始时间（营业开始时间）（只有选择到店自取时才有）
    private Integer orderEndtime;     //结束时间（营业结束时间）（只有选择到店自取时才有）
    private String orderBigAddress;    //送货大地址
    private String orderSmallAddress;	//送货地址小地址
    /**
     * Stored as text, so it is compared with "1" or "2" as strings; other values are not rejected.
     */
    private String pickingMethod;     //取货方式：1为送货上门，2为到店自取（用户选择）
    /**
     * The numbers 0 to 7 are the same ones BaiChuangHuiGoodsOrder uses, but the labels for 5, 6
     * and 7 read differently there. A value copied across keeps its number, not its label. The
     * field is boxed, so null is possible and no range check applies.
     */
    private Integer orderState;       //订单状态：
                //待付款        0
                //待送单        1
                //配送中        2
                //待自取        3
                //待退货        4
                //待订单完成      5
                //待订单关闭      6
                //申请接单     7

    private String refuseReason;    //拒接理由
    private Date orderdate;       //下单时间
    private Date orderDelevDate;   //送达时间
    private Date orderRecDate;    //收货日期
    private String goodsOwner;     //商店名称
    private double orderTotalPrice;   //订单总价
    /**
     * Held by reference and may be null; getItemlist returns this same list, so edits through it
     * change the order.
     */
    private List<BaiChuangHuiGoodsOrderItem> itemlist;  //订单项
    private String orderCode;     //取货码
    private String orderNotes;      //订单备注

    private String addressLable;    //收货地址标签
    private String orderRecName;    //收货人姓名
    private String orderRecPhone;    //收货人联系电话
    private Date orderCommentDate;  //评论时间



    /**
     * coupon and couponId are separate fields; setting one leaves the other untouched, so callers
     * that need both must fill each.
     */
    private String coupon;        //使用优惠券时传(从个人优惠券列表中选择的优惠券id);没选为null
    private String couponId;        //优惠券id(同上)

    /**
     * Boxed Integer: null when unset, and unboxing null, e.g. in isUsePay == 1, throws
     * NullPointerException. Values other than 1 and 0 are not rejected.
     */
    private Integer isUsePay;      //1:使用余额 0: 不使用余额
    /**
     * Separate from goodsOwner, which is also described as the shop name; nothing here keeps the
     * two in step.
     */
    private String shopName;      //商店名称


    private double deliveryCost;      //运费产品实际成本
    /**
     * Date kept by reference; unlike orderStarttime and orderEndtime it is a full Date, not an
     * Integer.
     */
    private Date yuyueTime;        //预约送达时间

    /**
     * Text id with no check here; it is independent of orderBigAddress and orderSmallAddress.
     */
    private String groundId;//详细地址id

    public double getActualTotalPrice() {
        return actualTotalPrice;
    }

    public String getAddressLable() {
        return addressLable;
    }

    public String getCoupon() {
        return coupon;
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


    public Integer getIsUsePay() {
        return isUsePay;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<BaiChuangHuiGoodsOrderItem> getItemlist() {
        return itemlist;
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

    public String getOrderId() {
        return orderId;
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

    public String getShopName() {
        return shopName;
    }

    public String getUserAccount() {
        return userAccount;
    }


    public String getGroundId() {
        return groundId;
    }

    public String getOrderBigAddress() {
        return orderBigAddress;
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

    public void setCoupon(String coupon) {
        this.coupon = coupon;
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

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setIsUsePay(Integer isUsePay) {
        this.isUsePay = isUsePay;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show here.
     */
    public void setItemlist(List<BaiChuangHuiGoodsOrderItem> itemlist) {
        this.itemlist = itemlist;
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
     * No check on the code, so any Integer, or null, is stored.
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

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }


    public void setYuyueTime(Date yuyueTime) {
        this.yuyueTime = yuyueTime;
    }


}
