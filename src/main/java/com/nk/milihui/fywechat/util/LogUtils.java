/*
 * Thin wrappers over android.util.Log. d and e also take an explicit tag, while i always logs
 * under TAG.
 */
package com.nk.milihui.fywechat.util;

import android.util.Log;

/**
 * 日志工具：单参数时使用默认TAG
 */
public class LogUtils {

    private static final String TAG = "milihui";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
