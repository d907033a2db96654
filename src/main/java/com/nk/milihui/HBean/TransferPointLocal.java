/*
 * Pairs a content text with a point value. The point is stored as a String, so any arithmetic on
 * it needs parsing first.
 */
package com.nk.milihui.HBean;

public class TransferPointLocal {
    private String content;
    private String point;

    public String getContent() {
        return content;
    }

    public String getPoint() {
        return point;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
