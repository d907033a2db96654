/*
 * Holds one subcategory: its id, name, image and the id of the main category it belongs to. Plain
 * fields with getters and setters and no checks.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 小分类， 一个小分类对应属于一个大分类
 *
 */
public class BaiChuangHuiImgSubType {

    private Integer subtypeId;

    /**
     * Only an id is stored, not the parent object; nothing here checks that the parent exists.
     */
    private Integer supertypeId;  //小分类所属的大分类

    private String subtypeName;  // 小分类名称
    private String subtypeImg;

    public Integer getSubtypeId() {
        return subtypeId;
    }

    public String getSubtypeImg() {
        return subtypeImg;
    }

    public String getSubtypeName() {
        return subtypeName;
    }

    public Integer getSupertypeId() {
        return supertypeId;
    }

    public void setSubtypeId(Integer subtypeId) {
        this.subtypeId = subtypeId;
    }

    public void setSubtypeImg(String subtypeImg) {
        this.subtypeImg = subtypeImg;
    }

    public void setSubtypeName(String subtypeName) {
        this.subtypeName = subtypeName;
    }

    public void setSupertypeId(Integer supertypeId) {
        this.supertypeId = supertypeId;
    }
}
