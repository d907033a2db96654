/*
 * Holds one goods placement entry as plain fields with getters and setters: category, sort index,
 * shop, state and owner.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class StudyRoomGoods {
	private String goodsId;			//商品id
	private String goodsCategory;		//商品种类
	/**
	 * The sort position is a boxed Integer and is null when unset. Sorting by it must handle null,
	 * or unboxing throws NullPointerException.
	 */
	private Integer goodsIndex;		//商品排序
	private String shopId;			//商店id
	private String goodsState;		//商品状态
	private String goodsOwner;		//商品拥有人
	
	public String getGoodsCategory() {
		return goodsCategory;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public Integer getGoodsIndex() {
		return goodsIndex;
	}
	public String getGoodsOwner() {
		return goodsOwner;
	}
	public String getGoodsState() {
		return goodsState;
	}
	public String getShopId() {
		return shopId;
	}
	public void setGoodsCategory(String goodsCategory) {
		this.goodsCategory = goodsCategory;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsIndex(Integer goodsIndex) {
		this.goodsIndex = goodsIndex;
	}
	public void setGoodsOwner(String goodsOwner) {
		this.goodsOwner = goodsOwner;
	}
	public void setGoodsState(String goodsState) {
		this.goodsState = goodsState;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	
}
