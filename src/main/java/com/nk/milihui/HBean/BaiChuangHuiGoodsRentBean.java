/*
 * Holds one rental record for goods: what is rented and at what price, who rents it, from which
 * owner and shop, the request state and the take and return dates. Each field has a plain getter
 * and setter with no checks. Reference fields stay null until set, and the setters keep the passed
 * object itself.
 */
package com.nk.milihui.HBean;

import java.util.Date;

/*
* 百创汇商品出租信息 bean
 * */
public class BaiChuangHuiGoodsRentBean {
    // 租赁编号
    private String rentId;
    // 商品编号
    private String goodsId;
    // 商品标题
    private String rentGoodsTitle;
    // 商品标题图片
    private String rentGoodsTitleImage;
    // 租赁价格
    private double goodsRentPrice;
    // 租赁单位
    private String goodsRentUnit;
    // 商品现价
    private double goodsNowprice;
    // 商品单位
    private String goodsUnit;
    // 商品图片
    private String rentImg;
    // 商品备注
    private String rentNotes;
    // 用户账号
    private String userAccount;
    // 领取时间(可空)
    private Date takeTime;
    // 归还时间（可空）
    private Date returnTime;
    // 申请状态
    private Integer rentState;
    // 申请领取日期（可空）
    private Date applyTakeTime;
    // 申请归还日期（可空）
    private Date applyReturnTime;
    // 商品的提取码（可空）
    private String pickCode;
    // 失败或退货被拒绝原因
    private String refuseReason;
    // 出租方用户账号
    private String goodsOwner;
    // 店铺编号
    private String shopId;
    // 店铺地址
    private String shopAddress;

    /**
     * Shop name; like the other reference fields it stays null until setShopName is called.
     */
    private  String shopName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRentId() {
        return rentId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getRentGoodsTitle() {
        return rentGoodsTitle;
    }

    public String getRentGoodsTitleImage() {
        return rentGoodsTitleImage;
    }

    /**
     * A primitive double, so an unset price reads 0.0 and cannot be told apart from a real zero.
     */
    public double getGoodsRentPrice() {
        return goodsRentPrice;
    }

    public String getGoodsRentUnit() {
        return goodsRentUnit;
    }

    /**
     * Same default rule: 0.0 when the current price was never set.
     */
    public double getGoodsNowprice() {
        return goodsNowprice;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public String getRentImg() {
        return rentImg;
    }

    public String getRentNotes() {
        return rentNotes;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * May be null, as the field comment notes; callers formatting it must check first.
     */
    public Date getTakeTime() {
        return takeTime;
    }

    public Date getReturnTime() {
        return returnTime;
    }

    /**
     * Boxed Integer, so it can be null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getRentState() {
        return rentState;
    }

    public Date getApplyTakeTime() {
        return applyTakeTime;
    }

    public Date getApplyReturnTime() {
        return applyReturnTime;
    }

    public String getPickCode() {
        return pickCode;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getGoodsOwner() {
        return goodsOwner;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setRentGoodsTitle(String rentGoodsTitle) {
        this.rentGoodsTitle = rentGoodsTitle;
    }

    public void setRentGoodsTitleImage(String rentGoodsTitleImage) {
        this.rentGoodsTitleImage = rentGoodsTitleImage;
    }

    /**
     * No range check: any value, negative included, is stored as given.
     */
    public void setGoodsRentPrice(double goodsRentPrice) {
        this.goodsRentPrice = goodsRentPrice;
    }

    public void setGoodsRentUnit(String goodsRentUnit) {
        this.goodsRentUnit = goodsRentUnit;
    }

    public void setGoodsNowprice(double goodsNowprice) {
        this.goodsNowprice = goodsNowprice;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public void setRentImg(String rentImg) {
        this.rentImg = rentImg;
    }

    public void setRentNotes(String rentNotes) {
        this.rentNotes = rentNotes;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Stores the caller's Date object itself, so changing that Date later also changes this
     * record; the same holds for every Date setter here.
     */
    public void setTakeTime(Date takeTime) {
        this.takeTime = takeTime;
    }

    public void setReturnTime(Date returnTime) {
        this.returnTime = returnTime;
    }

    /**
     * Accepts null, which clears the state.
     */
    public void setRentState(Integer rentState) {
        this.rentState = rentState;
    }

    public void setApplyTakeTime(Date applyTakeTime) {
        this.applyTakeTime = applyTakeTime;
    }

    public void setApplyReturnTime(Date applyReturnTime) {
        this.applyReturnTime = applyReturnTime;
    }

    /**
     * Stores the code as given, null included.
     */
    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setGoodsOwner(String goodsOwner) {
        this.goodsOwner = goodsOwner;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }
}
