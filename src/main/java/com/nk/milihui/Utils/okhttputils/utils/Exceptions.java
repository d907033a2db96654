/*
 * Formats a printf-style message with its arguments and throws it as an IllegalArgumentException.
 */
package com.nk.milihui.Utils.okhttputils.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
