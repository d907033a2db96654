/*
 * Marks matches of a keyword in a string with background-color spans, for search results.
 */
package com.nk.milihui.easeim.imkit.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

public class KeyWordUtil {

    /**
     * 给text里每处出现的keyword加上背景色。keyword不能为空
     */
    public static SpannableString matcherSearchTitleBackColor(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            s.setSpan(new BackgroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the match, so matches never overlap: "aaa" with
            // "aa" marks only 0..2.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return s;
    }
}
