/*
 * Holds one follow record linking a user account to a ground, with the ground's cover and name
 * copied in and a follow Id and type. It has plain getters and setters only.
 */
package com.nk.milihui.easeim.section.ground.bean;

public class GroundGuanZhuBean {

    private String groundCover; // 地面头像
    private String groundId; // 地面Id
    private String groundName; // 地面名称
    private String guanzhuId; // 关注Id
    /**
     * Boxed Integer, so null is possible until set, and comparing it with == against another
     * Integer compares references.
     */
    private Integer guanzhuType; // 关注类型
    private String userAccount; // 关注地面的用户


    public String getGroundCover() {
        return groundCover;
    }

    public String getGroundId() {
        return groundId;
    }

    public String getGroundName() {
        return groundName;
    }

    public String getGuanzhuId() {
        return guanzhuId;
    }

    public Integer getGuanzhuType() {
        return guanzhuType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setGroundCover(String groundCover) {
        this.groundCover = groundCover;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public void setGuanzhuId(String guanzhuId) {
        this.guanzhuId = guanzhuId;
    }

    public void setGuanzhuType(Integer guanzhuType) {
        this.guanzhuType = guanzhuType;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
