/*
 * Number helpers: rounding to two decimals, and short Chinese labels for counts, durations and
 * sizes.
 */
package com.nk.milihui.HUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumUtils{
    /**
     * 保留两位小数
     *
     * @param price
     */
    public static double decimalPointExchange(double price) {
        // The BigDecimal holds the exact binary value of the double, so half-up rounding works on
        // that value rather than on the decimal as written.
        BigDecimal bg = new BigDecimal(price);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 保留两位小数
     *
     * @param price
     */
    public static double decimalPointExchangeString(String price) {
        // A string that is not a valid decimal makes the constructor throw a
        // NumberFormatException.
        BigDecimal bg = new BigDecimal(price);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static String numberFilter(int num) {
        String result = "";
        if (num > 9999 && num <= 999999) {
            // Tens of thousands keep one decimal: 12345 / 10000 = 1.2345, formatted as "1.2万".
            result = new DecimalFormat("##.#").format(((float) num / 10000)) + "万";
        } else if (num > 999999 && num <= 99999999) {
            // From one million on, integer division drops the fraction: 1234567 gives "123万".
            result = num / 10000 + "万";
        } else if (num > 99999999) {
            // Hundreds of millions use one decimal: 123456789 gives "1.2亿". Zero and negative
            // counts fall to the plain branch.
            result = new DecimalFormat("##.#").format(((float) num / 100000000)) + "亿";
        } else {
            result = num + "";
        }
        return result;
    }

    public static String durationFilter(int duration) {
        String result = "";
        NumberFormat decimalFormat = new DecimalFormat("##.##");
        if (duration < 60) {
            result = duration + "秒";
        } else if (duration >= 60) {
            // Sixty seconds or more become minutes with up to two decimals: 90 gives "1.5分钟".
            result = decimalFormat.format(((float) duration / 60)) + "分钟";
        } else {
            result = "";
        }
        return result;
    }

    public static String lengthFilter(int length) {
        String result = "";
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // Divides by 1024 and keeps up to two decimals, so 1536 gives "1.5MB".
        result = decimalFormat.format(((float) length / 1024)) + "MB";
        return result;
    }
}
