/*
 * Shared constant keys for user JSON, token and campaign id, plus a request code of zero.
 */
package com.nk.milihui.Rdrd_Mall.contants;

public class Contants {
    public static final String USER_JSON = "user_json";
    public static final String TOKEN = "token";
    public static final String COMPAINGAIN_ID = "compaigin_id";
    public static final int REQUEST_CODE = 0x000;

}
