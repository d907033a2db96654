/*
 * Carries one ground record as plain fields: address and region codes, coordinates, owner, funds,
 * state, type and counters. It is Serializable, and all its fields are Strings, ints or doubles,
 * so the whole object can be written out with standard Java serialization. There is no validation
 * or derived value. Each setter stores its argument as given, and each getter returns the stored
 * field.
 */
package com.nk.milihui.easeim.section.ground.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it and breaks reading bytes written by the earlier shape.
 */
public class GroundBean implements Serializable {

    private String addressName; // 地面地址
    /**
     * The region codes are primitive ints, so an unset code reads as 0 rather than null.
     */
    private int areasCode; // 地面所在县级地址代码
    private int citysCode; // 地面所在市级代码
    private String cooperativeStation; // 合作站账号
    /**
     * Stored independently of cooperativeStation; nothing here keeps the two in step.
     */
    private String cooperativeStationName;
    private String groundCover; // 地面头像路径
    private String groundDescribe; // 地面描述
    /**
     * A double, so fractional amounts are subject to binary floating-point rounding.
     */
    private double groundFund; //地面资金
    private int groundHealthPoint; // 地面健康度
    private String groundId; // 地面Id
    /**
     * Latitude and longitude default to 0.0 when never set, which is indistinguishable from a real
     * point at 0,0.
     */
    private double groundLatitude; // 地面所在位置纬度
    private double groundLongitude; // 地面所在位置经度
    private String groundName; // 地面名称
    private String groundOwner; // 地面主账号
    private int groundState; // 地面状态
    /**
     * A primitive int like reportNum, so both read 0 until set.
     */
    private int groundTotal;
    private int groundType; // 地面类型
    /**
     * Held as a String, unlike the int isMemberCanInvite, so its two flags need different
     * comparisons.
     */
    private String isOpenFreeCharge;
    private int isMemberCanInvite; // 普通成员是否能邀请朋友入群
    private int provincesCode; // 地面所在省级代码
    private int reportNum;
    /**
     * Defaults to 0 like the other region codes.
     */
    private int streetsCode;

    public String getAddressName() {
        return addressName;
    }

    public int getAreasCode() {
        return areasCode;
    }

    public int getCitysCode() {
        return citysCode;
    }

    public String getCooperativeStation() {
        return cooperativeStation;
    }

    public String getCooperativeStationName() {
        return cooperativeStationName;
    }

    public String getGroundCover() {
        return groundCover;
    }

    public String getGroundDescribe() {
        return groundDescribe;
    }

    public double getGroundFund() {
        return groundFund;
    }

    public int getGroundHealthPoint() {
        return groundHealthPoint;
    }

    public String getGroundId() {
        return groundId;
    }

    public double getGroundLatitude() {
        return groundLatitude;
    }

    public double getGroundLongitude() {
        return groundLongitude;
    }

    public String getGroundName() {
        return groundName;
    }

    public String getGroundOwner() {
        return groundOwner;
    }

    public int getGroundState() {
        return groundState;
    }

    public int getGroundTotal() {
        return groundTotal;
    }

    public int getGroundType() {
        return groundType;
    }

    /**
     * Returns the int flag as stored; the meaning of each value is decided by the caller.
     */
    public int getIsMemberCanInvite() {
        return isMemberCanInvite;
    }

    /**
     * May return null when never set, since the field is a String.
     */
    public String getIsOpenFreeCharge() {
        return isOpenFreeCharge;
    }

    public int getProvincesCode() {
        return provincesCode;
    }

    public int getReportNum() {
        return reportNum;
    }

    public int getStreetsCode() {
        return streetsCode;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAreasCode(int areasCode) {
        this.areasCode = areasCode;
    }

    public void setCitysCode(int citysCode) {
        this.citysCode = citysCode;
    }

    public void setCooperativeStation(String cooperativeStation) {
        this.cooperativeStation = cooperativeStation;
    }

    public void setCooperativeStationName(String cooperativeStationName) {
        this.cooperativeStationName = cooperativeStationName;
    }

    public void setGroundCover(String groundCover) {
        this.groundCover = groundCover;
    }

    public void setGroundDescribe(String groundDescribe) {
        this.groundDescribe = groundDescribe;
    }

    public void setGroundFund(double groundFund) {
        this.groundFund = groundFund;
    }

    public void setGroundHealthPoint(int groundHealthPoint) {
        this.groundHealthPoint = groundHealthPoint;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setGroundLatitude(double groundLatitude) {
        this.groundLatitude = groundLatitude;
    }

    public void setGroundLongitude(double groundLongitude) {
        this.groundLongitude = groundLongitude;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public void setGroundOwner(String groundOwner) {
        this.groundOwner = groundOwner;
    }

    public void setGroundState(int groundState) {
        this.groundState = groundState;
    }

    public void setGroundTotal(int groundTotal) {
        this.groundTotal = groundTotal;
    }

    public void setGroundType(int groundType) {
        this.groundType = groundType;
    }

    public void setIsMemberCanInvite(int isMemberCanInvite) {
        this.isMemberCanInvite = isMemberCanInvite;
    }

    public void setIsOpenFreeCharge(String isOpenFreeCharge) {
        this.isOpenFreeCharge = isOpenFreeCharge;
    }

    public void setProvincesCode(int provincesCode) {
        this.provincesCode = provincesCode;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public void setStreetsCode(int streetsCode) {
        this.streetsCode = streetsCode;
    }
}
