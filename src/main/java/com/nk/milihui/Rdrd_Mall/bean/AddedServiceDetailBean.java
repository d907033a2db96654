/*
 * Holds one detail record of an added service: which service and type, which user account and
 * resource, the price, start and end dates, a creation time and a validity flag. It only has
 * getters and setters. It shares the serviceId and serviceType fields with AddedServiceBean, but
 * matching the two records is left to callers.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 增值服务信息对象
 */
public class AddedServiceDetailBean {
    private String detailId;
    private String serviceId;
    private Integer serviceType;
    private String userAccount;
    /**
     * Primitive double that defaults to 0.0 on a new instance, unlike the boxed fields here, which
     * default to null.
     */
    private double servicePrice;
    /**
     * The start and end Dates are held by reference and never compared, so an end before the start
     * is stored as given.
     */
    private Date serviceStartDate;
    private Date serviceEndDate;
    private String resourceId;
    private Date creatTime;
    /**
     * Boxed Integer; null until set, and this class defines no values for it.
     */
    private Integer isValid;

    public Date getCreatTime() {
        return creatTime;
    }

    public String getDetailId() {
        return detailId;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public String getResourceId() {
        return resourceId;
    }

    public Date getServiceEndDate() {
        return serviceEndDate;
    }

    public String getServiceId() {
        return serviceId;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public Date getServiceStartDate() {
        return serviceStartDate;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setServiceEndDate(Date serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setServiceStartDate(Date serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
