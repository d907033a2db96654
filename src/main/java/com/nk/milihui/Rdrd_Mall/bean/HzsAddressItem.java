/*
 * Plain bean for one selectable region entry. Until the setters run, id is 0 and name and code are
 * null, so a fresh item has nothing to show.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 省/市/区/街道等可选项：id、名称、编码
 */
public class HzsAddressItem {
    private int id;
    private String name;
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
