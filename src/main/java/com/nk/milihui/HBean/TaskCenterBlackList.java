/*
 * Holds one blacklist entry: an id, a time, a user's name, nickname and head image, and a
 * reviewer. It is a plain bean, and every field stays null until its setter runs.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class TaskCenterBlackList {
    private String id;

    private Date blacktime;

    private String headimg;

    private String nickname;

    private String reviewer;

    private String username;

    public Date getBlacktime() {
        return blacktime;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The Date is kept by reference, so changing the passed object afterwards also changes this
     * entry's time.
     */
    public void setBlacktime(Date blacktime) {
        this.blacktime = blacktime;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
