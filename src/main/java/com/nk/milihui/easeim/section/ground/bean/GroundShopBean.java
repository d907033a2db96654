/*
 * Holds one shop's link to a ground: ground Id and name, owner, type, state, delivery settings and
 * open times, plus an int type. It is Serializable, and every field is a Date, String, Integer or
 * int. Getters return the fields as stored and setters store their arguments as given.
 */
package com.nk.milihui.easeim.section.ground.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so any field change alters the derived one and breaks reading
 * objects written by the earlier shape.
 */
public class GroundShopBean implements Serializable {
    private Date creattime; // 创建时间
    private Integer deliveryCost; // 配送费
    private Integer deliveryIsopen; // 配送开关
    /**
     * Times here are Dates, while GroundShopBasicBean keeps shop open and close times as Integers.
     */
    private Date deliveryOpentime; // 配送时间
    private String groundId; // 地面Id
    private String groundName; // 地面名
    /**
     * Kept separately from groundId; nothing here ties the two together.
     */
    private String groundshopId;
    /**
     * deliveryIsopen and shopIsopen are Integer codes that may be null.
     */
    private Integer shopIsopen; // 商铺开关
    private Date shopOpentime; // 商铺时间
    private String shopOwner; //商铺主账号
    /**
     * The setter accepts any string, so values beyond the three listed are not rejected.
     */
    private String shopState; // 商铺状态(正常normal)(待撤回assigned)(待删除delete)
    private String shopType; // 商铺分类
    private Integer startDeliveryPrice; // 起送价
    /**
     * The only primitive field, so it reads 0 when never set, unlike the nullable Integers above.
     */
    private int type;

    public Date getCreattime() {
        return creattime;
    }

    public Integer getDeliveryCost() {
        return deliveryCost;
    }

    public Integer getDeliveryIsopen() {
        return deliveryIsopen;
    }

    public Date getDeliveryOpentime() {
        return deliveryOpentime;
    }

    public String getGroundId() {
        return groundId;
    }

    public String getGroundName() {
        return groundName;
    }

    public String getGroundshopId() {
        return groundshopId;
    }

    public Integer getShopIsopen() {
        return shopIsopen;
    }

    public Date getShopOpentime() {
        return shopOpentime;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public String getShopState() {
        return shopState;
    }

    public String getShopType() {
        return shopType;
    }

    public Integer getStartDeliveryPrice() {
        return startDeliveryPrice;
    }

    public int getType() {
        return type;
    }

    public void setCreattime(Date creattime) {
        this.creattime = creattime;
    }

    public void setDeliveryCost(Integer deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setDeliveryIsopen(Integer deliveryIsopen) {
        this.deliveryIsopen = deliveryIsopen;
    }

    public void setDeliveryOpentime(Date deliveryOpentime) {
        this.deliveryOpentime = deliveryOpentime;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public void setGroundshopId(String groundshopId) {
        this.groundshopId = groundshopId;
    }

    public void setShopIsopen(Integer shopIsopen) {
        this.shopIsopen = shopIsopen;
    }

    public void setShopOpentime(Date shopOpentime) {
        this.shopOpentime = shopOpentime;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setStartDeliveryPrice(Integer startDeliveryPrice) {
        this.startDeliveryPrice = startDeliveryPrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
