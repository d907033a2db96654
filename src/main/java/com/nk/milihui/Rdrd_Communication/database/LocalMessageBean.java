/*
 * Carries one chat message between Android components by implementing Parcelable, alongside the
 * usual getters and setters. writeToParcel and the Parcel constructor must handle fields in
 * exactly the same sequence, because a Parcel holds values by position, not by name. CREATOR is
 * the static factory the platform looks up to rebuild instances and typed arrays. Field
 * declaration order does not matter for this; only the write and read sequences do. loginAccount
 * has a getter and setter but is neither written nor read, so a copy rebuilt from a Parcel has it
 * null even when the sender's copy was set.
 */
package com.nk.milihui.Rdrd_Communication.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息对象的实体类，可通过 Parcel 传递
 */

public class LocalMessageBean implements Parcelable {

    /**
     * The no-argument constructor leaves every field at its default (null or 0) for callers that
     * fill the bean through setters.
     */
    public LocalMessageBean(){

    }

    private String targetNickName;
    private String targetAccount;
    private String targetHeadImage;
    private String  messageType;
    private String  messageContent;
    private String  messageImagePath;
    /*发送时间*/
    private long sendTime;
    /*会话类型*/
    private int convertionType;
    private String messageId;
    /*消息方向*/
    private int messageDirection;
    private String data;
    /*消息发送的进度状态*/
    private int sendStatus;
    /* 接收时间*/
    private long receiveTime;
    private String readReceiptinfo;
    /* 当前用户的账号即持有会话列表的账号*/
    private String loginAccount;

    public int getConvertionType() {
        return convertionType;
    }

    public String getData() {
        return data;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageImagePath() {
        return messageImagePath;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getReadReceiptinfo() {
        return readReceiptinfo;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    public String getTargetHeadImage() {
        return targetHeadImage;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setConvertionType(int convertionType) {
        this.convertionType = convertionType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageImagePath(String messageImagePath) {
        this.messageImagePath = messageImagePath;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setReadReceiptinfo(String readReceiptinfo) {
        this.readReceiptinfo = readReceiptinfo;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTargetAccount(String targetAccount) {
        this.targetAccount = targetAccount;
    }

    public void setTargetHeadImage(String targetHeadImage) {
        this.targetHeadImage = targetHeadImage;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field is written the same way whether or not the object is a return
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write sequence is the wire format: six Strings, two longs, an int, a String, two
        // ints, then two Strings. Adding, removing or reordering a line here requires the same
        // change in the Parcel constructor, or later values are read into the wrong fields.
        dest.writeString(this.targetNickName);
        dest.writeString(this.targetAccount);
        dest.writeString(this.targetHeadImage);
        dest.writeString(this.messageType);
        dest.writeString(this.messageContent);
        dest.writeString(this.messageImagePath);
        dest.writeLong(this.sendTime);
        // receiveTime is written straight after sendTime even though it is declared further down,
        // and the constructor reads it back at that same position.
        dest.writeLong(this.receiveTime);
        dest.writeInt(this.convertionType);
        dest.writeString(this.messageId);
        dest.writeInt(this.messageDirection);
        dest.writeInt(this.sendStatus);
        dest.writeString(this.data);
        dest.writeString(this.readReceiptinfo);
    }

    /**
     * Reads values in the identical sequence writeToParcel wrote them; for example the seventh
     * read is readLong into sendTime, matching the seventh write. loginAccount is not read, so it
     * stays null.
     */
    public LocalMessageBean(Parcel in) {
        this.targetNickName = in.readString();
        this.targetAccount = in.readString();
        this.targetHeadImage = in.readString();
        this.messageType = in.readString();
        this.messageContent = in.readString();
        this.messageImagePath = in.readString();
        this.sendTime = in.readLong();
        this.receiveTime = in.readLong();
        this.convertionType = in.readInt();
        this.messageId = in.readString();
        this.messageDirection = in.readInt();
        this.sendStatus = in.readInt();
        this.data = in.readString();
        this.readReceiptinfo = in.readString();
    }

    /**
     * Android requires this public static field named CREATOR to unparcel the class; without it,
     * reading a LocalMessageBean from a Parcel or Intent fails at run time.
     */
    public static final Creator<LocalMessageBean> CREATOR = new Creator<LocalMessageBean>() {
        @Override
        public LocalMessageBean createFromParcel(Parcel source) {
            return new LocalMessageBean(source);
        }

        @Override
        public LocalMessageBean[] newArray(int size) {
            // Returns an array of nulls of the requested length for the platform to fill when
            // unparcelling arrays.
            return new LocalMessageBean[size];
        }
    };
}
