/*
 * Holds one public review as a plain bean, with identifiers, participating and creating users, a
 * time span, a state and title, a type, and three result tallies. There is no logic: values are
 * only set and read through accessors. Nothing checks that the end time follows the start time or
 * that the tallies are consistent.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class PublicReview {
    private  String  id;
    private  String partUser ;
    private  String  reviewId;
    private Date startTime;
    private Date endTime;
    private  String  state;
    private  String title;
    /**
     * The type and the three tallies are primitive int, so an unset value reads as 0, while the
     * String and Date fields read as null.
     */
    private  int  type;
    private int positiveNum;
    private  int negtiveNum;
    private int neutralNum;
    private String creatUser;

    public  String getCreatUser(){
        return this.creatUser;
    }
    public void setCreatUser( String creatUser){
        this.creatUser =creatUser;
    }

    public String getId() {
        return id;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getPartUser() {
        return partUser;
    }

    public int getPositiveNum() {
        return positiveNum;
    }

    public String getReviewId() {
        return reviewId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPartUser(String partUser) {
        this.partUser = partUser;
    }

    /**
     * No check stops a negative tally from being stored.
     */
    public void setPositiveNum(int positiveNum) {
        this.positiveNum = positiveNum;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNegtiveNum() {
        return negtiveNum;
    }

    public void setNegtiveNum(int negtiveNum) {
        this.negtiveNum = negtiveNum;
    }

    public int getNeutralNum() {
        return neutralNum;
    }

    public void setNeutralNum(int neutralNum) {
        this.neutralNum = neutralNum;
    }

}
