/*
 * Carries one order line as private fields, each with one getter and one setter: the goods, the
 * recipient and address, the logistics details and several dates. No value is checked or derived
 * here. Setters store what they are given and getters hand back the same reference, so the object
 * is only as consistent as the code that fills it. Every field starts null.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class OrderItem {
	private String orderId;			//订单id
	private String goodsId;			//商品id
	private String userAccount;		//用户唯一标识
	private String goodsActivity;	//商品活动
	private String goodsName;		//商品名称
	private String goodsTitleimgurl;	//商品图片
	private String goodsRights;		//商品参与的活动权限
	private String goodsOwner;		//商品所属人
	/**
	 * addressId is kept next to copied address text and recipient fields. Setting one of them
	 * updates none of the others, so the id and the text can disagree unless callers set them
	 * together.
	 */
	private String addressId;		//地址id
	private String orderBigAddress;	//订单地址
	private String orderSmallAddress;	//订单详细地址
	private String orderRecPhone;	//收件人电话号码
	private String orderRecName;	//收件人
	/**
	 * This and the other Date fields are held by reference. Changing a Date after passing it in,
	 * or one obtained from a getter, changes this order as well.
	 */
	private Date orderRecDate;		//收件日期
	private Date orderCommentDate;	//评论时间
	private String logisticsCompany;		//物流公司
	private String logisticsId;		//物流号
	/**
	 * goodsCount, goodsNowprice and orderType are boxed Integers, so they read as null when unset.
	 * Arithmetic such as count times price unboxes them and throws NullPointerException if either
	 * one is null.
	 */
	private Integer goodsCount;		//商品数量
	/**
	 * The price is a whole number, so it cannot hold a fraction of whatever unit it is counted in.
	 * Multiplying it by goodsCount is integer arithmetic: 3 items at 1999 gives 5997.
	 */
	private Integer goodsNowprice;		//商品当前价格
	private Integer orderType;		//订单类型
	private Date orderdate;			//订单时间
	private Date orderDelevDate;	//交货时间
	
	
	public String getAddressId() {
		return addressId;
	}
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
	public Integer getGoodsNowprice() {
		return goodsNowprice;
	}
	public String getGoodsOwner() {
		return goodsOwner;
	}
	public String getGoodsRights() {
		return goodsRights;
	}
	public String getGoodsTitleimgurl() {
		return goodsTitleimgurl;
	}
	public String getLogisticsCompany() {
		return logisticsCompany;
	}
	public String getLogisticsId() {
		return logisticsId;
	}
	public String getOrderBigAddress() {
		return orderBigAddress;
	}
	public Date getOrderCommentDate() {
		return orderCommentDate;
	}
	public Date getOrderDelevDate() {
		return orderDelevDate;
	}
	public String getOrderId() {
		return orderId;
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
	public Integer getOrderType() {
		return orderType;
	}
	public Date getOrderdate() {
		return orderdate;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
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
	public void setGoodsNowprice(Integer goodsNowprice) {
		this.goodsNowprice = goodsNowprice;
	}
	public void setGoodsOwner(String goodsOwner) {
		this.goodsOwner = goodsOwner;
	}
	public void setGoodsRights(String goodsRights) {
		this.goodsRights = goodsRights;
	}
	public void setGoodsTitleimgurl(String goodsTitleimgurl) {
		this.goodsTitleimgurl = goodsTitleimgurl;
	}
	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}
	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}
	public void setOrderBigAddress(String orderBigAddress) {
		this.orderBigAddress = orderBigAddress;
	}
	public void setOrderCommentDate(Date orderCommentDate) {
		this.orderCommentDate = orderCommentDate;
	}
	public void setOrderDelevDate(Date orderDelevDate) {
		this.orderDelevDate = orderDelevDate;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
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
	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}
	public void setOrderdate(Date orderdate) {
		this.orderdate = orderdate;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	
	
	
}
