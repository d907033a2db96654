/*
 * Holds one server entry as plain fields with getters and setters. No field is checked or derived
 * from another.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 服务器管理bean类
 */
public class ServerManageBean {

	private String serverId;			// 服务器id 
	private String serverIp;			// ip地址
	/**
	 * isValid and serverIsCanUse are Strings, not booleans, so callers must compare them against
	 * the text values used elsewhere. A null here means the flag is unset.
	 */
	private String isValid;	// 是否有效
	private String serverUsableUrl;	// 可用服务地址
	private String serverIsCanUse;	// 是否可用
	/**
	 * The priority is a primitive int, so an unset priority reads as 0, the same as an explicit 0.
	 * Nothing here limits its range.
	 */
	private int serverPriority;		// 当前权重
	private String serverNote;		// 备注
	
	
	public String getIsValid() {
		return isValid;
	}
	public String getServerId() {
		return serverId;
	}
	public String getServerIp() {
		return serverIp;
	}
	public String getServerIsCanUse() {
		return serverIsCanUse;
	}
	public String getServerNote() {
		return serverNote;
	}
	public int getServerPriority() {
		return serverPriority;
	}
	public String getServerUsableUrl() {
		return serverUsableUrl;
	}
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}
	public void setServerIsCanUse(String serverIsCanUse) {
		this.serverIsCanUse = serverIsCanUse;
	}
	public void setServerNote(String serverNote) {
		this.serverNote = serverNote;
	}
	public void setServerPriority(int serverPriority) {
		this.serverPriority = serverPriority;
	}
	public void setServerUsableUrl(String serverUsableUrl) {
		this.serverUsableUrl = serverUsableUrl;
	}

	
	
	
}
