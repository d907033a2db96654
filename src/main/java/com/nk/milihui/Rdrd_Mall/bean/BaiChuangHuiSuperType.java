/*
 * Holds a parent category as an id and a name. Both are object fields that stay null until their
 * setters are called.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class BaiChuangHuiSuperType {
    private Integer superId;
    private String superTypename;

    public Integer getSuperId() {
        return superId;
    }

    public String getSuperTypename() {
        return superTypename;
    }

    public void setSuperId(Integer superId) {
        this.superId = superId;
    }

    public void setSuperTypename(String superTypename) {
        this.superTypename = superTypename;
    }
}
