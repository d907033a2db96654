/*
 * Holds one report and its review as plain fields, each with a getter and a setter and no logic
 * linking them. The review fields (reviewresult, reviewer, reviewtime) are set independently of
 * the report fields and of reportstate. Any consistency between them, such as a result always
 * having a reviewer and a time, depends entirely on the callers. Every field starts null.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class ReportTable {
	private String report_id;		//举报id
	/**
	 * reporteduser and username are both plain Strings, so passing the two ids to the wrong
	 * setters still compiles and is not caught here.
	 */
	private String reporteduser;	//被举报者id
	private String username;		//举报者id
	private String bereportid;		//被举报内容的id
	private String reporttype;		//举报类型
	private String reportreason;	//举报原因
	private String reportimg;		//举报图片
	private String reviewresult;	//审核结果
	private String reviewer;		//审核人
	/**
	 * The review and report times are held by reference. Mutating a Date after setting it, or one
	 * returned by a getter, changes this record too.
	 */
	private Date reviewtime;		//审核时间
	private String reportstate;		//举报状态
	private String groundId;		//当地圈内容id
	private Date reporttime;		//举报时间
	public String getBereportid() {
		return bereportid;
	}
	public String getGroundId() {
		return groundId;
	}
	public String getReport_id() {
		return report_id;
	}
	public String getReporteduser() {
		return reporteduser;
	}
	public String getReportimg() {
		return reportimg;
	}
	public String getReportreason() {
		return reportreason;
	}
	public String getReportstate() {
		return reportstate;
	}
	public Date getReporttime() {
		return reporttime;
	}
	public String getReporttype() {
		return reporttype;
	}
	public String getReviewer() {
		return reviewer;
	}
	public String getReviewresult() {
		return reviewresult;
	}
	public Date getReviewtime() {
		return reviewtime;
	}
	public String getUsername() {
		return username;
	}
	public void setBereportid(String bereportid) {
		this.bereportid = bereportid;
	}
	public void setGroundId(String groundId) {
		this.groundId = groundId;
	}
	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}
	public void setReporteduser(String reporteduser) {
		this.reporteduser = reporteduser;
	}
	public void setReportimg(String reportimg) {
		this.reportimg = reportimg;
	}
	public void setReportreason(String reportreason) {
		this.reportreason = reportreason;
	}
	public void setReportstate(String reportstate) {
		this.reportstate = reportstate;
	}
	public void setReporttime(Date reporttime) {
		this.reporttime = reporttime;
	}
	public void setReporttype(String reporttype) {
		this.reporttype = reporttype;
	}
	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}
	public void setReviewresult(String reviewresult) {
		this.reviewresult = reviewresult;
	}
	public void setReviewtime(Date reviewtime) {
		this.reviewtime = reviewtime;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
