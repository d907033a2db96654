/*
 * Holds a main category as an id and a display name, with plain getters and setters and no checks.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 *
 * 大分类名称，如水果，蔬菜，肉类
 *
 */
public class BaiChuangHuiImgSuperType {

    private Integer superId;
    private String superTypename;  //大分类名称，如水果，蔬菜，肉类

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
