/*
 * Holds one ground-shop activity: its name and creator, a resource id, name and image, several
 * price figures, a count, a number of valid days and a start and end time. Fields are plain values
 * with unchecked getters and setters. GroundActivityDetail carries the same price and time fields
 * but has a detail id and username in place of num and validDays.
 */
package com.nk.milihui.HBean;

import java.util.Date;

/**+
 * 地面活动
 */
public class GroundActivity {
    private String activityId;
    private String activityName;
    /**
     * Plain int that reads 0 until set; this class gives no meaning to its values.
     */
    private int type;
    private double price;
    private String creatUser;
    /**
     * Defaults to 0 when never set, as does validDays.
     */
    private int num;
    private String resourceId;
    private String resourceName;
    private String resourceImage;
    /**
     * subPrice, fullPrice and discount are independent doubles; nothing here computes one from
     * another, and each reads 0.0 until set.
     */
    private double subPrice;
    private double fullPrice;
    private double discount;
    private String shopId;
    private int validDays;
    /**
     * Start and end times are null until set, and the setters keep the caller's Date objects
     * rather than copies.
     */
    private Date startTime;
    private Date endTime;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCreatUser() {
        return creatUser;
    }

    public double getDiscount() {
        return discount;
    }

    public Date getEndTime() {
        return endTime;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceImage() {
        return resourceImage;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getShopId() {
        return shopId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public double getSubPrice() {
        return subPrice;
    }

    public int getType() {
        return type;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCreatUser(String creatUser) {
        this.creatUser = creatUser;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceImage(String resourceImage) {
        this.resourceImage = resourceImage;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setSubPrice(double subPrice) {
        this.subPrice = subPrice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }
}
