/*
 * Holds one task record as mutable fields, each with a getter and setter, so callers fill it field
 * by field and read it back; no method checks or relates one field to another. The setters for id,
 * in-use flag, reviewer and title trim surrounding whitespace and pass null through, and every
 * other setter stores its argument unchanged. Counts and flags are Integer and start as null,
 * while the unit price and percent are primitive doubles that start at 0.0 and can never be null.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class TaskMainInfo {
	
	private String mainId;

    private String mainTitle;

    private String mainIntroduction;

    private String mainReviewer;

    private String mainIsuse; 

    private Date mainCreat;

    private String mainCreatuser;

    private Integer mainCreatdep;

    private String mainType;

    private Integer mainReceiveNum;

    private Date mainEndtime;

    private String mainTasklink;

    private Integer mainTasknum;

    /**
     * Primitive double, so an unset price reads as 0.0 rather than null, and a caller cannot tell
     * "not set" from a real zero.
     */
    private double mainTaskunitprice;

    private Integer mainTasknopassednum;

    private Integer mainTaskcomlpletednum;

    private Integer mainApplyNum;

    /**
     * Like the unit price, this is primitive, defaults to 0.0 and cannot hold null.
     */
    private double mainPercent;

    private Integer mainIsneeduserid;
    
    private Integer mainTaskfrequency;

    private String isAnyPay;

    private String mainImgurl;
    
    private String bigType;
    
    private String mainQrImgurl;
	
    /**
     * Wrapper Long, so it stays null until setNowTime is called, and unboxing it to long before
     * then throws NullPointerException.
     */
    private Long nowTime;
	
	public String getBigType() {
		return bigType;
	}

	public String getIsAnyPay() {
		return isAnyPay;
	}

	public Integer getMainApplyNum() {
		return mainApplyNum;
	}

	public Date getMainCreat() {
		return mainCreat;
	}

	public Integer getMainCreatdep() {
		return mainCreatdep;
	}

	public String getMainCreatuser() {
		return mainCreatuser;
	}

	public Date getMainEndtime() {
		return mainEndtime;
	}

	public String getMainId() {
		return mainId;
	}

	public String getMainImgurl() {
		return mainImgurl;
	}

	public String getMainIntroduction() {
		return mainIntroduction;
	}

	/**
	 * Returns the Integer as stored, so a caller that unboxes it to int gets a
	 * NullPointerException when it was never set; the other Integer getters behave the same way.
	 */
	public Integer getMainIsneeduserid() {
		return mainIsneeduserid;
	}

	public String getMainIsuse() {
		return mainIsuse;
	}

	public double getMainPercent() {
		return mainPercent;
	}

	public String getMainQrImgurl() {
		return mainQrImgurl;
	}

	public Integer getMainReceiveNum() {
		return mainReceiveNum;
	}

	public String getMainReviewer() {
		return mainReviewer;
	}

	public Integer getMainTaskcomlpletednum() {
		return mainTaskcomlpletednum;
	}

	public Integer getMainTaskfrequency() {
		return mainTaskfrequency;
	}

	public String getMainTasklink() {
		return mainTasklink;
	}

	public Integer getMainTasknopassednum() {
		return mainTasknopassednum;
	}

	public Integer getMainTasknum() {
		return mainTasknum;
	}

	public double getMainTaskunitprice() {
		return mainTaskunitprice;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public String getMainType() {
		return mainType;
	}

	public Long getNowTime() {
		return nowTime;
	}

	public void setBigType(String bigType) {
		this.bigType = bigType;
	}

	public void setIsAnyPay(String isAnyPay) {
		this.isAnyPay = isAnyPay;
	}

	public void setMainApplyNum(Integer mainApplyNum) {
		this.mainApplyNum = mainApplyNum;
	}

	public void setMainCreat(Date mainCreat) {
		this.mainCreat = mainCreat;
	}

	public void setMainCreatdep(Integer mainCreatdep) {
		this.mainCreatdep = mainCreatdep;
	}

	public void setMainCreatuser(String mainCreatuser) {
		this.mainCreatuser = mainCreatuser;
	}

	public void setMainEndtime(Date mainEndtime) {
		this.mainEndtime = mainEndtime;
	}

	public void setMainId(String mainId) {
		// Trims only leading and trailing whitespace, so " 42 " is stored as "42", and a null
		// argument is kept as null instead of failing on trim().
		this.mainId = mainId == null ? null : mainId.trim();
	}

	public void setMainImgurl(String mainImgurl) {
		this.mainImgurl = mainImgurl;
	}

	public void setMainIntroduction(String mainIntroduction) {
		this.mainIntroduction = mainIntroduction;
	}

	public void setMainIsneeduserid(Integer mainIsneeduserid) {
		this.mainIsneeduserid = mainIsneeduserid;
	}

	public void setMainIsuse(String mainIsuse) {
		// Uses the same null-safe trim as setMainId, so a later equals comparison does not fail on
		// padding such as "1 ".
		this.mainIsuse = mainIsuse == null ? null : mainIsuse.trim();
	}

	public void setMainPercent(double mainPercent) {
		this.mainPercent = mainPercent;
	}

	public void setMainQrImgurl(String mainQrImgurl) {
		this.mainQrImgurl = mainQrImgurl;
	}

	public void setMainReceiveNum(Integer mainReceiveNum) {
		this.mainReceiveNum = mainReceiveNum;
	}

	public void setMainReviewer(String mainReviewer) {
		// Uses the same null-safe trim as setMainId.
		this.mainReviewer = mainReviewer == null ? null : mainReviewer.trim();
	}

	public void setMainTaskcomlpletednum(Integer mainTaskcomlpletednum) {
		this.mainTaskcomlpletednum = mainTaskcomlpletednum;
	}

	public void setMainTaskfrequency(Integer mainTaskfrequency) {
		this.mainTaskfrequency = mainTaskfrequency;
	}

	public void setMainTasklink(String mainTasklink) {
		this.mainTasklink = mainTasklink;
	}

	public void setMainTasknopassednum(Integer mainTasknopassednum) {
		this.mainTasknopassednum = mainTasknopassednum;
	}

	public void setMainTasknum(Integer mainTasknum) {
		this.mainTasknum = mainTasknum;
	}

	public void setMainTaskunitprice(double mainTaskunitprice) {
		this.mainTaskunitprice = mainTaskunitprice;
	}

	public void setMainTitle(String mainTitle) {
		// Null-safe trim that strips only the ends, so spaces inside a title are kept.
		this.mainTitle = mainTitle == null ? null : mainTitle.trim();
	}

	public void setMainType(String mainType) {
		// Unlike the id and title setters, this stores the value untrimmed.
		this.mainType = mainType;
	}

	public void setNowTime(Long nowTime) {
		this.nowTime = nowTime;
	}

}
