/*
 * Read-only holder of a member's portrait URI, which no code here assigns.
 */
package com.nk.milihui.fywechat.db.model;

public class GroupMember {
    private String portraitUri;

    public String getPortraitUri() {
        return portraitUri;
    }
}
