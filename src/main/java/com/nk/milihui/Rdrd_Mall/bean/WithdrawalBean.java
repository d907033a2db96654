/*
 * Holds one withdrawal request (who asked, amount, state, dates, transferor, an image path and a
 * failure reason), each field with a plain getter and setter that store values as given.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class WithdrawalBean {
	
	private String withdrawalId;

    private String withdrawalUser;

    private String transferor;

    /**
     * Primitive double, so it reads 0.0 until set and cannot be null; binary floating point cannot
     * hold amounts such as 0.1 exactly, so sums of several amounts can drift by tiny fractions.
     */
    private double withdrawalAmount;

    private String withdrawalState;

    private Date withdrawalDate;

    private Date transferTime;

    private String collectioncodeImg;

    private String failureReason;

	public String getCollectioncodeImg() {
		return collectioncodeImg;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public Date getTransferTime() {
		return transferTime;
	}

	public String getTransferor() {
		return transferor;
	}

	public double getWithdrawalAmount() {
		return withdrawalAmount;
	}

	public Date getWithdrawalDate() {
		return withdrawalDate;
	}

	public String getWithdrawalId() {
		return withdrawalId;
	}

	public String getWithdrawalState() {
		return withdrawalState;
	}

	public String getWithdrawalUser() {
		return withdrawalUser;
	}

	public void setCollectioncodeImg(String collectioncodeImg) {
		this.collectioncodeImg = collectioncodeImg;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public void setTransferTime(Date transferTime) {
		// Stores the caller's Date reference, not a copy, and transferTime and withdrawalDate stay
		// null until they are set.
		this.transferTime = transferTime;
	}

	public void setTransferor(String transferor) {
		this.transferor = transferor;
	}

	public void setWithdrawalAmount(double withdrawalAmount) {
		this.withdrawalAmount = withdrawalAmount;
	}

	public void setWithdrawalDate(Date withdrawalDate) {
		this.withdrawalDate = withdrawalDate;
	}

	public void setWithdrawalId(String withdrawalId) {
		this.withdrawalId = withdrawalId;
	}

	public void setWithdrawalState(String withdrawalState) {
		// Kept as a plain String with no check against any set of allowed states.
		this.withdrawalState = withdrawalState;
	}

	public void setWithdrawalUser(String withdrawalUser) {
		this.withdrawalUser = withdrawalUser;
	}

}
