/*
 * Carries one video record as a flat set of nullable fields, each exposed through a matching
 * getter and setter that store and return the value unchanged. MethodDetailFragment fills a list
 * of these through JsonUtils.parseList and appends them to the shared EnjoyshopApplication.items
 * list that its grid adapter reads. No field is validated, defaulted or derived from another, and
 * no method calls another, so any order of setter calls gives the same state.
 */
package com.nk.milihui.rdrdtiktop.bean;

import java.util.Date;

/**
 * There is no equals or hashCode override, so two instances with identical field values are still
 * distinct keys in a set or map, and list lookups compare by identity.
 */
public class VideoResourceBean {

    /**
     * String key of the record; null until set, and nothing here checks that it is unique or
     * non-empty.
     */
    private String videoid;

    private String videocontent;

    /**
     * java.util.Date is mutable; the getter hands out this same object, so a caller that changes
     * it also changes the bean.
     */
    private Date videodate;

    private String videouser;

    /**
     * Integer rather than int, so an absent value stays null; assigning any of the Integer getters
     * to an int unboxes it and throws NullPointerException when it is null.
     */
    private Integer videostate;

    /**
     * The three count fields are independent; nothing updates them together or checks that they
     * are non-negative.
     */
    private Integer videolikecount;

    private Integer videosharecount;

    private Integer videocommentcount;

    private String videourl;

    private Integer videotype;

    private String videoreviewer;

    /**
     * The same sharing applies here as for videodate: getVideoreviewtime returns the stored object
     * itself.
     */
    private Date videoreviewtime;

    /**
     * videogroupid and videogroupseqnum are stored separately, and nothing keeps them consistent
     * with each other.
     */
    private String videogroupid;

    private Integer videogroupseqnum;

    private String videocoverurl;

    private String resourceid;

    private String resourcedesc;

    private String copywritingtype;

    private String texttype;

    private String textimgurl;

    private Integer addedServiceState;

    private String failreason;

    /**
     * The four relRes fields are plain strings with no link to resourceid or to each other
     * enforced here.
     */
    private String relResId;

    private String relResType;

    private String relResContent;

    private String relResImage;

    private String platform;

    private String headimg;

    private String nickname;

    private String baseurl;

    /**
     * duration, length, height and width are kept as given with no unit conversion or range check,
     * so zero or negative values pass through.
     */
    private Integer duration;

    private Integer length;

    private Integer height;

    private Integer width;

    /**
     * Getters return the stored field directly; unlike CommentBean.getContent, an unset String
     * comes back as null, not an empty string.
     */
    public Integer getAddedServiceState() {
        return addedServiceState;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public String getCopywritingtype() {
        return copywritingtype;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getFailreason() {
        return failreason;
    }

    public String getHeadimg() {
        return headimg;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getLength() {
        return length;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRelResContent() {
        return relResContent;
    }

    public String getRelResId() {
        return relResId;
    }

    public String getRelResImage() {
        return relResImage;
    }

    public String getRelResType() {
        return relResType;
    }

    public String getResourcedesc() {
        return resourcedesc;
    }

    public String getResourceid() {
        return resourceid;
    }

    public String getTextimgurl() {
        return textimgurl;
    }

    public String getTexttype() {
        return texttype;
    }

    public Integer getVideocommentcount() {
        return videocommentcount;
    }

    public String getVideocontent() {
        return videocontent;
    }

    public String getVideocoverurl() {
        return videocoverurl;
    }

    public Date getVideodate() {
        return videodate;
    }

    public String getVideogroupid() {
        return videogroupid;
    }

    public Integer getVideogroupseqnum() {
        return videogroupseqnum;
    }

    public String getVideoid() {
        return videoid;
    }

    public Integer getVideolikecount() {
        return videolikecount;
    }

    public String getVideoreviewer() {
        return videoreviewer;
    }

    public Date getVideoreviewtime() {
        return videoreviewtime;
    }

    public Integer getVideosharecount() {
        return videosharecount;
    }

    public Integer getVideostate() {
        return videostate;
    }

    public Integer getVideotype() {
        return videotype;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getVideouser() {
        return videouser;
    }

    public Integer getWidth() {
        return width;
    }

    /**
     * Setters assign without copying or checking, so passing null clears a field and a later call
     * overwrites an earlier one.
     */
    public void setAddedServiceState(Integer addedServiceState) {
        this.addedServiceState = addedServiceState;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public void setCopywritingtype(String copywritingtype) {
        this.copywritingtype = copywritingtype;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setFailreason(String failreason) {
        this.failreason = failreason;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRelResContent(String relResContent) {
        this.relResContent = relResContent;
    }

    public void setRelResId(String relResId) {
        this.relResId = relResId;
    }

    public void setRelResImage(String relResImage) {
        this.relResImage = relResImage;
    }

    public void setRelResType(String relResType) {
        this.relResType = relResType;
    }

    public void setResourcedesc(String resourcedesc) {
        this.resourcedesc = resourcedesc;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public void setTextimgurl(String textimgurl) {
        this.textimgurl = textimgurl;
    }

    public void setTexttype(String texttype) {
        this.texttype = texttype;
    }

    public void setVideocommentcount(Integer videocommentcount) {
        this.videocommentcount = videocommentcount;
    }

    public void setVideocontent(String videocontent) {
        this.videocontent = videocontent;
    }

    public void setVideocoverurl(String videocoverurl) {
        this.videocoverurl = videocoverurl;
    }

    /**
     * Stores the caller's Date object itself, so changing that object afterwards also changes
     * videodate.
     */
    public void setVideodate(Date videodate) {
        this.videodate = videodate;
    }

    public void setVideogroupid(String videogroupid) {
        this.videogroupid = videogroupid;
    }

    public void setVideogroupseqnum(Integer videogroupseqnum) {
        this.videogroupseqnum = videogroupseqnum;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setVideolikecount(Integer videolikecount) {
        this.videolikecount = videolikecount;
    }

    public void setVideoreviewer(String videoreviewer) {
        this.videoreviewer = videoreviewer;
    }

    public void setVideoreviewtime(Date videoreviewtime) {
        this.videoreviewtime = videoreviewtime;
    }

    public void setVideosharecount(Integer videosharecount) {
        this.videosharecount = videosharecount;
    }

    public void setVideostate(Integer videostate) {
        this.videostate = videostate;
    }

    public void setVideotype(Integer videotype) {
        this.videotype = videotype;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setVideouser(String videouser) {
        this.videouser = videouser;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
