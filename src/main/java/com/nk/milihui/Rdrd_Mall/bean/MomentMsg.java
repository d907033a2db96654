/*
 * Holds one moment as plain fields, each with a getter and a setter and no validation or logic
 * between them. Each setter stores its argument as given and each getter returns the stored value,
 * so nulls pass straight through. Every field stays null until it is set. The creator's head image
 * and nickname sit beside the moment's own fields, so one object carries both the moment and who
 * made it.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * vo 类，-- 动态的消息
 */
public class MomentMsg {
    private String moment_creatuser;
    private String moment_id;
    private String moment_imgurl;
    private String moment_videourl;
    private String moment_videocoverurl;
    private String moment_label;
    private String moment_state;
    private String moment_text;

    /**
     * The Date is stored and returned by reference, so if a caller later changes the Date it
     * passed in, or one it got back, this moment's time changes too.
     */
    private Date moment_creattime;
    /**
     * The type is a boxed Integer, so an unset type reads as null rather than 0. Unboxing it into
     * an int without a null check throws NullPointerException.
     */
    private Integer moment_type;

    /**
     * These two creator fields are set separately from moment_creatuser, and nothing here keeps
     * them in step with it.
     */
    private String creatuser_headimg;
    private String creatuser_nickname;
    public String getCreatuser_headimg() {
        return creatuser_headimg;
    }

    public String getCreatuser_nickname() {
        return creatuser_nickname;
    }

    public Date getMoment_creattime() {
        return moment_creattime;
    }

    public String getMoment_creatuser() {
        return moment_creatuser;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public String getMoment_imgurl() {
        return moment_imgurl;
    }

    public String getMoment_label() {
        return moment_label;
    }

    public String getMoment_state() {
        return moment_state;
    }

    public String getMoment_text() {
        return moment_text;
    }

    public Integer getMoment_type() {
        return moment_type;
    }

    public String getMoment_videocoverurl() {
        return moment_videocoverurl;
    }

    public String getMoment_videourl() {
        return moment_videourl;
    }

    public void setCreatuser_headimg(String creatuser_headimg) {
        this.creatuser_headimg = creatuser_headimg;
    }

    public void setCreatuser_nickname(String creatuser_nickname) {
        this.creatuser_nickname = creatuser_nickname;
    }

    public void setMoment_creattime(Date moment_creattime) {
        this.moment_creattime = moment_creattime;
    }

    public void setMoment_creatuser(String moment_creatuser) {
        this.moment_creatuser = moment_creatuser;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public void setMoment_imgurl(String moment_imgurl) {
        this.moment_imgurl = moment_imgurl;
    }

    public void setMoment_label(String moment_label) {
        this.moment_label = moment_label;
    }

    public void setMoment_state(String moment_state) {
        this.moment_state = moment_state;
    }

    public void setMoment_text(String moment_text) {
        this.moment_text = moment_text;
    }

    public void setMoment_type(Integer moment_type) {
        this.moment_type = moment_type;
    }

    public void setMoment_videocoverurl(String moment_videocoverurl) {
        this.moment_videocoverurl = moment_videocoverurl;
    }

    public void setMoment_videourl(String moment_videourl) {
        this.moment_videourl = moment_videourl;
    }
}
