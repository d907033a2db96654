/*
 * Holds one answer record together with copies of a few task fields, as a flat set of independent
 * properties filled through setters and read through getters. No constructor is declared, so
 * Java's implicit no-arg one leaves strings and dates null and both doubles at 0.0. Nothing here
 * relates answerPrice to answerPricepercent or to any task's unit price, so any such figure is
 * worked out and set by the caller.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class TaskCenterLongAnswer {

	private String answerArbitrationresult;
	private Date answerCreattime;
	private String answerCreatuser;
	private String answerExceptionstate;
	private Date answerGettime;
	private String answerId;
	private String answerImgurl;
	private String answerNopassreason;
	/**
	 * Both price fields are primitive doubles, so an answer built without them reads 0.0 rather
	 * than null.
	 */
	private double answerPrice;
	private double answerPricepercent;
	private Date answerReviewtime;
	private String answerType;
	private String answerUserid;
	private String nickname;
	private String nopassImg;
	/**
	 * Spelled with a capital U, so its bean property is taskCreatUser, while TaskCenterLong and
	 * TaskCenterLongLocal expose taskCreatuser; name-based mapping treats the two as different
	 * properties.
	 */
	private String taskCreatUser;
	private String taskId;
	private String taskTitle;
	private String taskType;

	public String getAnswerArbitrationresult() {
		return answerArbitrationresult;
	}

	/**
	 * Returns the stored Date object itself rather than a copy.
	 */
	public Date getAnswerCreattime() {
		return answerCreattime;
	}

	public String getAnswerCreatuser() {
		return answerCreatuser;
	}

	public String getAnswerExceptionstate() {
		return answerExceptionstate;
	}

	public Date getAnswerGettime() {
		return answerGettime;
	}

	public String getAnswerId() {
		return answerId;
	}

	public String getAnswerImgurl() {
		return answerImgurl;
	}

	public String getAnswerNopassreason() {
		return answerNopassreason;
	}

	public double getAnswerPrice() {
		return answerPrice;
	}

	public double getAnswerPricepercent() {
		return answerPricepercent;
	}

	public Date getAnswerReviewtime() {
		return answerReviewtime;
	}

	public String getAnswerType() {
		return answerType;
	}

	public String getAnswerUserid() {
		return answerUserid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getNopassImg() {
		return nopassImg;
	}

	public String getTaskCreatUser() {
		return taskCreatUser;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setAnswerArbitrationresult(String answerArbitrationresult) {
		this.answerArbitrationresult = answerArbitrationresult;
	}

	/**
	 * Keeps the given Date reference, so later changes to that object show through the getter.
	 */
	public void setAnswerCreattime(Date answerCreattime) {
		this.answerCreattime = answerCreattime;
	}

	public void setAnswerCreatuser(String answerCreatuser) {
		this.answerCreatuser = answerCreatuser;
	}

	public void setAnswerExceptionstate(String answerExceptionstate) {
		this.answerExceptionstate = answerExceptionstate;
	}

	public void setAnswerGettime(Date answerGettime) {
		this.answerGettime = answerGettime;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public void setAnswerImgurl(String answerImgurl) {
		this.answerImgurl = answerImgurl;
	}

	public void setAnswerNopassreason(String answerNopassreason) {
		this.answerNopassreason = answerNopassreason;
	}

	public void setAnswerPrice(double answerPrice) {
		this.answerPrice = answerPrice;
	}

	/**
	 * No check ties this value to answerPrice; the two can be set in any order and to any values.
	 */
	public void setAnswerPricepercent(double answerPricepercent) {
		this.answerPricepercent = answerPricepercent;
	}

	public void setAnswerReviewtime(Date answerReviewtime) {
		this.answerReviewtime = answerReviewtime;
	}

	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}

	public void setAnswerUserid(String answerUserid) {
		this.answerUserid = answerUserid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNopassImg(String nopassImg) {
		this.nopassImg = nopassImg;
	}

	public void setTaskCreatUser(String taskCreatUser) {
		this.taskCreatUser = taskCreatUser;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

}
