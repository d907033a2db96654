/*
 * Holds one banner entry: an image URL, a name and introduction, two further URLs, a type, a
 * validity flag and an end time. It is a plain mutable holder with no logic, so what the type and
 * isValid values mean is decided outside this class.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

public class BannerBean {
    /**
     * The setter stores and the getter returns the same Date object. Changing it through either
     * side also changes this bean's end time.
     */
    private Date endtime;
    private int id;
    private String imgUrl;
    private String introduction;
    private int isValid;
    private String name;
    private String ruleurl;
    private int type;
    private String weburl;

    public Date getEndtime() {
        return endtime;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsValid() {
        return isValid;
    }

    public String getName() {
        return name;
    }

    public String getRuleurl() {
        return ruleurl;
    }

    public int getType() {
        return type;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRuleurl(String ruleurl) {
        this.ruleurl = ruleurl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
