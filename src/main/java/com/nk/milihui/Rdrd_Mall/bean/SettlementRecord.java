/*
 * Holds one settlement request and its review outcome as plain fields with getters and setters. No
 * logic ties settlementState to reviewtime or nopassReason, so any rule such as "a rejected record
 * has a reason" must be kept by callers.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class SettlementRecord {
	private String settlementId;		//结账id
	private String settlementUsername;	//结账用户
	private String settlementMastername;//受理人id
	private String nopassReason;		//不通过原因
	/**
	 * The points are a primitive double, so an unset value reads as 0.0. Floating-point rounding
	 * applies when amounts are summed, for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double settlementPoint;			//结账点数
	/**
	 * Both times are held by reference, so changing a Date after setting it changes this record.
	 */
	private Date reviewtime;			//结账审核时间
	private Date creattime;				//结账申请时间
	private String settlementState;		//结账状态
	public Date getCreattime() {
		return creattime;
	}
	public String getNopassReason() {
		return nopassReason;
	}
	public Date getReviewtime() {
		return reviewtime;
	}
	public String getSettlementId() {
		return settlementId;
	}
	public String getSettlementMastername() {
		return settlementMastername;
	}
	public double getSettlementPoint() {
		return settlementPoint;
	}
	public String getSettlementState() {
		return settlementState;
	}
	public String getSettlementUsername() {
		return settlementUsername;
	}
	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}
	public void setNopassReason(String nopassReason) {
		this.nopassReason = nopassReason;
	}
	public void setReviewtime(Date reviewtime) {
		this.reviewtime = reviewtime;
	}
	public void setSettlementId(String settlementId) {
		this.settlementId = settlementId;
	}
	public void setSettlementMastername(String settlementMastername) {
		this.settlementMastername = settlementMastername;
	}
	public void setSettlementPoint(double settlementPoint) {
		this.settlementPoint = settlementPoint;
	}
	public void setSettlementState(String settlementState) {
		this.settlementState = settlementState;
	}
	public void setSettlementUsername(String settlementUsername) {
		this.settlementUsername = settlementUsername;
	}
	
}
