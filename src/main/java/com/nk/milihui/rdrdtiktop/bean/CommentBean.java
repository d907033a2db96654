/*
 * Holds one comment's text, like count, liked flag and posting user through plain getters and
 * setters.
 */
package com.nk.milihui.rdrdtiktop.bean;

public class CommentBean {

    /**
     * 评论内容
     */
    private String content;
    /**
     * 评论点赞的数量
     */
    private int likeCount;
    /**
     * 当前用户是否对评论点过赞了
     */
    private boolean isLiked;

    /**
     * Author of the comment, typed as the user class nested in VideoBean; null until set.
     */
    private VideoBean.UserBean userBean;

    public String getContent() {
        // Null content reads as an empty string.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public VideoBean.UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(VideoBean.UserBean userBean) {
        this.userBean = userBean;
    }
}
