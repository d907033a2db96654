/*
 * Holds one sub category record: its id, name, image and evaluation tag, plus the id of its parent
 * category. Each value lives in a private field that is changed only through its setter, and no
 * value is checked.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class BaiChuangHuiSubType {
    private String subtypeEvaltag; //评价标签
    private Integer subtypeId; //子类的ID
    private String subtypeImg; //子类的IMG
    private String subtypeName; //子类的名称
    /**
     * Like subtypeId, this is a boxed Integer that stays null until set. Nothing here checks that
     * it matches an existing parent.
     */
    private Integer supertypeId; //父类的ID

    public String getSubtypeEvaltag() {
        return subtypeEvaltag;
    }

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

    public void setSubtypeEvaltag(String subtypeEvaltag) {
        this.subtypeEvaltag = subtypeEvaltag;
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
