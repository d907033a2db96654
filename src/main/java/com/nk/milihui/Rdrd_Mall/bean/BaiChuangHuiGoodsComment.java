/*
 * Holds one goods comment: who wrote it, what it says, its image strings, a like flag and like
 * count, two Double scores, a date and type, and the goods, order and shop ids it refers to. All
 * members are plain getters and setters with no checks, so the like count is not tied to the like
 * flag, and the scores accept any Double, including null.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 商品评价表
 */
public class BaiChuangHuiGoodsComment {
    private String commentId;
    private String commentUserimg;
    /**
     * Boxed Integer flag; setting it does not change commentLikenum, so a caller that records a
     * like updates both, for example the flag from 0 to 1 and the count from 4 to 5.
     */
    private Integer commentIsliked;
    private Integer commentLikenum;
    /**
     * commentGoodsid, orderId and shopId are stored as independent strings; nothing checks that
     * they refer to the same order.
     */
    private String commentGoodsid;
    private String commentContent;
    private String commentNickname;
    /**
     * commentImg and commentUserimg are separate strings; the class does not split or parse either
     * one.
     */
    private String commentImg;
    private String commentUseraccount;
    /**
     * commentScore and serviceScore are boxed Doubles, so either may be null, and unboxing an
     * unset score in arithmetic throws NullPointerException; no range is enforced.
     */
    private Double commentScore;
    /**
     * Held by reference: the getter returns the same Date instance that was passed to
     * setCommentData.
     */
    private Date commentData;
    private String commentType;
    private Double serviceScore;
    private String orderId;
    private String shopId;

    public String getCommentContent() {
        return commentContent;
    }

    public Date getCommentData() {
        return commentData;
    }

    public String getCommentGoodsid() {
        return commentGoodsid;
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

    public String getCommentNickname() {
        return commentNickname;
    }

    public Double getCommentScore() {
        return commentScore;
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

    public String getOrderId() {
        return orderId;
    }

    public Double getServiceScore() {
        return serviceScore;
    }

    public String getShopId() {
        return shopId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentData(Date commentData) {
        this.commentData = commentData;
    }

    public void setCommentGoodsid(String commentGoodsid) {
        this.commentGoodsid = commentGoodsid;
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

    public void setCommentNickname(String commentNickname) {
        this.commentNickname = commentNickname;
    }

    public void setCommentScore(Double commentScore) {
        this.commentScore = commentScore;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServiceScore(Double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
