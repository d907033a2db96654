package com.nk.milihui.ToolsSet.selector.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /**
     * A time in milliseconds as its date, e.g. "2024-05-01".
     */
    public static String getYearDataFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }
}
