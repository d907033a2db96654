/*
 * Holds one account's profile, device, login and point counters as plain fields with getters and
 * setters. Only setUsername and setPassword do more than assign: each trims leading and trailing
 * whitespace and keeps null as null. The counters mix primitive ints, which default to 0, with
 * boxed Doubles, which default to null. Callers reading currentpoint or rechargepoint must
 * therefore handle null.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class Sys_login {
    private String master;

   private  String username;

   private  String nickname;

   private  String headimg;

   private  String unionid;

   private String wxid;

   private   String phone;
	
   private String viplevel;

   // 注册时间
   private Date registertime;

   private  String invitecode;
	
   private String password;

   private String loginimei;

   private String regimei;

   private String regbrand;

   /**
    * This and the other Date fields are held by reference, so changing a Date after setting it
    * changes this account's data too.
    */
   private  Date lastedactivetime;

   private Date unsealtime;

   /**
    * The int counters (creditpoint, payNums, activitypoint, goldNums, FreshNums, TopNums,
    * tuditotalnum) start at 0, so an unset counter cannot be told apart from one that is really
    * zero.
    */
   private int  creditpoint;

   private String issettle;

   /**
    * currentpoint is null when unset. Assigning getCurrentpoint() to a double unboxes it and
    * throws NullPointerException in that case.
    */
   private Double  currentpoint;

   private int  payNums;

   private int activitypoint;

   private int  goldNums;

   /**
    * Like currentpoint, rechargepoint is a boxed Double that reads as null until it is set.
    */
   private Double rechargepoint;

   /**
    * FreshNums and TopNums start with a capital letter, so their setters can assign without this:
    * Java names are case-sensitive, and the parameters freshNums and topNums do not shadow the
    * fields.
    */
   private int  FreshNums;

   private int  TopNums;

   /**
    * payDate is a String, unlike the Date fields, so no parsing or format check happens here. Its
    * format is whatever callers store.
    */
   private String payDate;

   private int   tuditotalnum;

   private Date memberDate;

    public int getActivitypoint() {
        return activitypoint;
    }

    public int getCreditpoint() {
        return creditpoint;
    }

    public Double getCurrentpoint() {
        return currentpoint;
    }

    public int getFreshNums() {
        return FreshNums;
    }

    public int getGoldNums() {
        return goldNums;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public String getIssettle() {
        return issettle;
    }

    public Date getLastedactivetime() {
        return lastedactivetime;
    }

    public String getLoginimei() {
        return loginimei;
    }

    public String getMaster() {
        return master;
    }

    public Date getMemberDate() {
        return memberDate;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPayDate() {
        return payDate;
    }

    public int getPayNums() {
        return payNums;
    }

    public String getPhone() {
        return phone;
    }

    public Double getRechargepoint() {
        return rechargepoint;
    }

    public String getRegbrand() {
        return regbrand;
    }

    public String getRegimei() {
        return regimei;
    }

    public Date getRegistertime() {
        return registertime;
    }

    public int getTopNums() {
        return TopNums;
    }

    public int getTuditotalnum() {
        return tuditotalnum;
    }

    public String getUnionid() {
        return unionid;
    }

    public Date getUnsealtime() {
        return unsealtime;
    }

    public String getUsername() {
        return username;
    }

    public String getViplevel() {
        return viplevel;
    }

    public String getWxid() {
        return wxid;
    }

    public void setActivitypoint(int activitypoint) {
        this.activitypoint = activitypoint;
    }

    public void setCreditpoint(int creditpoint) {
        this.creditpoint = creditpoint;
    }

    public void setCurrentpoint(Double currentpoint) {
        this.currentpoint = currentpoint;
    }

    public void setFreshNums(int freshNums) {
        FreshNums = freshNums;
    }

    public void setGoldNums(int goldNums) {
        this.goldNums = goldNums;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setIssettle(String issettle) {
        this.issettle = issettle;
    }

    public void setLastedactivetime(Date lastedactivetime) {
        this.lastedactivetime = lastedactivetime;
    }

    public void setLoginimei(String loginimei) {
        this.loginimei = loginimei;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setMemberDate(Date memberDate) {
        this.memberDate = memberDate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        // trim() removes leading and trailing characters up to U+0020, so "  pw1 " is stored as
        // "pw1". Inner spaces stay, and an all-space value becomes "" rather than null.
        this.password = password == null ? null : password.trim();
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayNums(int payNums) {
        this.payNums = payNums;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRechargepoint(Double rechargepoint) {
        this.rechargepoint = rechargepoint;
    }

    public void setRegbrand(String regbrand) {
        this.regbrand = regbrand;
    }

    public void setRegimei(String regimei) {
        this.regimei = regimei;
    }

    public void setRegistertime(Date registertime) {
        this.registertime = registertime;
    }

    public void setTopNums(int topNums) {
        TopNums = topNums;
    }

    public void setTuditotalnum(int tuditotalnum) {
        this.tuditotalnum = tuditotalnum;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUnsealtime(Date unsealtime) {
        this.unsealtime = unsealtime;
    }

    public void setUsername(String username) {
        // Trimmed the same way as the password, so " alice" and "alice " both store "alice". Code
        // comparing untrimmed input against getUsername() can therefore miss a match.
        this.username = username == null ? null : username.trim();
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }
}
