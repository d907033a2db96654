/*
 * Pairs an account and a nickname with a long date value, exposed through getters and setters that
 * store each value unchanged.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class localBlackManage {

    private String blackAccount;
    private String blackNickName;

    /**
     * Primitive long, so it reads 0 until setDate runs; this class fixes no unit for it.
     */
    private long date;

    public String getBlackAccount() {
        return blackAccount;
    }

    public String getBlackNickName() {
        return blackNickName;
    }

    public long getDate() {
        return date;
    }

    public void setBlackAccount(String blackAccount) {
        this.blackAccount = blackAccount;
    }

    public void setBlackNickName(String blackNickName) {
        this.blackNickName = blackNickName;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
