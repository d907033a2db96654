/*
 * Each mode holds the regex used to find its kind of link; # and @ are followed by letters of any
 * script, digits or underscores.
 */
package com.nk.milihui.rdrdtiktop.autolinktextview;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * AutoLinkTextView能识别的链接种类
 */
public enum AutoLinkMode {
    MODE_HASHTAG(Pattern.compile("#[\\p{L}0-9_]+")),
    MODE_MENTION(Pattern.compile("@[\\p{L}0-9_]+")),
    MODE_URL(Patterns.WEB_URL);

    final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }
}
