/*
 * Holds one task record as mutable properties: texts and links, pricing values, Date fields, and a
 * set of Integer counters. Only four setters trim input (mainId, mainTitle, mainIsuse,
 * mainReviewer), passing null through; every other setter stores its argument unchanged.
 * mainTaskunitprice and mainPercent are primitive doubles that read 0.0 until set, while every
 * other field is null until assigned. No method reads one field when another is set, so counters
 * such as mainTasknum, mainReceivednum and the completed, passed and cancelled counts are not kept
 * consistent by this class.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class TaskCenterMain {

    private String mainId;

    private String mainCreatuser;

    private Date mainCreat;

    private String mainTitle;

    private String mainImgurl;

    /**
     * The accessors repeat this exact casing, getMainQRimgurl and setMainQRimgurl, so renaming the
     * field alone leaves the accessor names unchanged.
     */
    private String mainQRimgurl;

    private String mainIsuse;

    private String mainType;

    /**
     * Primitive double, so an unset price reads as 0.0, not null.
     */
    private double mainTaskunitprice;

    private String mainTasklink;

    private Integer mainCreatdep;

    private String mainReviewer;

    private Date mainReviewtime;

    /**
     * Also a primitive double, with the same 0.0 default as the unit price.
     */
    private double mainPercent;

    private Integer mainIsneeduserid;

    /**
     * A nullable Integer; the class does not check it against the received or completed counters.
     */
    private Integer mainTasknum;

    private Integer mainTaskfrequency; //任务频率

    /**
     * Each counter from here down is an independent nullable Integer, and no setter changes
     * another when one is updated.
     */
    private Integer mainReceivednum;

    private Integer mainTaskcomlpletednum;

    private Integer mainArbitrationnum;

    private Integer mainTaskcancellednum;

    /**
     * The Date fields store and return the caller's instance, so changing a Date passed to a
     * setter also changes what this object reports.
     */
    private Date mainEndtime;

    private Date mainLatestreceivedtime;

    private Date mainPausetime;

    private String mainIntroduction;

    private String mainResult;

    private Integer mainTaskreportednum;

    private Integer mainTasknopassednum;

    private Integer mainTaskpassednum;

    private String bigType;

    private String addedService;

    /**
     * Stored exactly as given, without trimming, so surrounding spaces remain part of the value.
     */
    private String mainPassword;   //密码

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        // Trims surrounding whitespace, e.g. " m1 " becomes "m1"; null stays null.
        this.mainId = mainId == null ? null : mainId.trim();
    }

    public String getMainCreatuser() {
        return mainCreatuser;
    }

    public void setMainCreatuser(String mainCreatuser) {
        // Unlike mainId and mainReviewer, the creator value is not trimmed.
        this.mainCreatuser = mainCreatuser;
    }

    public Date getMainCreat() {
        return mainCreat;
    }

    public void setMainCreat(Date mainCreat) {
        this.mainCreat = mainCreat;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        // A title of only spaces becomes "" after trim(), not null.
        this.mainTitle = mainTitle == null ? null : mainTitle.trim();
    }

    public String getMainImgurl() {
        return mainImgurl;
    }

    public void setMainImgurl(String mainImgurl) {
        this.mainImgurl = mainImgurl;
    }

    public String getMainQRimgurl() {
        return mainQRimgurl;
    }

    public void setMainQRimgurl(String mainQRimgurl) {
        this.mainQRimgurl = mainQRimgurl;
    }

    public String getMainIsuse() {
        return mainIsuse;
    }

    public void setMainIsuse(String mainIsuse) {
        // Trimmed, so a padded value such as "1 " is stored as "1"; null passes through.
        this.mainIsuse = mainIsuse == null ? null : mainIsuse.trim();
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public double getMainTaskunitprice() {
        return mainTaskunitprice;
    }

    public void setMainTaskunitprice(double mainTaskunitprice) {
        this.mainTaskunitprice = mainTaskunitprice;
    }

    public String getMainTasklink() {
        return mainTasklink;
    }

    public void setMainTasklink(String mainTasklink) {
        this.mainTasklink = mainTasklink;
    }

    public Integer getMainCreatdep() {
        return mainCreatdep;
    }

    public void setMainCreatdep(Integer mainCreatdep) {
        this.mainCreatdep = mainCreatdep;
    }

    public String getMainReviewer() {
        return mainReviewer;
    }

    public void setMainReviewer(String mainReviewer) {
        // The reviewer is trimmed the same way; null is kept as null.
        this.mainReviewer = mainReviewer == null ? null : mainReviewer.trim();
    }

    public Date getMainReviewtime() {
        return mainReviewtime;
    }

    public void setMainReviewtime(Date mainReviewtime) {
        this.mainReviewtime = mainReviewtime;
    }

    public double getMainPercent() {
        return mainPercent;
    }

    public void setMainPercent(double mainPercent) {
        this.mainPercent = mainPercent;
    }

    public Integer getMainIsneeduserid() {
        return mainIsneeduserid;
    }

    public void setMainIsneeduserid(Integer mainIsneeduserid) {
        this.mainIsneeduserid = mainIsneeduserid;
    }

    public Integer getMainTasknum() {
        return mainTasknum;
    }

    public void setMainTasknum(Integer mainTasknum) {
        this.mainTasknum = mainTasknum;
    }

    public Integer getMainTaskfrequency() {
        return mainTaskfrequency;
    }

    public void setMainTaskfrequency(Integer mainTaskfrequency) {
        this.mainTaskfrequency = mainTaskfrequency;
    }

    public Integer getMainReceivednum() {
        return mainReceivednum;
    }

    public void setMainReceivednum(Integer mainReceivednum) {
        this.mainReceivednum = mainReceivednum;
    }

    public Integer getMainTaskcomlpletednum() {
        return mainTaskcomlpletednum;
    }

    public void setMainTaskcomlpletednum(Integer mainTaskcomlpletednum) {
        this.mainTaskcomlpletednum = mainTaskcomlpletednum;
    }

    public Integer getMainArbitrationnum() {
        return mainArbitrationnum;
    }

    public void setMainArbitrationnum(Integer mainArbitrationnum) {
        this.mainArbitrationnum = mainArbitrationnum;
    }

    public Integer getMainTaskcancellednum() {
        return mainTaskcancellednum;
    }

    public void setMainTaskcancellednum(Integer mainTaskcancellednum) {
        this.mainTaskcancellednum = mainTaskcancellednum;
    }

    public Date getMainEndtime() {
        return mainEndtime;
    }

    public void setMainEndtime(Date mainEndtime) {
        this.mainEndtime = mainEndtime;
    }

    public Date getMainLatestreceivedtime() {
        return mainLatestreceivedtime;
    }

    public void setMainLatestreceivedtime(Date mainLatestreceivedtime) {
        this.mainLatestreceivedtime = mainLatestreceivedtime;
    }

    public Date getMainPausetime() {
        return mainPausetime;
    }

    public void setMainPausetime(Date mainPausetime) {
        this.mainPausetime = mainPausetime;
    }

    public String getMainIntroduction() {
        return mainIntroduction;
    }

    public void setMainIntroduction(String mainIntroduction) {
        this.mainIntroduction = mainIntroduction;
    }

    public String getMainResult() {
        return mainResult;
    }

    public void setMainResult(String mainResult) {
        this.mainResult = mainResult;
    }

    public Integer getMainTaskreportednum() {
        return mainTaskreportednum;
    }

    public void setMainTaskreportednum(Integer mainTaskreportednum) {
        this.mainTaskreportednum = mainTaskreportednum;
    }

    public Integer getMainTasknopassednum() {
        return mainTasknopassednum;
    }

    public void setMainTasknopassednum(Integer mainTasknopassednum) {
        this.mainTasknopassednum = mainTasknopassednum;
    }

    public Integer getMainTaskpassednum() {
        return mainTaskpassednum;
    }

    public void setMainTaskpassednum(Integer mainTaskpassednum) {
        this.mainTaskpassednum = mainTaskpassednum;
    }

    public String getBigType() {
        return bigType;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public String getAddedService() {
        return addedService;
    }

    public void setAddedService(String addedService) {
        this.addedService = addedService;
    }

    public String getMainPassword() {
        return mainPassword;
    }

    public void setMainPassword(String mainPassword) {
        this.mainPassword = mainPassword;
    }
}
