/*
 * Holds one contract record: the contracting user's identifiers and name, a phone number, two
 * image strings, a submit date, a validity flag, a deposit amount and a deposit payment flag. It
 * has only getters and setters. The three Integer fields are declared after getContractId, which
 * in Java changes nothing about how they are initialised or accessed.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 合同表实体类
 */
public class BaiChuangHuiContract {
    /**
     * contractUserAccount and contractUserId are separate strings; neither is derived from or
     * checked against the other.
     */
    private String contractId;
    private String contractUserAccount;
    private String contractUserId;
    private String contractUsername;
    private String telPhone;
    /**
     * Both image fields hold strings only; the class does not load or check what they refer to.
     */
    private String contractPosImg;
    private String contractNegImg;
    /**
     * Held by reference, so a caller that mutates the Date it passed in or read out changes this
     * record too.
     */
    private Date contractSubmitDate;

    public String getContractId() {
        return contractId;
    }

    private Integer contractIsvalid;

    /**
     * Boxed Integer, so the deposit is a whole number or null; no unit is fixed here.
     */
    private Integer deposit;

    /**
     * Separate from deposit and never updated by setDeposit, so callers set each field themselves.
     */
    private Integer depositIspay;

    public Integer getContractIsvalid() {
        return contractIsvalid;
    }

    public String getContractNegImg() {
        return contractNegImg;
    }

    public String getContractPosImg() {
        return contractPosImg;
    }

    public Date getContractSubmitDate() {
        return contractSubmitDate;
    }

    public String getContractUsername() {
        return contractUsername;
    }

    public Integer getDeposit() {
        return deposit;
    }

    public Integer getDepositIspay() {
        return depositIspay;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractUserAccount() {
        return contractUserAccount;
    }

    public String getContractUserId() {
        return contractUserId;
    }

    public void setContractUserId(String contractUserId) {
        this.contractUserId = contractUserId;
    }

    public void setContractUserAccount(String contractUserAccount) {
        this.contractUserAccount = contractUserAccount;
    }

    public void setContractIsvalid(Integer contractIsvalid) {
        this.contractIsvalid = contractIsvalid;
    }

    public void setContractNegImg(String contractNegImg) {
        this.contractNegImg = contractNegImg;
    }

    public void setContractPosImg(String contractPosImg) {
        this.contractPosImg = contractPosImg;
    }

    public void setContractSubmitDate(Date contractSubmitDate) {
        this.contractSubmitDate = contractSubmitDate;
    }

    public void setContractUsername(String contractUsername) {
        this.contractUsername = contractUsername;
    }

    public void setDeposit(Integer deposit) {
        this.deposit = deposit;
    }

    public void setDepositIspay(Integer depositIspay) {
        this.depositIspay = depositIspay;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
