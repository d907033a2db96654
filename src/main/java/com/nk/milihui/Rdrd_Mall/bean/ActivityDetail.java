/*
 * Holds one activity record as plain fields, each with a public getter and setter, and no other
 * logic. Nothing is checked or derived, so any value that is set, including null, comes back
 * unchanged from the matching getter.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 活动表
 */
public class ActivityDetail {
    /**
     * String key of the activity; no format or uniqueness is enforced here, and equality is the
     * Object default, so two instances with the same activityId are still distinct objects to
     * collections.
     */
    private String activityId;
    private String activityName;
    private String activityType;
    private String activityBanner;
    private String introduction;
    private String activityRule;
    private String activityDetail;
    /**
     * Boxed Integer, so it can be null as well as any int; this class gives no meaning to
     * particular values.
     */
    private Integer activityIsvalid;
    /**
     * Both Date fields are stored and returned by reference, so changing a Date after passing it
     * in or reading it out also changes this object; no ordering of start before end is checked.
     */
    private Date activityStarttime;
    private Date activityEndtime;

    public String getActivityBanner() {
        return activityBanner;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public Date getActivityEndtime() {
        return activityEndtime;
    }

    public String getActivityId() {
        return activityId;
    }

    public Integer getActivityIsvalid() {
        return activityIsvalid;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public Date getActivityStarttime() {
        return activityStarttime;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * The parameter activityImg is stored in activityBanner, the field that getActivityBanner
     * returns.
     */
    public void setActivityBanner(String activityImg) {
        this.activityBanner = activityImg;
    }

    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
    }

    public void setActivityEndtime(Date activityEndtime) {
        this.activityEndtime = activityEndtime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityIsvalid(Integer activityIsvalid) {
        this.activityIsvalid = activityIsvalid;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityStarttime(Date activityStarttime) {
        this.activityStarttime = activityStarttime;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
