/*
 * Describes one tool entry with its id, creation time, display texts and images, several flag and
 * category values, and a use count. It is a plain bean with no logic, and every field stays null
 * until its setter is called.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class ToolsBean {
    private String id;

    private Date creatTime;

    private String icon;

    private String images;

    /**
     * isFree and isUniapp are Strings rather than booleans, so callers must compare them as text
     * and handle null. Nothing here limits them to particular values.
     */
    private String isFree;

    private String isUniapp;

    private String notice;

    private String title;

    private String toolDesc;

    /**
     * toolState and toolType are also free-form Strings with no validation.
     */
    private String toolState;

    private String toolType;

    /**
     * The use count is a boxed Integer, so incrementing or unboxing it needs a null check first.
     */
    private Integer useNums;

    public Date getCreatTime() {
        return creatTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsUniapp() {
        return isUniapp;
    }

    public String getNotice() {
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public String getToolDesc() {
        return toolDesc;
    }

    public String getToolState() {
        return toolState;
    }

    public String getToolType() {
        return toolType;
    }

    public Integer getUseNums() {
        return useNums;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setIsUniapp(String isUniapp) {
        this.isUniapp = isUniapp;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToolDesc(String toolDesc) {
        this.toolDesc = toolDesc;
    }

    public void setToolState(String toolState) {
        this.toolState = toolState;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public void setUseNums(Integer useNums) {
        this.useNums = useNums;
    }

}
