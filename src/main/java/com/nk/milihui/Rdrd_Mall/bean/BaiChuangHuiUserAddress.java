/*
 * Holds one delivery address record: who receives it, their phone, the area and the detailed
 * address, a label, the owning account and a default flag. Every field is written only through its
 * setter and read back unchanged. Nothing here checks values or links between address records,
 * including how many are marked default for one account.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class BaiChuangHuiUserAddress {
    /**
     * The id is kept as a String, unlike the Integer ids of the category beans.
     */
    private String addressId; //地址的ID
    private String addressLable; //地址的标签
    private String userAccount;  //归属人的账号
    private String userAddress; //地址的地名，省、市、区、街道
    /**
     * This is a boxed Integer, so null means it was never set. Comparing two Integers with ==
     * compares references, so values are compared with equals or intValue.
     */
    private Integer userIsDefault; //是否是默认地址
    private String userName;  //收货的人名
    private String userPhone;  //收货人电话号
    private String userSmallAddress;  //详细地址，小区、楼门、户号

    public String getAddressId() {
        return addressId;
    }

    public String getAddressLable() {
        return addressLable;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public Integer getUserIsDefault() {
        return userIsDefault;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserSmallAddress() {
        return userSmallAddress;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressLable(String addressLable) {
        this.addressLable = addressLable;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserIsDefault(Integer userIsDefault) {
        this.userIsDefault = userIsDefault;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserSmallAddress(String userSmallAddress) {
        this.userSmallAddress = userSmallAddress;
    }
}
