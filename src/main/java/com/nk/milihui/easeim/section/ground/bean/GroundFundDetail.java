/*
 * Records one change to a ground's fund: the amount, time, type text, ground Id, income-or-expense
 * type and the balance after the change. It only stores values; no balance is computed here.
 */
package com.nk.milihui.easeim.section.ground.bean;

import java.util.Date;

/**
 * Go Ground的 Wallet的 Wallet Money Bean
 * Enterprise Out 企业资金收益列表
 */
public class GroundFundDetail {

    /**
     * The change amount and nowAmount are set separately, so nothing here checks that they agree.
     */
    private double fundAmount; //资金变更额
    private Date fundDate; //交易时间
    private String fundId; // 资金变更Id
    private String fundType; // 变更说明
    private String groundId; // 地面Id
    /**
     * Boxed Integer, so it can be null, and unboxing it into an int throws NullPointerException.
     */
    private Integer inOutType; // 收支类型
    private double nowAmount; // 当前资金余额

    public double getFundAmount() {
        return fundAmount;
    }

    public Date getFundDate() {
        return fundDate;
    }

    public String getFundId() {
        return fundId;
    }

    public String getFundType() {
        return fundType;
    }

    public String getGroundId() {
        return groundId;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public double getNowAmount() {
        return nowAmount;
    }

    public void setFundAmount(double fundAmount) {
        this.fundAmount = fundAmount;
    }

    public void setFundDate(Date fundDate) {
        this.fundDate = fundDate;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public void setNowAmount(double nowAmount) {
        this.nowAmount = nowAmount;
    }
}
