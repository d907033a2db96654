/*
 * Checks password, account, mobile and email strings using length, first character or a regex, and
 * shortens account strings for display. getHideAccount reuses isMobileNum, so only mobile-shaped
 * input gets masked; anything else is returned unchanged.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.text.TextUtils;

import com.nk.milihui.fywechat.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 密码判断
     *
     * @param pwd
     * @return
     */
    public static boolean isPwdStrong(String pwd) {
        // Only a minimum of 6 characters is required, with no upper limit or character rules; null
        // gives false.
        if (pwd != null && pwd.length() >= 6) {
            return true;
        }
        return false;
    }

    /**
     * 帐号合法性判断， 长度 6-20
     *
     * @param account
     * @return
     */
    public static boolean isAccountOk(String account) {
        if (account != null && account.length() >= 6 && account.length() <= 20) {
            return true;
        }
        return false;
    }

    public static boolean isMobileNum(String mobileNum) {
        // This accepts any 11 characters whose first character is "1"; the other characters are
        // not checked.
        if (mobileNum.length() != 11) {
            return false;
        } else {
            String h = mobileNum.substring(0, 1);
            if (!"1".equals(h)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmail(String email) {
        if (email == null || "".equals(email))
            return false;
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");// 复杂匹配
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 手机号中间部分用*模糊账号
     *
     * @param account
     * @return
     */
    public static String getHideAccount(String account) {
        // The literal text "null" is handled the same as a null reference and gives an empty
        // string.
        if (account == null || "null".equals(account)) {
            return "";
        }
        LogUtils.d("getHideAccount" + account);

        if (!isMobileNum(account)) {// 如果不是手机号 account@163.com那种就返回
            return account;
        }
        // 替换前25%~2/3结尾 之间的字符
        int all = account.length();
        // For 11 characters, start is 2 and end is 22/3 = 7, so indices 2 through 7 are starred
        // and "13812345678" becomes "13******678".
        int start = all / 4;//前25%
        int end = (all * 2) / 3;//2/3结尾

        StringBuilder hidePhone = new StringBuilder();
        if (!TextUtils.isEmpty(account) && account.length() >= 6) {
            for (int i = 0; i < account.length(); i++) {// 中间用*替代
                char cha = account.charAt(i);
                if (i >= start && i <= end) {
                    hidePhone.append('*');
                } else {
                    hidePhone.append(cha);
                }
            }
        }

        return hidePhone.toString();
    }


    /**
     * 截取手机号后四位
     *
     * @param account
     * @return
     */
    public static String getLastFourChars(String account) {
        if (account == null || "null".equals(account)) {
            return "";
        }

        // Input shorter than 4 characters gives an empty string, not the whole input; "12345"
        // gives "2345".
        if (account.length() < 4) {
            return "";
        }
        return account.substring(account.length() - 4); //获取后四位
    }
}
