/*
 * Holds one gold coin record: a creation date, a point count, the remaining count, a text field,
 * an id, an in/out type and a username. The counts are int, so they hold whole numbers only and
 * read 0 until set, never null.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 历史金币明细bean
 */

public class GoldCoinBean {
    private Date dateCreat;
    /**
     * Int values wrap past 2147483647 instead of failing, so a very large sum turns negative.
     */
    private int goldPoint;
    private int goldRemain;
    private String goldStr;
    private String id;
    private int inOutType;
    private String username;

    public Date getDateCreat() {
        return dateCreat;
    }

    public int getGoldPoint() {
        return goldPoint;
    }

    public int getGoldRemain() {
        return goldRemain;
    }

    public String getGoldStr() {
        return goldStr;
    }

    public String getId() {
        return id;
    }

    public int getInOutType() {
        return inOutType;
    }

    public String getUsername() {
        return username;
    }

    public void setDateCreat(Date dateCreat) {
        this.dateCreat = dateCreat;
    }

    public void setGoldPoint(int goldPoint) {
        this.goldPoint = goldPoint;
    }

    public void setGoldRemain(int goldRemain) {
        this.goldRemain = goldRemain;
    }

    public void setGoldStr(String goldStr) {
        this.goldStr = goldStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInOutType(int inOutType) {
        this.inOutType = inOutType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
