/*
 * Converts between binary text, integers and the separate power-of-two bits of an integer.
 */
package com.nk.milihui.Utils;

import java.util.ArrayList;
import java.util.List;

public class BinaryUtil {
    /**
     * 二进制转十进制整数
     */
    public static Integer binaryToInteger(String binaryText) {
        // Parses base-2 text, so "10011" gives 19; any non-binary character raises
        // NumberFormatException.
        return Integer.parseInt(binaryText, 2);
    }

    public static double log(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    public static List<Integer> toList(Integer binaryPermission) {   //按二进制位拆分，如将19 拆成 {1，2，16}
        List<Integer> permissionList = new ArrayList<>();
        if (binaryPermission <= 0) return permissionList;
        // log2 bounds the loop: for 19 it is about 4.25, so i runs 0 to 5 and keeps 1, 2 and 16.
        double lenPermTemp = log(binaryPermission, 2);
        for (int i = 0; i < (1 + lenPermTemp); i++) {
            int itemTemp = 1 << i;//移位 2的n次方 1 2 4
            if ((binaryPermission & itemTemp) == itemTemp)
                permissionList.add(itemTemp);
        }
        return permissionList;
    }
}
