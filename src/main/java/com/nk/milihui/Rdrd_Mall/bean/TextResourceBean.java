/*
 * Carries one text entry with its counters, review outcome and author display data as plain
 * fields, each with a getter and setter, and no setter changes or checks its argument. Every field
 * is an object type, so any of them can be null until set. That includes the like, comment and
 * share counts and the state, which throw NullPointerException if unboxed while null. Date fields
 * are stored by reference, so later changes to a passed-in Date show through the getter.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class TextResourceBean {
	
    private String textid;

    private String textuser;

    private String textreviewer;

    private String textcatagory;

    /**
     * Starts as null rather than 0, so a caller that increments it must set a starting value
     * first.
     */
    private Integer textlikecount;

    private Integer textcommentcount;

    private Integer texttype;

    private Integer textsharecount;

    private String textcontent;

    private Date textcreatdate;

    /**
     * Integer, so comparing two values with == compares object references; compare with equals or
     * after unboxing.
     */
    private Integer textstate;

    private String textimgurl;

    private Date textreviewtime;

    private String failreason;
    
    private String nickname;
    
    private String headimg;
    
    private String baseurl;

	public String getBaseurl() {
		return baseurl;
	}

	public String getFailreason() {
		return failreason;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTextcatagory() {
		return textcatagory;
	}

	public Integer getTextcommentcount() {
		return textcommentcount;
	}

	public String getTextcontent() {
		return textcontent;
	}

	public Date getTextcreatdate() {
		return textcreatdate;
	}

	public String getTextid() {
		return textid;
	}

	public String getTextimgurl() {
		return textimgurl;
	}

	public Integer getTextlikecount() {
		return textlikecount;
	}

	public String getTextreviewer() {
		return textreviewer;
	}

	public Date getTextreviewtime() {
		return textreviewtime;
	}

	public Integer getTextsharecount() {
		return textsharecount;
	}

	public Integer getTextstate() {
		return textstate;
	}

	public Integer getTexttype() {
		return texttype;
	}

	public String getTextuser() {
		return textuser;
	}

	public void setBaseurl(String baseurl) {
		this.baseurl = baseurl;
	}

	public void setFailreason(String failreason) {
		this.failreason = failreason;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setTextcatagory(String textcatagory) {
		this.textcatagory = textcatagory;
	}

	public void setTextcommentcount(Integer textcommentcount) {
		this.textcommentcount = textcommentcount;
	}

	public void setTextcontent(String textcontent) {
		this.textcontent = textcontent;
	}

	public void setTextcreatdate(Date textcreatdate) {
		// Keeps the caller's Date object rather than a copy, so mutating that object afterwards
		// also changes this bean.
		this.textcreatdate = textcreatdate;
	}

	public void setTextid(String textid) {
		// Stored without trimming, unlike setMainId in TaskMainInfo.
		this.textid = textid;
	}

	public void setTextimgurl(String textimgurl) {
		this.textimgurl = textimgurl;
	}

	public void setTextlikecount(Integer textlikecount) {
		this.textlikecount = textlikecount;
	}

	public void setTextreviewer(String textreviewer) {
		this.textreviewer = textreviewer;
	}

	public void setTextreviewtime(Date textreviewtime) {
		this.textreviewtime = textreviewtime;
	}

	public void setTextsharecount(Integer textsharecount) {
		this.textsharecount = textsharecount;
	}

	public void setTextstate(Integer textstate) {
		this.textstate = textstate;
	}

	public void setTexttype(Integer texttype) {
		this.texttype = texttype;
	}

	public void setTextuser(String textuser) {
		this.textuser = textuser;
	}
    
}
