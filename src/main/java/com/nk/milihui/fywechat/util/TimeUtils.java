/*
 * Formats message timestamps against the device's current time and default time zone.
 */
package com.nk.milihui.fywechat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 消息时间：今天显示时分，昨天显示"昨天 时分"，今年显示月日，更早显示年月日
     */
    public static String getMsgFormatTime(long msgTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(msgTimeMillis);
        Date date = msg.getTime();
        // Yesterday is checked first on a cloned calendar, so a message from 31 Dec still reads as
        // yesterday on 1 Jan, which the same-year test below would send to the full-date format.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == msg.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == msg.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
        }
        // Both times are in the same year here, so a day-of-year difference works: day 120 minus
        // day 118 gives 2, shown as MM/dd.
        int days = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("MM/dd HH:mm").format(date);
    }
}
