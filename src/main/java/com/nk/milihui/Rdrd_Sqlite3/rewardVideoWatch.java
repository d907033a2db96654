/*
 * Keeps a long date, a string form of a date and an int count side by side. The setters do not
 * keep date and dateStr in step.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class rewardVideoWatch {
    private long date;
    private String dateStr;
    /**
     * Defaults to 0, and setNums does not bound it.
     */
    private int nums;
    public long getDate() {
        return this.date;
    }
    public String getDateStr() {
        return this.dateStr;
    }
    public int getNums() {
        return this.nums;
    }
    public void setDate(long date) {
        this.date = date;
    }
    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
    public void setNums(int nums) {
        this.nums = nums;
    }
}
