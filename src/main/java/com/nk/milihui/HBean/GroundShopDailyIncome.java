/*
 * Carries one day's figures for a shop: an id, the date, shopOwner, a set of Integer counters and
 * a set of double amounts. Each is read and written through plain accessors, with no checks or
 * derived values. The counters are Integer and start null, while the amounts are primitive double
 * and start at 0.0. An unset amount therefore cannot be told apart from a real zero.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class GroundShopDailyIncome {

    private String incomeId;

    /**
     * java.util.Date is mutable, and the getter and setter pass the same instance. Changing the
     * returned Date also changes this record.
     */
    private Date incomeDate;

    private String shopOwner;

    /**
     * Each Integer counter from here down to enterShopNum is null until set. Code that adds them
     * as int must handle null first.
     */
    private Integer shopReportNum;

    private Integer shopShowNum;

    private Integer goodShowNum;

    private Integer ensureIncomeNum;

    private Integer salesNum;

    private Integer enterShopNum;

    /**
     * The amounts use binary double, so adding 0.1 and 0.2 gives 0.30000000000000004 rather than
     * 0.3. Round before showing or comparing them.
     */
    private double salesAmount;

    private double applyDrawbackAmount;

    private double fullDecAmount;

    private double noThresholdAmount;

    private double ensureIncomeAmount;

    public double getApplyDrawbackAmount() {
        return applyDrawbackAmount;
    }

    public double getEnsureIncomeAmount() {
        return ensureIncomeAmount;
    }

    public Integer getEnsureIncomeNum() {
        return ensureIncomeNum;
    }

    public Integer getEnterShopNum() {
        return enterShopNum;
    }

    public double getFullDecAmount() {
        return fullDecAmount;
    }

    public Integer getGoodShowNum() {
        return goodShowNum;
    }

    public Date getIncomeDate() {
        return incomeDate;
    }

    public String getIncomeId() {
        return incomeId;
    }

    public double getNoThresholdAmount() {
        return noThresholdAmount;
    }

    public double getSalesAmount() {
        return salesAmount;
    }

    public Integer getSalesNum() {
        return salesNum;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public Integer getShopReportNum() {
        return shopReportNum;
    }

    public Integer getShopShowNum() {
        return shopShowNum;
    }

    public void setApplyDrawbackAmount(double applyDrawbackAmount) {
        this.applyDrawbackAmount = applyDrawbackAmount;
    }

    public void setEnsureIncomeAmount(double ensureIncomeAmount) {
        this.ensureIncomeAmount = ensureIncomeAmount;
    }

    public void setEnsureIncomeNum(Integer ensureIncomeNum) {
        this.ensureIncomeNum = ensureIncomeNum;
    }

    public void setEnterShopNum(Integer enterShopNum) {
        this.enterShopNum = enterShopNum;
    }

    public void setFullDecAmount(double fullDecAmount) {
        this.fullDecAmount = fullDecAmount;
    }

    public void setGoodShowNum(Integer goodShowNum) {
        this.goodShowNum = goodShowNum;
    }

    public void setIncomeDate(Date incomeDate) {
        this.incomeDate = incomeDate;
    }

    public void setIncomeId(String incomeId) {
        this.incomeId = incomeId;
    }

    public void setNoThresholdAmount(double noThresholdAmount) {
        this.noThresholdAmount = noThresholdAmount;
    }

    public void setSalesAmount(double salesAmount) {
        this.salesAmount = salesAmount;
    }

    public void setSalesNum(Integer salesNum) {
        this.salesNum = salesNum;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public void setShopReportNum(Integer shopReportNum) {
        this.shopReportNum = shopReportNum;
    }

    public void setShopShowNum(Integer shopShowNum) {
        this.shopShowNum = shopShowNum;
    }
}
