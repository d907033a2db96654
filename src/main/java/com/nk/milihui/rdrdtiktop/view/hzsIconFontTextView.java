/*
 * A text view drawn in the hzsiconfont.ttf asset typeface, so its characters show as that font's
 * icon glyphs. Each constructor loads the font again and writes it to a static field shared by
 * every instance.
 */
package com.nk.milihui.rdrdtiktop.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class hzsIconFontTextView extends AppCompatTextView {
    private static Typeface hzstypeface;

    public hzsIconFontTextView(Context context) {
        super(context);
        this.hzstypeface = Typeface.createFromAsset(getContext().getAssets(), "hzsiconfont.ttf");
        setTypeface(hzstypeface);
    }

    public hzsIconFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The load and setTypeface repeat here because this constructor does not call the
        // one-argument one.
        this.hzstypeface = Typeface.createFromAsset(getContext().getAssets(), "hzsiconfont.ttf");
        setTypeface(hzstypeface);
    }

}
