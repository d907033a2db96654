/*
 * Read-only icon data: there is no setter or constructor, so the fields keep their defaults unless
 * set by reflection.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 服务器下发的功能图标，type决定显示在哪一组
 */
public class IconBean {
    private int type;
    private String name;
    private String imgUrl;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
