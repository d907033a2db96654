/*
 * Holds one attribute record as five independent properties with a no-arg constructor and paired
 * getters and setters, so it can be filled one field at a time; no setter checks or converts its
 * input.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class LongTaskAttribute {

	private String attributeId;
	private String attributeImgurl;
	/**
	 * A primitive int, so an instance whose setter was never called reads 0 rather than null.
	 */
	private int attributeIsvalid;
	private String attributeName;
	private double attributeUnitprice;

	public LongTaskAttribute() {
		super();
	}

	public String getAttributeId() {
		return attributeId;
	}

	public String getAttributeImgurl() {
		return attributeImgurl;
	}

	public int getAttributeIsvalid() {
		return attributeIsvalid;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public double getAttributeUnitprice() {
		return attributeUnitprice;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	public void setAttributeImgurl(String attributeImgurl) {
		this.attributeImgurl = attributeImgurl;
	}

	public void setAttributeIsvalid(int attributeIsvalid) {
		this.attributeIsvalid = attributeIsvalid;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setAttributeUnitprice(double attributeUnitprice) {
		this.attributeUnitprice = attributeUnitprice;
	}

}
