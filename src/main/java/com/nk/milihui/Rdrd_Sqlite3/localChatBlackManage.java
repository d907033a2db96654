/*
 * Holds an account, its nickname and a long date value, with each field written by its setter and
 * read back by its getter unchanged.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class localChatBlackManage {

    private String blackAccount;
    private String blackNickName;

    /**
     * Defaults to 0 until setDate is called; no unit or range is enforced here.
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
