/*
 * A tag view whose item is a plain string, shown as the text of the inherited textView.
 */
package com.nk.milihui.Rdrd_Mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StringTagView extends BaseTagView<String> {
    public StringTagView(Context context) {
        this(context, null);
    }

    public StringTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public StringTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base class stores the item first, then its text is shown; a null item shows empty text.
     */
    @Override public void setItem(String item) {
        super.setItem(item);
        textView.setText(item);
    }
}
