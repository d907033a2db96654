/*
 * Holds one row of freeHallLocalInfoTable: a moment id and three flags for star, comment and
 * collection. The flags are kept as strings to match the varchar columns, with plain getters and
 * setters and no checks.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class FreeHallLocalInfo {
    private String momentId;
    private String isStar;
    private String isComment;
    private String isCollection;

    public String getIsCollection() {
        return isCollection;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getIsStar() {
        return isStar;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }
}
