/*
 * Carries one task row as independent mutable properties, close to TaskCenterLong but with an
 * extra taskApplytime and without addedServiceState, taskPassword, taskRecommend or taskTopping.
 * Objects are built empty through the no-arg constructor and then filled with setters, and no
 * method derives one field from another. Integer and Date fields start null and doubles start at
 * 0.0, and Date values are kept as the exact instances passed in.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * equals and hashCode are not overridden, so two instances holding identical values are still
 * unequal unless they are the same object.
 */
public class TaskCenterLongLocal {

	/**
	 * The only field with no counterpart in TaskCenterLong, so a name-based copy from that bean
	 * leaves it null.
	 */
	private Date taskApplytime;
	private String taskAppname;
	/**
	 * The count fields are boxed, so each can be null, and arithmetic on an unset one throws
	 * NullPointerException when it is unboxed.
	 */
	private Integer taskArbitrationnum;
	private Integer taskAttribute;
	private Integer taskCancellednum;
	private Integer taskCompletednum;
	private Date taskCreattime;
	private String taskCreatuser;
	private Date taskEndtime;
	private Integer taskFrequency;
	private String taskHeadimg;
	private String taskId;
	private String taskImgurl;
	private String taskIntroduction;
	private Integer taskIsneeduserid;
	private Date taskLatestreceivedtime;
	private String taskLink;
	private Integer taskNopassednum;
	private Integer taskNum;
	private Integer taskPassednum;
	private Date taskPausetime;
	/**
	 * Primitive doubles, unlike the boxed counts, can never be null and read 0.0 until set.
	 */
	private double taskPercent;
	private String taskQRimgurl;
	private Integer taskReceivednum;
	private Integer taskReportednum;
	private String taskResult;
	private String taskReviewer;
	private Date taskReviewtime;
	private String taskState;
	private Integer taskTimelimit;
	private String taskTitle;
	private String taskType;
	private double taskUnitprice;

	/**
	 * Calls only Object's constructor and initialises no field here, so all fields keep Java's
	 * default values.
	 */
	public TaskCenterLongLocal() {
		super();
	}

	/**
	 * Returns the stored Date instance, or null if the setter was never called.
	 */
	public Date getTaskApplytime() {
		return taskApplytime;
	}

	public String getTaskAppname() {
		return taskAppname;
	}

	public Integer getTaskArbitrationnum() {
		return taskArbitrationnum;
	}

	public Integer getTaskAttribute() {
		return taskAttribute;
	}

	public Integer getTaskCancellednum() {
		return taskCancellednum;
	}

	public Integer getTaskCompletednum() {
		return taskCompletednum;
	}

	public Date getTaskCreattime() {
		return taskCreattime;
	}

	public String getTaskCreatuser() {
		return taskCreatuser;
	}

	public Date getTaskEndtime() {
		return taskEndtime;
	}

	public Integer getTaskFrequency() {
		return taskFrequency;
	}

	public String getTaskHeadimg() {
		return taskHeadimg;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskImgurl() {
		return taskImgurl;
	}

	public String getTaskIntroduction() {
		return taskIntroduction;
	}

	/**
	 * Returns null when unset, and comparing the result with == against another Integer compares
	 * references, so equals or intValue gives the reliable comparison.
	 */
	public Integer getTaskIsneeduserid() {
		return taskIsneeduserid;
	}

	public Date getTaskLatestreceivedtime() {
		return taskLatestreceivedtime;
	}

	public String getTaskLink() {
		return taskLink;
	}

	public Integer getTaskNopassednum() {
		return taskNopassednum;
	}

	public Integer getTaskNum() {
		return taskNum;
	}

	public Integer getTaskPassednum() {
		return taskPassednum;
	}

	public Date getTaskPausetime() {
		return taskPausetime;
	}

	/**
	 * Gives 0.0 for a bean that never had this set, which is indistinguishable from an explicit
	 * zero.
	 */
	public double getTaskPercent() {
		return taskPercent;
	}

	public String getTaskQRimgurl() {
		return taskQRimgurl;
	}

	public Integer getTaskReceivednum() {
		return taskReceivednum;
	}

	public Integer getTaskReportednum() {
		return taskReportednum;
	}

	public String getTaskResult() {
		return taskResult;
	}

	public String getTaskReviewer() {
		return taskReviewer;
	}

	public Date getTaskReviewtime() {
		return taskReviewtime;
	}

	public String getTaskState() {
		return taskState;
	}

	public Integer getTaskTimelimit() {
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

	/**
	 * Stores the caller's Date reference directly, so the caller and this bean share the same
	 * mutable object.
	 */
	public void setTaskApplytime(Date taskApplytime) {
		this.taskApplytime = taskApplytime;
	}

	public void setTaskAppname(String taskAppname) {
		this.taskAppname = taskAppname;
	}

	public void setTaskArbitrationnum(Integer taskArbitrationnum) {
		this.taskArbitrationnum = taskArbitrationnum;
	}

	public void setTaskAttribute(Integer taskAttribute) {
		this.taskAttribute = taskAttribute;
	}

	public void setTaskCancellednum(Integer taskCancellednum) {
		this.taskCancellednum = taskCancellednum;
	}

	public void setTaskCompletednum(Integer taskCompletednum) {
		this.taskCompletednum = taskCompletednum;
	}

	public void setTaskCreattime(Date taskCreattime) {
		this.taskCreattime = taskCreattime;
	}

	public void setTaskCreatuser(String taskCreatuser) {
		this.taskCreatuser = taskCreatuser;
	}

	public void setTaskEndtime(Date taskEndtime) {
		this.taskEndtime = taskEndtime;
	}

	public void setTaskFrequency(Integer taskFrequency) {
		this.taskFrequency = taskFrequency;
	}

	public void setTaskHeadimg(String taskHeadimg) {
		this.taskHeadimg = taskHeadimg;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskImgurl(String taskImgurl) {
		this.taskImgurl = taskImgurl;
	}

	public void setTaskIntroduction(String taskIntroduction) {
		this.taskIntroduction = taskIntroduction;
	}

	/**
	 * Accepts any Integer, null included, with no check on its range.
	 */
	public void setTaskIsneeduserid(Integer taskIsneeduserid) {
		this.taskIsneeduserid = taskIsneeduserid;
	}

	public void setTaskLatestreceivedtime(Date taskLatestreceivedtime) {
		this.taskLatestreceivedtime = taskLatestreceivedtime;
	}

	public void setTaskLink(String taskLink) {
		this.taskLink = taskLink;
	}

	public void setTaskNopassednum(Integer taskNopassednum) {
		this.taskNopassednum = taskNopassednum;
	}

	public void setTaskNum(Integer taskNum) {
		this.taskNum = taskNum;
	}

	public void setTaskPassednum(Integer taskPassednum) {
		this.taskPassednum = taskPassednum;
	}

	public void setTaskPausetime(Date taskPausetime) {
		this.taskPausetime = taskPausetime;
	}

	/**
	 * Any double is stored unchanged with no range check, so out-of-range values are kept as
	 * given.
	 */
	public void setTaskPercent(double taskPercent) {
		this.taskPercent = taskPercent;
	}

	public void setTaskQRimgurl(String taskQRimgurl) {
		this.taskQRimgurl = taskQRimgurl;
	}

	public void setTaskReceivednum(Integer taskReceivednum) {
		this.taskReceivednum = taskReceivednum;
	}

	public void setTaskReportednum(Integer taskReportednum) {
		this.taskReportednum = taskReportednum;
	}

	public void setTaskResult(String taskResult) {
		this.taskResult = taskResult;
	}

	public void setTaskReviewer(String taskReviewer) {
		this.taskReviewer = taskReviewer;
	}

	public void setTaskReviewtime(Date taskReviewtime) {
		this.taskReviewtime = taskReviewtime;
	}

	/**
	 * Stores any string, null or empty included; this bean defines no set of permitted states.
	 */
	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	public void setTaskTimelimit(Integer taskTimelimit) {
		this.taskTimelimit = taskTimelimit;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	/**
	 * Stored as a binary double, so decimal amounts such as 0.1 are kept only approximately.
	 */
	public void setTaskUnitprice(double taskUnitprice) {
		this.taskUnitprice = taskUnitprice;
	}

}
