package com.nk.milihui.fywechat.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows message text with its emotions; the app ships no emotion images, so the text stands as
 * it is.
 */
public class MoonUtils {

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        ((TextView) textView).setText(value);
    }
}
