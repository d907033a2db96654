/*
 * Carries one task row as a mutable set of properties: callers create it empty, fill it through
 * setters and read it back through getters, and no logic links one field to another. Counters and
 * flags are boxed Integer, so each starts as null and can stay null, while the two double fields
 * start at 0.0 and cannot tell unset from zero. Date fields are stored and handed back as the same
 * instance the caller passed in.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * No constructor is declared, so Java supplies a public no-arg one and every field begins at its
 * default value.
 */
public class TaskCenterLong {

	/**
	 * TaskCenterLongLocal has no such property, so a property-by-property copy into that bean
	 * leaves this value behind.
	 */
	private Integer addedServiceState;
	private String taskAppname;
	/**
	 * Each count field is independent: setting one never updates another, so any sum or ordering
	 * among them is kept only by whoever sets them.
	 */
	private Integer taskArbitrationnum;
	private Integer taskAttribute;
	private Integer taskCancellednum;
	private Integer taskCompletednum;
	/**
	 * The Date reference itself is kept, not a copy, so changing that Date object later also
	 * changes what getTaskCreattime returns.
	 */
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
	/**
	 * TaskCenterLongLocal has no matching property, so a name-based copy into that bean leaves
	 * this out.
	 */
	private String taskPassword;
	private Date taskPausetime;
	/**
	 * Primitive double, so an unset value reads 0.0, the same as an explicit zero.
	 */
	private double taskPercent;
	private String taskQRimgurl;
	private Integer taskReceivednum;
	/**
	 * taskRecommend and taskTopping, like addedServiceState, appear only in this bean and not in
	 * TaskCenterLongLocal.
	 */
	private Integer taskRecommend;
	private Integer taskReportednum;
	private String taskResult;
	private String taskReviewer;
	private Date taskReviewtime;
	private String taskState;
	private Integer taskTimelimit;
	private String taskTitle;
	private Integer taskTopping;
	private String taskType;
	private double taskUnitprice;

	/**
	 * Returns null if the setter was never called, and unboxing that result into an int at the
	 * call site then throws NullPointerException.
	 */
	public Integer getAddedServiceState() {
		return addedServiceState;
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

	/**
	 * Hands back the stored Date instance itself, so a caller that mutates it alters this bean.
	 */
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

	public String getTaskPassword() {
		return taskPassword;
	}

	public Date getTaskPausetime() {
		return taskPausetime;
	}

	/**
	 * Reads 0.0 both when the value was set to zero and when it was never set.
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

	public Integer getTaskRecommend() {
		return taskRecommend;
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

	public Integer getTaskTopping() {
		return taskTopping;
	}

	public String getTaskType() {
		return taskType;
	}

	public double getTaskUnitprice() {
		return taskUnitprice;
	}

	/**
	 * Accepts null, which later makes the getter return null; no range or value check is made.
	 */
	public void setAddedServiceState(Integer addedServiceState) {
		this.addedServiceState = addedServiceState;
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

	/**
	 * Keeps the caller's Date reference, so the caller and this bean share one object afterwards.
	 */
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

	public void setTaskPassword(String taskPassword) {
		this.taskPassword = taskPassword;
	}

	public void setTaskPausetime(Date taskPausetime) {
		this.taskPausetime = taskPausetime;
	}

	/**
	 * Any double is accepted as given, including negatives and NaN; nothing clamps it to a range.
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

	public void setTaskRecommend(Integer taskRecommend) {
		this.taskRecommend = taskRecommend;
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
	 * Any string, null or empty included, is stored unchanged; this bean does not restrict which
	 * states are allowed.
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

	public void setTaskTopping(Integer taskTopping) {
		this.taskTopping = taskTopping;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	/**
	 * Stored without rounding, so a value like 0.1 keeps its binary floating-point approximation.
	 */
	public void setTaskUnitprice(double taskUnitprice) {
		this.taskUnitprice = taskUnitprice;
	}

}
