/*
 * Carries one media record as a mutable bean: address code, level and name, a record id, counts, a
 * type, and start and end times. Every setter overwrites its field unchanged and every getter
 * returns it as stored. Nothing here ties the fields to one another.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class MediaRecordModel {
    private String addressCode;
    private String addressLevel;
    private String addressName;
    /**
     * Boxed Integer, like recordNums and recordType, so it stays null until set; unboxing a null
     * value into an int at a caller throws NullPointerException.
     */
    private Integer recordDays;
    /**
     * Primitive long, so an unset end time reads as 0 rather than null; nothing here checks it
     * against recordStartTime.
     */
    private long recordEndTime;
    private String recordId;
    private Integer recordNums;
    private long recordStartTime;
    private Integer recordType;

    public String getAddressCode() {
        return addressCode;
    }

    public String getAddressLevel() {
        return addressLevel;
    }

    public String getAddressName() {
        return addressName;
    }

    /**
     * Returns null when setRecordDays was never called or was passed null.
     */
    public Integer getRecordDays() {
        return recordDays;
    }

    public long getRecordEndTime() {
        return recordEndTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public Integer getRecordNums() {
        return recordNums;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public Integer getRecordType() {
        return recordType;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setAddressLevel(String addressLevel) {
        this.addressLevel = addressLevel;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setRecordDays(Integer recordDays) {
        this.recordDays = recordDays;
    }

    public void setRecordEndTime(long recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordNums(Integer recordNums) {
        this.recordNums = recordNums;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }
}
