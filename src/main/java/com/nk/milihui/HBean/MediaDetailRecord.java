/*
 * Holds five values for one detail entry: two string ids, a Date, an address and a mediaCode. Each
 * sits behind a plain getter and setter, starts null and is never checked.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class MediaDetailRecord {

    private String detailId;

    private String recordId;

    private Date detailTime;

    private String detailAddress;

    private String mediaCode;

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDetailId() {
        return detailId;
    }

    /**
     * The Date is shared, not copied, in both directions, so editing the returned object changes
     * this entry's detailTime.
     */
    public Date getDetailTime() {
        return detailTime;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setDetailTime(Date detailTime) {
        this.detailTime = detailTime;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
