/*
 * Checks strings for emoji and strips characters. The check looks at each char in turn for symbol
 * ranges, single codes, surrogate pairs or keycap marks. The filter keeps only the chars its
 * predicate accepts.
 */
package com.nk.milihui.HUtils;

import com.nk.milihui.fywechat.util.StringUtils;

//表情过滤
public class EmojiFilter {
    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return boolean
     */
    public static boolean containsEmoji(String source) {
        // A null source throws a NullPointerException here.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            // Chars in the listed BMP symbol ranges or single symbol codes count as emoji at once;
            // 0x263b is excluded from the 0x2100–0x27ff range.
            if (!((codePoint >= 0x2100 && codePoint <= 0x27ff) && codePoint != 0x263b) &&
                    !(codePoint >= 0x2b05 && codePoint <= 0x2b07) &&
                    !(codePoint >= 0x2934 && codePoint <= 0x2935) &&
                    !(codePoint >= 0x3297 && codePoint <= 0x3299) &&
                    codePoint != 0xa9 && codePoint != 0xae && codePoint != 0x303d && codePoint != 0x3030 &&
                    codePoint != 0x2b55 && codePoint != 0x2b1c && codePoint != 0x2b1b &&
                    codePoint != 0x2b50 && codePoint != 0x231a) {
                if (source.length() > 1) {
                    int hs = (int) codePoint;
                    if (hs >= 0xd800 && hs <= 0xdbff) {

                        // A high surrogate at the last index has no partner, so it is skipped
                        // rather than reading past the end.
                        if (i + 1 < source.length()) {
                            int ls = (int) source.charAt(i + 1);
                            // Combines a high and low surrogate into a code point: 0xD83D followed
                            // by 0xDE00 gives 0x3D×0x400 + 0x200 + 0x10000 = 0x1F600, inside the
                            // accepted range.
                            int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00)
                                    + 0x10000;
                            if (uc >= 0x1d000 && uc <= 0x1f77f) {
                                return true;
                            }
                        }
                    } else {
                        // non surrogate: keycap combining mark following this character
                        if (source.length() > 1) {
                            if (i < source.length() - 1 && source.charAt(i + 1) == 0x20e3) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * emoji表情替换
     *
     * @param source 原字符串
     * @return 过滤后的字符串
     */
    public static String filterEmoji(String source) {
        // Blank input is handed back as it is.
        if (StringUtils.isBlank(source)) {
            return source;
        }
        int len = source.length();
        // The buffer is only created once a kept char is found. If none is kept, the result is an
        // empty string.
        StringBuilder buf = null;

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }
                buf.append(codePoint);
            }
        }

        if (buf == null) {
            return "";
        } else {
            // When every char was kept, the original instance is returned instead of a copy.
            if (buf.length() == len) {
                return source;
            }
            return buf.toString();
        }
    }

    /**
     * Accepts tab, newline, carriage return, NUL and the BMP ranges outside surrogates. Surrogate
     * halves, other control chars and 0xFFFE/0xFFFF are rejected, so filterEmoji drops them.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
