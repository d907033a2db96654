/*
 * Holds one answer record as plain mutable properties, with no validation and no behaviour beyond
 * accessors. Besides its answer fields it carries taskId, taskTitle, nickname, thumbnail,
 * taskCreatUser, passNum and applyNum, so one object can hold values from more than one source.
 * Five setters (answerId, answerDestype, answerType, answerText, taskId) strip surrounding
 * whitespace and pass null through; every other setter stores its argument unchanged. The two
 * price fields are primitive double and read 0.0 until set, while every other field stays null
 * until assigned.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class TaskCenterAnswer {

    private String answerId;

    private String answerUserid;

    private String answerDestype;

    private String answerType;

    private String answerText;

    /**
     * Boxed Integer, so it can be null; unboxing it into an int, as in arithmetic or a comparison
     * with an int, throws NullPointerException.
     */
    private Integer answerValue;

    private Date answerCreat;

    private String answerNopassreason;

    private String nopassImg;

    private String mainType;

    /**
     * Primitive double, like answerPrice below, so a value never set reads as 0.0 and cannot be
     * told apart from a real zero.
     */
    private double answerPricepercent;

    private double answerPrice;

    private Date answerGettime;

    private Date answerReviewtime;

    private String answerExceptionstate;

    private String answerArbitrationresult;

    /**
     * The status is an Integer while the matching result field above is a String; no code here
     * links the two values.
     */
    private Integer answerArbitrationstat;

    /**
     * A String rather than a boolean, and nothing here limits which values it may take.
     */
    private String isAnyPay;

    /**
     * Boxed Double, unlike answerPrice, so it may be null; unboxing it for arithmetic throws
     * NullPointerException.
     */
    private Double alreadyPayPoint;

    private Double servicePoint;

    private String taskId;

    private String taskTitle;

    private String nickname;

    private String thumbnail;

    private String taskCreatUser;

    private Integer passNum;

    private Integer applyNum;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        // Trims surrounding whitespace, so " a1 " is stored as "a1"; null is kept as null instead
        // of throwing on trim().
        this.answerId = answerId == null ? null : answerId.trim();
    }

    public String getAnswerUserid() {
        return answerUserid;
    }

    public void setAnswerUserid(String answerUserid) {
        // Unlike answerId, this value is stored untrimmed, so surrounding spaces are kept.
        this.answerUserid = answerUserid;
    }

    public String getAnswerDestype() {
        return answerDestype;
    }

    public void setAnswerDestype(String answerDestype) {
        this.answerDestype = answerDestype == null ? null : answerDestype.trim();
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType == null ? null : answerType.trim();
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        // A text of only spaces becomes the empty string here, not null, because trim() on "   "
        // returns "".
        this.answerText = answerText == null ? null : answerText.trim();
    }

    public Integer getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(Integer answerValue) {
        this.answerValue = answerValue;
    }

    public Date getAnswerCreat() {
        return answerCreat;
    }

    public void setAnswerCreat(Date answerCreat) {
        // Stores the caller's Date reference, and the getter returns the same instance, so later
        // changes to that Date show up in this object.
        this.answerCreat = answerCreat;
    }

    public String getAnswerNopassreason() {
        return answerNopassreason;
    }

    public void setAnswerNopassreason(String answerNopassreason) {
        this.answerNopassreason = answerNopassreason;
    }

    public String getNopassImg() {
        return nopassImg;
    }

    public void setNopassImg(String nopassImg) {
        this.nopassImg = nopassImg;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public double getAnswerPricepercent() {
        return answerPricepercent;
    }

    public void setAnswerPricepercent(double answerPricepercent) {
        this.answerPricepercent = answerPricepercent;
    }

    public double getAnswerPrice() {
        return answerPrice;
    }

    public void setAnswerPrice(double answerPrice) {
        this.answerPrice = answerPrice;
    }

    public Date getAnswerGettime() {
        return answerGettime;
    }

    public void setAnswerGettime(Date answerGettime) {
        this.answerGettime = answerGettime;
    }

    public Date getAnswerReviewtime() {
        return answerReviewtime;
    }

    public void setAnswerReviewtime(Date answerReviewtime) {
        this.answerReviewtime = answerReviewtime;
    }

    public String getAnswerExceptionstate() {
        return answerExceptionstate;
    }

    public void setAnswerExceptionstate(String answerExceptionstate) {
        this.answerExceptionstate = answerExceptionstate;
    }

    public String getAnswerArbitrationresult() {
        return answerArbitrationresult;
    }

    public void setAnswerArbitrationresult(String answerArbitrationresult) {
        this.answerArbitrationresult = answerArbitrationresult;
    }

    public Integer getAnswerArbitrationstat() {
        return answerArbitrationstat;
    }

    public void setAnswerArbitrationstat(Integer answerArbitrationstat) {
        this.answerArbitrationstat = answerArbitrationstat;
    }

    public String getIsAnyPay() {
        return isAnyPay;
    }

    public void setIsAnyPay(String isAnyPay) {
        this.isAnyPay = isAnyPay;
    }

    public Double getAlreadyPayPoint() {
        return alreadyPayPoint;
    }

    public void setAlreadyPayPoint(Double alreadyPayPoint) {
        this.alreadyPayPoint = alreadyPayPoint;
    }

    public Double getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(Double servicePoint) {
        this.servicePoint = servicePoint;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        // Trimmed like answerId, so " t1 " and "t1" end up equal.
        this.taskId = taskId == null ? null : taskId.trim();
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTaskCreatUser() {
        return taskCreatUser;
    }

    public void setTaskCreatUser(String taskCreatUser) {
        this.taskCreatUser = taskCreatUser;
    }

    /**
     * Both counters are nullable Integers, and the class does not keep passNum within applyNum or
     * in any other relation.
     */
    public Integer getPassNum() {
        return passNum;
    }

    public void setPassNum(Integer passNum) {
        this.passNum = passNum;
    }

    public Integer getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(Integer applyNum) {
        this.applyNum = applyNum;
    }
}
