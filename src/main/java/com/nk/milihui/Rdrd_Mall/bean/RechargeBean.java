/*
 * Holds one recharge record as five plain fields with getters and setters and no logic.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class RechargeBean {
	private String rechargeId;			//充值id
	private String rechargeUser;		//充值用户
	private Date rechargeDate;		//充值时间
	private String rechargeState;		//充值状态
	/**
	 * The amount is a primitive double, so an unset amount reads as 0.0 and looks the same as an
	 * explicit zero. Binary floating point also stores most decimal fractions inexactly, for
	 * example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double rechargeAmount;			//充值数量
	public double getRechargeAmount() {
		return rechargeAmount;
	}
	public Date getRechargeDate() {
		return rechargeDate;
	}
	public String getRechargeId() {
		return rechargeId;
	}
	public String getRechargeState() {
		return rechargeState;
	}
	public String getRechargeUser() {
		return rechargeUser;
	}
	public void setRechargeAmount(double rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}
	public void setRechargeDate(Date rechargeDate) {
		this.rechargeDate = rechargeDate;
	}
	public void setRechargeId(String rechargeId) {
		this.rechargeId = rechargeId;
	}
	public void setRechargeState(String rechargeState) {
		this.rechargeState = rechargeState;
	}
	public void setRechargeUser(String rechargeUser) {
		this.rechargeUser = rechargeUser;
	}
	
	
	
	
	
}
