/*
 * Holds one booking selection as plain fields with getters and setters: a date, a precision
 * string, and start and end values.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class SelectDateBean {
	private Date yuYueDate;		//预约时间
	private String precision;	//预约精度
	/**
	 * Start and end are boxed Integers that may be null. Nothing here checks that the start comes
	 * before the end.
	 */
	private Integer yuYueStart;	//预约起始时间
	private Integer yuYueEnd;	//预约截止时间
	public String getPrecision() {
		return precision;
	}
	public Date getYuYueDate() {
		return yuYueDate;
	}
	public Integer getYuYueEnd() {
		return yuYueEnd;
	}
	public Integer getYuYueStart() {
		return yuYueStart;
	}
	public void setPrecision(String precision) {
		this.precision = precision;
	}
	public void setYuYueDate(Date yuYueDate) {
		this.yuYueDate = yuYueDate;
	}
	public void setYuYueEnd(Integer yuYueEnd) {
		this.yuYueEnd = yuYueEnd;
	}
	public void setYuYueStart(Integer yuYueStart) {
		this.yuYueStart = yuYueStart;
	}
	
	
}
