/*
 * Holds one token string with only a getter, so its value must be set by parsing.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 登录时服务器下发的token，按服务器地址存在EnjoyshopApplication.urlTokens里
 */
public class TokenManage {
    private String token;

    public String getToken() {
        return token;
    }
}
