/*
 * Carries one deposit record: its id, the user account it belongs to and the amount, a primitive
 * double that reads 0.0 until set.
 */
package com.nk.milihui.HBean;

public class DepositBean {
    private double deposit;
    private String depositId;
    private String userAccount;
    public double getDeposit() {
        return deposit;
    }

    public String getDepositId() {
        return depositId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setDepositId(String depositId) {
        this.depositId = depositId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

}
