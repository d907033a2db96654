/*
 * Carries one record that links its own id to a main id, with a record time and a user's name and
 * nickname. It is a plain bean with no logic, and every field stays null until its setter is
 * called.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class NotifyInvalidRecord {

        private String invalidId;

        private String mainId;

        private Date recordTime;

        private String userName;

        private String nickName;

    public String getInvalidId() {
        return invalidId;
    }

    public String getMainId() {
        return mainId;
    }

    public String getNickName() {
        return nickName;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setInvalidId(String invalidId) {
        this.invalidId = invalidId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
