/*
 * Carries a task's settings as plain mutable properties, sharing several field names and types
 * with TaskCenterMain and adding creatDate, isSingleSubmit, validHours, bigType, isAnyPay and
 * taskModelId. Only setMainTitle trims its input; every other setter stores its argument
 * unchanged. mainTaskunitprice is a primitive double that reads 0.0 until set, while every other
 * field starts as null. Nothing in the class copies its values to or from TaskCenterMain.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

//本地任务模型
public class TaskCenterMainLocalModel {
    /**
     * Named creatDate, not mainCreat as in TaskCenterMain, so the two classes share no property
     * name for this value.
     */
    private Date creatDate;
    private String mainCreatuser;

    private String mainTitle;

    private String mainImgurl;

    private String mainType;

    /**
     * Primitive double, so an unset price reads as 0.0 rather than null.
     */
    private double mainTaskunitprice;

    private Integer mainCreatdep;

    private Integer mainIsneeduserid;

    private Integer mainTasknum;

    private Integer mainTaskfrequency; //任务频率

    private String mainIntroduction;

    /**
     * A String, not a boolean, and no value is checked or restricted here.
     */
    private String isSingleSubmit; //是否单次提交

    /**
     * Nullable Integer; unboxing it, for example to add hours to a date, throws
     * NullPointerException when it was never set.
     */
    private Integer validHours; //有效期

    private String bigType;

    private String isAnyPay;

    /**
     * Stored as given, with no trimming or format check.
     */
    private String taskModelId;

    public Date getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(Date creatDate) {
        this.creatDate = creatDate;
    }

    public String getMainCreatuser() {
        return mainCreatuser;
    }

    public void setMainCreatuser(String mainCreatuser) {
        this.mainCreatuser = mainCreatuser;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        // The only trimming setter in this class: " a " becomes "a", and null stays null.
        this.mainTitle = mainTitle == null ? null : mainTitle.trim();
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

    public double getMainTaskunitprice() {
        return mainTaskunitprice;
    }

    public void setMainTaskunitprice(double mainTaskunitprice) {
        this.mainTaskunitprice = mainTaskunitprice;
    }

    public Integer getMainCreatdep() {
        return mainCreatdep;
    }

    public void setMainCreatdep(Integer mainCreatdep) {
        this.mainCreatdep = mainCreatdep;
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

    public String getMainIntroduction() {
        return mainIntroduction;
    }

    public void setMainIntroduction(String mainIntroduction) {
        this.mainIntroduction = mainIntroduction;
    }

    public String getIsSingleSubmit() {
        return isSingleSubmit;
    }

    public void setIsSingleSubmit(String isSingleSubmit) {
        this.isSingleSubmit = isSingleSubmit;
    }

    public Integer getValidHours() {
        return validHours;
    }

    public void setValidHours(Integer validHours) {
        this.validHours = validHours;
    }

    public String getBigType() {
        return bigType;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public String getIsAnyPay() {
        return isAnyPay;
    }

    public void setIsAnyPay(String isAnyPay) {
        this.isAnyPay = isAnyPay;
    }

    public String getTaskModelId() {
        return taskModelId;
    }

    public void setTaskModelId(String taskModelId) {
        this.taskModelId = taskModelId;
    }
}
