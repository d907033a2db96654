/*
 * Formats millisecond times as dates in the device's default time zone, and turns hours or minutes
 * of the day into two-digit text.
 */
package com.nk.milihui.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RdrdTime {

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String geTime() {
        return geTime(System.currentTimeMillis());
    }

    /**
     * 给定毫秒时间的日期 yyyy-MM-dd
     */
    public static String geTime(long time) {
        // A new formatter is made on each call, so no formatter is shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String geTimeYMD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String geTimeYMDNEW(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time));
    }

    /**
     * "hour"：value是小时，9 -> "09"；
     * "min"：value是当天的分钟数，570 -> "09:30"
     */
    public static String getTv(int value, String unit) {
        // Any unit other than "min" is formatted as a plain two-digit number.
        if ("min".equals(unit)) {
            return String.format("%02d:%02d", value / 60, value % 60);
        }
        return String.format("%02d", value);
    }
}
