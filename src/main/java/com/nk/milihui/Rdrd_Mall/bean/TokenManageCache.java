/*
 * Pairs one TokenManage with an int error counter; the counter starts at 0 and changes only
 * through setErrorTimes, with no bound or reset here.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class TokenManageCache {
	
	// token管理bean缓存类
	private TokenManage tokenManage;
	
	// 错误次数
	private int errorTimes;

	public int getErrorTimes() {
		return errorTimes;
	}

	public TokenManage getTokenManage() {
		return tokenManage;
	}

	public void setErrorTimes(int errorTimes) {
		this.errorTimes = errorTimes;
	}

	public void setTokenManage(TokenManage tokenManage) {
		this.tokenManage = tokenManage;
	}

}
