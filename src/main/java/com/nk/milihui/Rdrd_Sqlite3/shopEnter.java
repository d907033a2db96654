/*
 * Holds a shop identifier and an entry time, both set and read without checks.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class shopEnter {
    private String shopId;
    /**
     * Boxed Long, so it is null until set, and unboxing it while unset throws
     * NullPointerException.
     */
    private Long shopEnterTime;
    public Long getShopEnterTime() {
        return this.shopEnterTime;
    }
    public String getShopId() {
        return this.shopId;
    }
    public void setShopEnterTime(Long shopEnterTime) {
        this.shopEnterTime = shopEnterTime;
    }
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
