/*
 * Takes its argument as a key into the application-wide urlTokens map and returns that entry's
 * token, or "" when the key has no entry.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.bean.TokenManage;

public class Utils {

    /**
     * 按key取出保存的token，没有时返回空串
     *
     * @return
     */
    public static String getToken(String token) {
       TokenManage tm = (TokenManage) EnjoyshopApplication.urlTokens.get(token);
        if (tm == null) {
            return "";
        }
        return tm.getToken();
    }

}
