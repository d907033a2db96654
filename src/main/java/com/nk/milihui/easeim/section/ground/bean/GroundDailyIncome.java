/*
 * Holds one dated income entry for a ground: an amount, a date, the ground Id and an income Id,
 * with plain getters and setters.
 */
package com.nk.milihui.easeim.section.ground.bean;

import java.util.Date;

/**
 * Go Ground的 Wallet的 Income Daily Bean
 * 地面挣钱日账单
 */
public class GroundDailyIncome {

    private double incomeAmount; // 发生额
    /**
     * Null until setIncomeDate is called; the amount defaults to 0.0 as a primitive double.
     */
    private Date incomeDate;
    private String groundId; // 地面Id
    private String incomeId; // 收益Id

    public String getGroundId() {
        return groundId;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public Date getIncomeDate() {
        return incomeDate;
    }

    public String getIncomeId() {
        return incomeId;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setIncomeDate(Date incomeDate) {
        this.incomeDate = incomeDate;
    }

    public void setIncomeId(String incomeId) {
        this.incomeId = incomeId;
    }
}
