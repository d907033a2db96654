/*
 * Holds task settings as plain mutable properties with no validation and no trimming in any
 * setter. Its numeric types differ from TaskCenterMain's: mainTasknum and mainTaskfrequency are
 * primitive int, so they read 0 until set and cannot hold null. mainTaskunitprice is a boxed
 * Double that can be null. Values moved between this class and TaskCenterMain therefore need the
 * null and zero cases handled by the caller.
 */
package com.nk.milihui.Rdrd_Mall.bean;

//任务模板
public class TaskCenterMainModel {
    private String mainTitle;

    private String mainImgurl;

    private String mainType;

    /**
     * Primitive int, so a null cannot be passed in; handing a null Integer to the setter throws
     * NullPointerException when it is unboxed.
     */
    private int mainTasknum;

    /**
     * Boxed Double, unlike the primitive double in TaskCenterMain, so assigning the getter's
     * result to a double throws NullPointerException when it was never set.
     */
    private Double mainTaskunitprice;

    private String mainTasklink;

    /**
     * Primitive double, reading 0.0 when never set.
     */
    private double mainPercent;

    /**
     * Also a primitive int that defaults to 0.
     */
    private int mainTaskfrequency; //任务领取频率

    /**
     * A free-form String; nothing here limits which values it may take.
     */
    private String mainBidding;   //竞标方式

    private String mainIntroduction;

    private String mainNotice;

    private String isAnyPay;

    public String getIsAnyPay() {
        return isAnyPay;
    }

    public void setIsAnyPay(String isAnyPay) {
        this.isAnyPay = isAnyPay;
    }

    public String getMainNotice() {
        return mainNotice;
    }

    public void setMainNotice(String mainNotice) {
        this.mainNotice = mainNotice;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getMainImgurl() {
        return mainImgurl;
    }

    public void setMainImgurl(String mainImgurl) {
        this.mainImgurl = mainImgurl;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public int getMainTasknum() {
        return mainTasknum;
    }

    public void setMainTasknum(int mainTasknum) {
        this.mainTasknum = mainTasknum;
    }

    public Double getMainTaskunitprice() {
        return mainTaskunitprice;
    }

    public void setMainTaskunitprice(Double mainTaskunitprice) {
        this.mainTaskunitprice = mainTaskunitprice;
    }

    public String getMainTasklink() {
        return mainTasklink;
    }

    public void setMainTasklink(String mainTasklink) {
        this.mainTasklink = mainTasklink;
    }

    public double getMainPercent() {
        return mainPercent;
    }

    public void setMainPercent(double mainPercent) {
        this.mainPercent = mainPercent;
    }

    public int getMainTaskfrequency() {
        return mainTaskfrequency;
    }

    public void setMainTaskfrequency(int mainTaskfrequency) {
        this.mainTaskfrequency = mainTaskfrequency;
    }

    public String getMainBidding() {
        return mainBidding;
    }

    public void setMainBidding(String mainBidding) {
        this.mainBidding = mainBidding;
    }

    public String getMainIntroduction() {
        return mainIntroduction;
    }

    public void setMainIntroduction(String mainIntroduction) {
        this.mainIntroduction = mainIntroduction;
    }

}
