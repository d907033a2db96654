/*
 * Holds one comment on a post and can be passed between Android components as a Parcel.
 * writeToParcel writes eight strings, then, for the date and two counters, a presence byte
 * followed by the value only when present. The Parcel constructor, reached through CREATOR, reads
 * the same items back in the same order. Any field added or reordered must change both methods in
 * the same place, or every later read picks up the wrong bytes.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 会馆评论类
 *
 */
public class BaiChuangHuiHallComment implements Parcelable {

    private String commentId;   //评论id
    private String commentMomentid;   //动态id
    private String commentUseraccount;  //评论人用户名
    private String commentUserimg;  //评论人头像url
    private String commentContent;  //评论内容
    private String commentImg;  //评论图片id（用#隔开）
    private String commentType;  //评论类型
    private String commentNickname;  //评论人显示名（昵称）
    /**
     * Date kept by reference; it is flattened to epoch milliseconds when parceled.
     */
    private Date commentData;   //评论日期
    /**
     * Boxed Integer so it can be null; the parcel format keeps that null apart from 0 with a
     * presence byte.
     */
    private Integer commentLikenum;  //评论点赞数
    private Integer commentIsliked;  //评论是否被点赞  未评价：0 为点赞  1点赞

    public String getCommentContent() {
        return commentContent;
    }

    public Date getCommentData() {
        return commentData;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentImg() {
        return commentImg;
    }

    public Integer getCommentIsliked() {
        return commentIsliked;
    }

    public Integer getCommentLikenum() {
        return commentLikenum;
    }

    public String getCommentMomentid() {
        return commentMomentid;
    }

    public String getCommentNickname() {
        return commentNickname;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getCommentUseraccount() {
        return commentUseraccount;
    }

    public String getCommentUserimg() {
        return commentUserimg;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentData(Date commentData) {
        this.commentData = commentData;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }

    public void setCommentIsliked(Integer commentIsliked) {
        this.commentIsliked = commentIsliked;
    }

    public void setCommentLikenum(Integer commentLikenum) {
        this.commentLikenum = commentLikenum;
    }

    public void setCommentMomentid(String commentMomentid) {
        this.commentMomentid = commentMomentid;
    }

    public void setCommentNickname(String commentNickname) {
        this.commentNickname = commentNickname;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setCommentUseraccount(String commentUseraccount) {
        this.commentUseraccount = commentUseraccount;
    }

    public void setCommentUserimg(String commentUserimg) {
        this.commentUserimg = commentUserimg;
    }



    /**
     * -----------------------
     * 以下部分为Parcelable接口的实现
     */
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which is true since only strings, bytes,
        // longs and ints are written.
        return 0;
    }

    /**
     *  将数据包装成Parcel
     * @param parcel
     * @param Flag
     */
    @Override
    public void writeToParcel(Parcel parcel, int Flag) {
        // The string writes come first and in a fixed order; writeString accepts null, so these
        // need no presence byte.
        parcel.writeString(commentId);
        parcel.writeString(commentMomentid);
        parcel.writeString(commentUseraccount);
        parcel.writeString(commentUserimg);
        parcel.writeString(commentContent);
        parcel.writeString(commentImg);
        parcel.writeString(commentType);
        parcel.writeString(commentNickname);
        // A Date cannot be written directly, so a 0 byte marks null and a 1 byte is followed by
        // its getTime() milliseconds.
        if(commentData==null){
            parcel.writeByte((byte)0);
        }else{
            parcel.writeByte((byte)1);
            parcel.writeLong(commentData.getTime());
        }

        // Presence byte for the boxed Integer: writeInt alone could not hold null, and unboxing
        // null would throw. For example, likenum 5 writes byte 1 then int 5, and null writes only
        // byte 0.
        if(commentLikenum==null){
            parcel.writeByte((byte)0);
        }else{
            parcel.writeByte((byte)1);
            parcel.writeInt(commentLikenum);
        }
        if(commentIsliked==null){
            parcel.writeByte((byte) 0);
        }else{
            parcel.writeByte((byte) 1);
            parcel.writeInt(commentIsliked);
        }
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild objects of
     * this class from a Parcel.
     */
    public static final Creator<BaiChuangHuiHallComment> CREATOR=new Creator<BaiChuangHuiHallComment>() {
        /**
         *  以 Parcel 数据生成实际对象
         * @param parcel
         * @return
         */
        @Override
        public BaiChuangHuiHallComment createFromParcel(Parcel parcel) {
            return new BaiChuangHuiHallComment(parcel);
        }


        @Override
        public BaiChuangHuiHallComment[] newArray(int i) {
            // Returns an array of i null slots; the framework fills it.
            return new BaiChuangHuiHallComment[i];
        }
    };

    /**
     *  接收 Parcel 对象
     * @param parcel
     */
    public BaiChuangHuiHallComment(Parcel parcel){
        // Reads mirror the write order exactly: eight strings, then the date and two counters,
        // each gated by its presence byte.
        this.commentId=parcel.readString();
        this.commentMomentid=parcel.readString();
        this.commentUseraccount=parcel.readString();
        this.commentUserimg=parcel.readString();
        this.commentContent=parcel.readString();
        this.commentImg=parcel.readString();
        this.commentType=parcel.readString();
        this.commentNickname=parcel.readString();
        // A 0 byte means nothing follows, so no long is read. Reading one anyway would consume the
        // next field's bytes.
        if(parcel.readByte()==0){
            this.commentData=null;
        }else{
            this.commentData=new Date(parcel.readLong());
        }

        // Byte 1 means an int follows and is boxed back into the Integer; byte 0 leaves the field
        // null.
        if(parcel.readByte()==0){
            this.commentLikenum=null;
        }else{
            this.commentLikenum=parcel.readInt();
        }
        if(parcel.readByte()==0){
            this.commentIsliked=null;
        }else{
            this.commentIsliked=parcel.readInt();
        }
    }

    /**
     * Plain constructor for building a comment in code; all fields start null.
     */
    public BaiChuangHuiHallComment(){
        super();
    }
}
