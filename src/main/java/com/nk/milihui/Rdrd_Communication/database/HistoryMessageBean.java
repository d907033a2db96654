/*
 * Holds one conversation-list entry for the logged-in account: the latest message's type, content,
 * id, times and send progress, the other party's account, nickname and avatar, plus display state
 * such as pinning, remark name, read and shown flags and the unread count. It is a plain mutable
 * holder with only the implicit default constructor and a getter and setter per field, so each
 * String starts as null and each number as 0 until set, and no value is checked or converted.
 */
package com.nk.milihui.Rdrd_Communication.database;

/**
 * 消息对象的实体类
 */

public class HistoryMessageBean {

	/**  消息类型  */
	private String messageType;
	/**  消息内容  */
	private String messageContent;
	/**  消息的序号  */
	private String messageId;
	/* 当前用户的账号即持有会话列表的账号*/
	private String loginAccount;
	/*发送时间*/
	private long sendTime;
	/*对方的个人信息,包括账号 ,昵称,头像*/
	private String targetAccount;
	private String targetNickName;
	private String targetHeadImage;
    /* 接收时间*/
	private long receiveTime;
	/* 是否置顶*/
	private String isToped;
	/*  备注*/
	private String remardName	;

	/*会话类型*/
	private int convertionType;
	/*消息发送的进度状态*/
	private int sendStatus;
	/*消息方向*/
	private int messageDirection;
	/*消息的已读或未读状态*/
	private String isReaded;
	/*是否显示在会话窗口*/
	private String isShowed	;
	/*未读消息数*/
	private int unreadNum;

	/**
	 * Conversation type, send status and direction are raw ints with no constants or range checks
	 * here, so what each number means is decided entirely by the code that sets them.
	 */
	public int getConvertionType() {
		return convertionType;
	}

	/**
	 * The read, shown and pinned flags are Strings rather than booleans; callers must compare them
	 * against whatever text the writer stored, and each getter returns null if its setter never
	 * ran.
	 */
	public String getIsReaded() {
		return isReaded;
	}

	public String getIsShowed() {
		return isShowed;
	}

	public String getIsToped() {
		return isToped;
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

	public String getMessageType() {
		return messageType;
	}

	/**
	 * Both timestamps are longs with no unit fixed by this class; a value of 0 means the setter
	 * was never called.
	 */
	public long getReceiveTime() {
		return receiveTime;
	}

	public String getRemardName() {
		return remardName;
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

	/**
	 * Unread count is a bare int with no lower bound, and changing isReaded does not touch it, so
	 * keeping the two consistent is up to callers.
	 */
	public int getUnreadNum() {
		return unreadNum;
	}

	public void setConvertionType(int convertionType) {
		this.convertionType = convertionType;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public void setIsShowed(String isShowed) {
		this.isShowed = isShowed;
	}

	public void setIsToped(String isToped) {
		this.isToped = isToped;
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

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setRemardName(String remardName) {
		this.remardName = remardName;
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

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}
}
