/*
 * Holds one membership right: its id, count, validity flag, type, level, name, detail text,
 * validity period in days and image URL. Plain fields with getters and setters and no checks.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 权益信息类
 *
 */
public class BaiChuangHuiRightsInfo {

    private String rightsid;   //权益id
    /**
     * Boxed Integer, so it is null until set; nothing here decrements it as the right is used.
     */
    private Integer rightsnum; //权益当前总数量
    /**
     * Stored as 1 or 0 in an Integer rather than a boolean, so null is also possible and other
     * numbers are not rejected.
     */
    private Integer rightsisvalid; //权益当前是否有效：1：有效 0：没有效
    /**
     * The type codes are kept as text, so checks compare with "1", "2" or "3" as strings.
     */
    private String rightstype; //权益类型：1:通服务类型权益；2:个人通用服务（代办，代约等）3:会馆相关服务
    private String rightslevel;   //权益等级：普通用户  高级会员  VIP会员
    private String rightsname; //权益名称  跑腿呗  清运费
    private String rightsdetail; //权益详情：去除商品运费，统一当日送达
    /**
     * A day count only; nothing here computes an expiry date from it.
     */
    private Integer rightslimitdays; //有效期：以天为单位
    private String rightsimg; //权益图片：url

    public String getRightsdetail() {
        return rightsdetail;
    }

    public String getRightsid() {
        return rightsid;
    }

    public String getRightsimg() {
        return rightsimg;
    }

    public Integer getRightsisvalid() {
        return rightsisvalid;
    }

    public String getRightslevel() {
        return rightslevel;
    }

    public Integer getRightslimitdays() {
        return rightslimitdays;
    }

    public String getRightsname() {
        return rightsname;
    }

    public Integer getRightsnum() {
        return rightsnum;
    }

    public String getRightstype() {
        return rightstype;
    }

    public void setRightsdetail(String rightsdetail) {
        this.rightsdetail = rightsdetail;
    }

    public void setRightsid(String rightsid) {
        this.rightsid = rightsid;
    }

    public void setRightsimg(String rightsimg) {
        this.rightsimg = rightsimg;
    }

    public void setRightsisvalid(Integer rightsisvalid) {
        this.rightsisvalid = rightsisvalid;
    }

    public void setRightslevel(String rightslevel) {
        this.rightslevel = rightslevel;
    }

    public void setRightslimitdays(Integer rightslimitdays) {
        this.rightslimitdays = rightslimitdays;
    }

    public void setRightsname(String rightsname) {
        this.rightsname = rightsname;
    }

    public void setRightsnum(Integer rightsnum) {
        this.rightsnum = rightsnum;
    }

    public void setRightstype(String rightstype) {
        this.rightstype = rightstype;
    }
}
