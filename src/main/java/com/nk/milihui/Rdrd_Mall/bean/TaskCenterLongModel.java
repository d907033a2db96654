/*
 * Holds the fields of one task template as independent properties filled by setters and read by
 * getters, with no logic tying them together. Every number here is a primitive int or double, so
 * unlike TaskCenterLong's boxed Integer counts none can be null and each reads 0 until set.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class TaskCenterLongModel {

	private String qrImgPath;
	private String sampleImgPath;
	private String taskAppname;
	/**
	 * Primitive ints default to 0, so a model whose setters were skipped reports zero rather than
	 * signalling a missing value.
	 */
	private int taskFrequency;
	private String taskIntroduction;
	/**
	 * Typed as a String, so any value, null or empty included, is accepted; this bean parses and
	 * checks none of it.
	 */
	private String taskIsIdNeed;
	private String taskLink;
	private String taskModelId;
	private int taskNum;
	private int taskTimelimit;
	private String taskTitle;
	private String taskType;
	private double taskUnitprice;
	/**
	 * Stored as a plain int with no check, so zero or negative counts are accepted.
	 */
	private int taskValidDays;

	public TaskCenterLongModel() {
		super();
	}

	public String getQrImgPath() {
		return qrImgPath;
	}

	public String getSampleImgPath() {
		return sampleImgPath;
	}

	public String getTaskAppname() {
		return taskAppname;
	}

	public int getTaskFrequency() {
		return taskFrequency;
	}

	public String getTaskIntroduction() {
		return taskIntroduction;
	}

	public String getTaskIsIdNeed() {
		return taskIsIdNeed;
	}

	public String getTaskLink() {
		return taskLink;
	}

	public String getTaskModelId() {
		return taskModelId;
	}

	public int getTaskNum() {
		return taskNum;
	}

	public int getTaskTimelimit() {
		return taskTimelimit;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public String getTaskType() {
		return taskType;
	}

	public double getTaskUnitprice() {
		return taskUnitprice;
	}

	public int getTaskValidDays() {
		return taskValidDays;
	}

	public void setQrImgPath(String qrImgPath) {
		this.qrImgPath = qrImgPath;
	}

	public void setSampleImgPath(String sampleImgPath) {
		this.sampleImgPath = sampleImgPath;
	}

	public void setTaskAppname(String taskAppname) {
		this.taskAppname = taskAppname;
	}

	public void setTaskFrequency(int taskFrequency) {
		this.taskFrequency = taskFrequency;
	}

	public void setTaskIntroduction(String taskIntroduction) {
		this.taskIntroduction = taskIntroduction;
	}

	public void setTaskIsIdNeed(String taskIsIdNeed) {
		this.taskIsIdNeed = taskIsIdNeed;
	}

	public void setTaskLink(String taskLink) {
		this.taskLink = taskLink;
	}

	public void setTaskModelId(String taskModelId) {
		this.taskModelId = taskModelId;
	}

	public void setTaskNum(int taskNum) {
		this.taskNum = taskNum;
	}

	public void setTaskTimelimit(int taskTimelimit) {
		this.taskTimelimit = taskTimelimit;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	/**
	 * Stored unchanged as a double, with no rounding or range check.
	 */
	public void setTaskUnitprice(double taskUnitprice) {
		this.taskUnitprice = taskUnitprice;
	}

	public void setTaskValidDays(int taskValidDays) {
		this.taskValidDays = taskValidDays;
	}

}
