/*
 * Holds one resource configuration entry as four String fields with plain getters and setters.
 * Nothing validates these fields, and each starts null until it is set.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class RelResourceBeanLocal {
	private String resId;			//主键id
	private String resType;		//配置类型
	private String resContent;		//配置内容
	private String resImage;		//图片索引
	public String getResContent() {
		return resContent;
	}
	public String getResId() {
		return resId;
	}
	public String getResImage() {
		return resImage;
	}
	public String getResType() {
		return resType;
	}
	public void setResContent(String resContent) {
		this.resContent = resContent;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public void setResImage(String resImage) {
		this.resImage = resImage;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}

	

}
