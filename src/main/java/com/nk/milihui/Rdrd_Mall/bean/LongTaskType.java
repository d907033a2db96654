/*
 * Has the same shape as the attribute bean, but for a type record: five properties set and read
 * one at a time, with no validation and no equals override, so two instances are equal only when
 * they are the same object.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class LongTaskType {

	private String typeId;
	private String typeImg;
	private int typeIsvalid;
	private String typeName;
	private double typeUnitprice;

	public LongTaskType() {
		super();
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeImg() {
		return typeImg;
	}

	public int getTypeIsvalid() {
		return typeIsvalid;
	}

	public String getTypeName() {
		return typeName;
	}

	public double getTypeUnitprice() {
		return typeUnitprice;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeImg(String typeImg) {
		this.typeImg = typeImg;
	}

	public void setTypeIsvalid(int typeIsvalid) {
		this.typeIsvalid = typeIsvalid;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypeUnitprice(double typeUnitprice) {
		this.typeUnitprice = typeUnitprice;
	}

}
