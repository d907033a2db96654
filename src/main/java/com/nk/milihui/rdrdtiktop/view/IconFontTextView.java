/*
 * A text view that draws its text in the iconfont.ttf asset typeface, so the characters it holds
 * show as icon glyphs. Both constructors load the font from assets and store it in a static field
 * that all instances share.
 */
package com.nk.milihui.rdrdtiktop.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class IconFontTextView extends AppCompatTextView {
    private static Typeface typeface;

    public IconFontTextView(Context context) {
        super(context);
        // Calls getContext() after super, which has already stored the context.
        this.typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        setTypeface(typeface);
    }

    public IconFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        setTypeface(typeface);
    }

}
