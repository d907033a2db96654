/*
 * Describes one blacklist entry: the user's id, name, nickname and avatar, the reason, the
 * reviewer, and the review and unseal times, with plain accessors.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class BlackList {
    private String blacklist_id;
    private String headimg;
    private String nickname;
    /**
     * Printed after a fixed label in the list row.
     */
    private String reason;
    private String reviewer;
    /**
     * The violation list shows this as its date line and hides that line when it is null.
     */
    private Date reviewtime;
    /**
     * Shown as the unseal line, which is hidden when this is null.
     */
    private Date unsealtime;
    private String username;

    public String getBlacklist_id() {
        return blacklist_id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReason() {
        return reason;
    }

    public String getReviewer() {
        return reviewer;
    }

    public Date getReviewtime() {
        return reviewtime;
    }

    public Date getUnsealtime() {
        return unsealtime;
    }

    public String getUsername() {
        return username;
    }

    public void setBlacklist_id(String blacklist_id) {
        this.blacklist_id = blacklist_id;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void setReviewtime(Date reviewtime) {
        this.reviewtime = reviewtime;
    }

    public void setUnsealtime(Date unsealtime) {
        this.unsealtime = unsealtime;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
