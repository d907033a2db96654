/*
 * Converts date strings, always parsing with the caller's pattern in the US locale. Both methods
 * return an empty string when the text does not match the pattern, printing the parse error.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {


    public static String getRelativeTimeSpan(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        try {
            // The parsed instant is passed as epoch milliseconds to Android's DateUtils, which
            // phrases it relative to the current time.
            return DateUtils.getRelativeTimeSpanString(sdf.parse(time).getTime()).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String parseDateTime(String time, String format, String outFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        try {
            Date d = sdf.parse(time);
            // A second formatter renders the same Date in the output pattern.
            SimpleDateFormat st = new SimpleDateFormat(outFormat, new Locale("US"));
            return st.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
