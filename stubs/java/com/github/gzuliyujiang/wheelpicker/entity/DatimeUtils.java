// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): the ends of a DatimeWheelLayout's range.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DatimeUtils {
    public static Calendar now() {
        return Calendar.getInstance();
    }

    public static Calendar nowPlusYears(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }
}
