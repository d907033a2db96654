/*
 * A plain bean with a getter and setter for each of its seven fields and no logic. Every value,
 * including the Date, is stored and returned as given.
 */
package com.nk.milihui.HBean;

import java.util.Date;

/**
 * 工单的一条回复
 */
public class PublicReviewItem {
    private String id;
    private String reviewId;
    /**
     * time is a java.util.Date, so its text form depends on whatever formats it.
     */
    private Date time;
    private String content;
    /**
     * image is a single string, not a list.
     */
    private String image;
    /**
     * sendUser and sendNickName are separate fields and are set separately.
     */
    private String sendUser;
    private String sendNickName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }
}
