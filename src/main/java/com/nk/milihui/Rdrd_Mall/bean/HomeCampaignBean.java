/*
 * Plain bean for one grid entry. getItemType comes from the MultiItemEntity interface, so a
 * multi-type list adapter can choose a layout per item. itemType stays 0 until setItemType is
 * called.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 宫格入口：图标（资源id或网址）、标题、角标数量
 */
public class HomeCampaignBean implements MultiItemEntity {
    private int id;
    private String imgurl;
    private String title;
    private int count;
    private int itemType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
