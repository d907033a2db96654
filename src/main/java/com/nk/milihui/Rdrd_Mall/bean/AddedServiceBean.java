/*
 * Carries the values of one added service as fields with getters and setters and no logic. Price
 * and discount are primitive doubles, while type, price type and the two counts are boxed
 * Integers, so a fresh instance reports 0.0 for the former and null for the latter.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 增值服务信息对象
 */
public class AddedServiceBean {
    private String serviceId;
    private Integer serviceType;
    private Integer servicePriceType;
    /**
     * Primitive double, so an unset price cannot be told apart from 0.0, and binary floating point
     * may not hold decimal amounts exactly; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double servicePrice;
    /**
     * No relation between serviceNum and serviceUsedNum is enforced; each is set on its own.
     */
    private Integer serviceNum;
    private double serviceDiscount;
    /**
     * Stored and returned by reference; later changes to the same Date object show through here.
     */
    private Date serviceDate;
    private Integer serviceUsedNum;

    public Date getServiceDate() {
        return serviceDate;
    }

    public double getServiceDiscount() {
        return serviceDiscount;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Integer getServiceNum() {
        return serviceNum;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public Integer getServicePriceType() {
        return servicePriceType;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public Integer getServiceUsedNum() {
        return serviceUsedNum;
    }

    public void setServiceDate(Date serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceDiscount(double serviceDiscount) {
        this.serviceDiscount = serviceDiscount;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceNum(Integer serviceNum) {
        this.serviceNum = serviceNum;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setServicePriceType(Integer servicePriceType) {
        this.servicePriceType = servicePriceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceUsedNum(Integer serviceUsedNum) {
        this.serviceUsedNum = serviceUsedNum;
    }
}
