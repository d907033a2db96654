/*
 * Mutable data holder for one chat message: sender and target with nicknames and avatars, message
 * id, direction, receive and send status and times, type, text, image path, read-receipt info and
 * a free data string. Every field is private behind accessors. uId, receivedStatus and
 * receivedTime have setters but no getters, so nothing outside the class can read them back
 * through this type.
 */
package com.nk.milihui.fywechat.db.model;

import java.util.Date;

/**
 * 一条聊天消息，发送前由本地构建，服务器以json返回
 */
public class ChatMessageBean {
    private int uId;
    /**
     * Like every int field here, any value is accepted, since no setter checks a range.
     */
    private int conversationType;
    private String senderUserid;
    private String sendNickName;
    private String sendHeadImage;
    private String targetId;
    private String targetNickName;
    private String targetHeadImage;
    private String messageId;
    private int messageDirection;
    private int receivedStatus;
    private int sentStatus;
    /**
     * The Date fields store whatever object is passed and never copy it.
     */
    private Date receivedTime;
    private Date sentTime;
    private String messageType;
    private String content;
    private String imgPath;
    private String readReceiptinfo;
    private String data;

    /**
     * The only way to write uId; no method of the class returns it.
     */
    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getSenderUserid() {
        return senderUserid;
    }

    public void setSenderUserid(String senderUserid) {
        this.senderUserid = senderUserid;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getSendHeadImage() {
        return sendHeadImage;
    }

    public void setSendHeadImage(String sendHeadImage) {
        this.sendHeadImage = sendHeadImage;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public String getTargetHeadImage() {
        return targetHeadImage;
    }

    public void setTargetHeadImage(String targetHeadImage) {
        this.targetHeadImage = targetHeadImage;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    /**
     * Stored, but never returned by any method of this class.
     */
    public void setReceivedStatus(int receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setReceivedTime(Date receivedTime) {
        this.receivedTime = receivedTime;
    }

    /**
     * Returns the stored Date itself, so mutating the result changes this message's sent time.
     */
    public Date getSentTime() {
        return sentTime;
    }

    /**
     * Keeps the caller's Date, so changing that object afterwards changes the message too.
     */
    public void setSentTime(Date sentTime) {
        this.sentTime = sentTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getReadReceiptinfo() {
        return readReceiptinfo;
    }

    public void setReadReceiptinfo(String readReceiptinfo) {
        this.readReceiptinfo = readReceiptinfo;
    }

    /**
     * A free-form string; this class puts no format on it.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
