/*
 * Static string checks; isBlank trims first, so "  " counts as blank.
 */
package com.nk.milihui.fywechat.util;

public class StringUtils {

    /**
     * null、空串或只含空白字符时为true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
