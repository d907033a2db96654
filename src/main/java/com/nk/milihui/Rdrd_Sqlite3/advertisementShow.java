package com.nk.milihui.Rdrd_Sqlite3;

/**
 * One row of advertisementtShowTable: an ad's id and the time it was last shown.
 */
public class advertisementShow {
    private String id;
    private long time;
    public String getId() {
        return this.id;
    }
    public long getTime() {
        return this.time;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setTime(long time) {
        this.time = time;
    }
}
