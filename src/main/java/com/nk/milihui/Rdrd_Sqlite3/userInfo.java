/*
 * Holds a user name, a nickname and a long update value as a mutable bean.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class userInfo {
    /**
     * Primitive long that reads 0 until setUpdatedate runs.
     */
    private long updatedate;
    private String username;
    private String nickname;
    public long getUpdatedate() {
        return this.updatedate;
    }


    public void setUpdatedate(long updatedate) {
        this.updatedate = updatedate;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The n in setnickname and getnickname is lower case, so callers must use these exact
     * spellings.
     */
    public void setnickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return this.username;
    }

    public String getnickname() {
        return this.nickname;
    }
}
