/*
 * Holds the id, image, detail, type and name of a goods activity as five String fields with
 * getters and setters and no other logic.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 商品活动表
 */
public class BaiChuangHuiGoodsActivity {
    /**
     * All field names here are lower case, unlike ActivityDetail, so the accessors are
     * getActivityid and setActivityimg rather than getActivityId; code that uses both classes
     * calls differently cased methods.
     */
    private String activityid;
    private String activityimg;
    private String activitydetail;
    private String activitytype;
    private String activityname;

    public String getActivitydetail() {
        return activitydetail;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getActivityimg() {
        return activityimg;
    }

    public String getActivityname() {
        return activityname;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitydetail(String activitydetail) {
        this.activitydetail = activitydetail;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setActivityimg(String activityimg) {
        this.activityimg = activityimg;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }
}
