/*
 * Holds one deposit account movement: an id, the amount, the date, the balance recorded with it, a
 * numeric type and the owning username. All values are stored exactly as set, and no link between
 * amount and balance is computed here.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class DepositDetailBean {
    private String depositId;
    /**
     * Double amounts carry binary rounding, so totals that look equal can differ in their last
     * digits when compared with ==.
     */
    private double depositamount;
    private Date depositdate;
    private double depositnowamount; //当前的余额
    private Integer deposittype;
    private String username;

    public String getDepositId() {
        return depositId;
    }

    public double getDepositamount() {
        return depositamount;
    }

    public Date getDepositdate() {
        return depositdate;
    }

    public double getDepositnowamount() {
        return depositnowamount;
    }

    public Integer getDeposittype() {
        return deposittype;
    }

    public String getUsername() {
        return username;
    }

    public void setDepositId(String depositId) {
        this.depositId = depositId;
    }

    public void setDepositamount(double depositamount) {
        this.depositamount = depositamount;
    }

    public void setDepositdate(Date depositdate) {
        this.depositdate = depositdate;
    }

    public void setDepositnowamount(double depositnowamount) {
        this.depositnowamount = depositnowamount;
    }

    public void setDeposittype(Integer deposittype) {
        this.deposittype = deposittype;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
