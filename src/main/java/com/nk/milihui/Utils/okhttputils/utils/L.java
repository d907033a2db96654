/*
 * Error-logging entry point, though its e method has an empty body.
 */
package com.nk.milihui.Utils.okhttputils.utils;

public class L {
    private static final boolean debug = false;

    public static void e(String text) {
    }
}
