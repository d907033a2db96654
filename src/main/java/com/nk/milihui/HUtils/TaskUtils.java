/*
 * Static helpers for task prices rounded through NumUtils, and for codes of random decimal digits.
 */
package com.nk.milihui.HUtils;

import java.util.Random;

public class TaskUtils {

    /**
     * 任务展示价格：单价乘以分成比例，保留两位小数
     */
    public static double getTaskShowPrice(double unitPrice, double percent) {
        // Example: unit price 10 and percent 0.35 give 3.5 before rounding.
        return NumUtils.decimalPointExchange(unitPrice * percent);
    }

    /**
     * 分享到小程序时显示的价格，与展示价格同样计算
     */
    public static double getTaskUniAppSharePrice(double unitPrice, double percent) {
        return getTaskShowPrice(unitPrice, percent);
    }

    /**
     * length位随机数字串
     */
    public static String getRandomCode(int length) {
        // Each call makes a fresh Random. Digits are 0–9, so leading zeros occur, and a length of
        // 0 or less returns "".
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
