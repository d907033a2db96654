/*
 * Holds one record's settings and figures: ids, an Integer type and state, address level, code and
 * name, image and video addresses, content, three long time values, day and quantity counts, total
 * and unit prices, a display count and the creating user. Every member is a plain getter or
 * setter. Nothing keeps totalPrice equal to unitPrice times recordNums or keeps recordEndTime
 * after recordStartTime, so each value is set on its own.
 */
package com.nk.milihui.HBean;

public class MediaRecord {

    /**
     * 记录id
     */
    private String recordId;

    /**
     * 视频ID
     */
    private String videoResourceId;

    /**
     * 记录类型
     */
    private Integer recordType;

    /**
     * 地址层级
     */
    private String addressLevel;

    /**
     * 地址代码
     */
    private String addressCode;

    /**
     * 地址名称
     */
    private String addressName;

    /**
     * 图片地址
     */
    private String imgurl;

    /**
     * 视频地址
     */
    private String videourl;

    /**
     * 视频内容
     */
    private String content;

    /**
     * 记录开始时间
     */
    private long recordStartTime;

    /**
     * 记录结束时间
     */
    private long recordEndTime;

    /**
     * 记录状态
     */
    private Integer recordState;

    /**
     * 记录时长
     */
    private Integer recordDays;

    /**
     * 投放数量
     */
    private Integer recordNums;

    /**
     * 总费用
     */
    private double totalPrice;

    /**
     * 单价
     */
    private double unitPrice;

    /**
     * 记录创建时间
     */
    private long recordCreateTime;

    /**
     * 展示次数
     */
    private Integer displayNums;

    /**
     * 创建人
     */
    private String recordUser;

    public String getAddressCode() {
        return addressCode;
    }

    public String getAddressLevel() {
        return addressLevel;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getContent() {
        return content;
    }

    public Integer getDisplayNums() {
        return displayNums;
    }

    public String getImgurl() {
        return imgurl;
    }

    public long getRecordCreateTime() {
        return recordCreateTime;
    }

    public Integer getRecordDays() {
        return recordDays;
    }

    public long getRecordEndTime() {
        return recordEndTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public Integer getRecordNums() {
        return recordNums;
    }

    /**
     * Unlike the Date fields in the other beans, the three times here are primitive long values
     * that read 0 until set. The code fixes no unit, so whoever writes and reads them must agree
     * on one.
     */
    public long getRecordStartTime() {
        return recordStartTime;
    }

    public Integer getRecordState() {
        return recordState;
    }

    public Integer getRecordType() {
        return recordType;
    }

    public String getRecordUser() {
        return recordUser;
    }

    /**
     * Stored apart from unitPrice and recordNums. For example, unitPrice 0.1 with recordNums 3
     * computes as 0.30000000000000004 in double, so a stored total can differ from a freshly
     * computed one unless it is rounded.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getVideoResourceId() {
        return videoResourceId;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setAddressLevel(String addressLevel) {
        this.addressLevel = addressLevel;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplayNums(Integer displayNums) {
        this.displayNums = displayNums;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setRecordCreateTime(long recordCreateTime) {
        this.recordCreateTime = recordCreateTime;
    }

    /**
     * recordDays, recordNums, recordState, recordType and displayNums are Integer, so they stay
     * null until set. Unboxing a null one throws a NullPointerException.
     */
    public void setRecordDays(Integer recordDays) {
        this.recordDays = recordDays;
    }

    public void setRecordEndTime(long recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordNums(Integer recordNums) {
        this.recordNums = recordNums;
    }

    /**
     * No check compares this with recordEndTime, so an end before the start is stored as given.
     */
    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setRecordState(Integer recordState) {
        this.recordState = recordState;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public void setRecordUser(String recordUser) {
        this.recordUser = recordUser;
    }

    /**
     * Accepts any double, including negative, NaN or infinite values, without checks.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setVideoResourceId(String videoResourceId) {
        this.videoResourceId = videoResourceId;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
