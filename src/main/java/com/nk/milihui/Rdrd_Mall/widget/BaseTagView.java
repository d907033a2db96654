/*
 * A FrameLayout holding one centred TextView for a tag whose item of type T is only stored for
 * callers to read back. Each setter for the default or selected background or text colour stores
 * its value and reapplies the current checked state. Because of this, styles and state can be set
 * in any order. setChecked chooses the selected or default pair and applies both.
 */
package com.nk.milihui.Rdrd_Mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * TagFlowLayout里的一个标签：一个TextView，按是否选中切换背景和文字颜色
 */
public class BaseTagView<T> extends FrameLayout {

    protected TextView textView;
    /**
     * Stored only; the text is not set from it here and must be filled in through getTextView.
     */
    private T item;
    private boolean checked;
    /**
     * All four style fields start at 0, so before they are set, setChecked shows no background and
     * text colour 0, which is transparent.
     */
    private int itemDefaultDrawable;
    private int itemSelectDrawable;
    private int itemDefaultTextColor;
    private int itemSelectTextColor;

    public BaseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // WRAP_CONTENT with CENTER gravity keeps the text centred when the tag is larger than its
        // text.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * 背景是drawable资源id，0表示不设背景
     */
    public void setItemDefaultDrawable(int itemDefaultDrawable) {
        this.itemDefaultDrawable = itemDefaultDrawable;
        // Reapplying with the stored flag shows the new style at once instead of on the next
        // toggle.
        setChecked(checked);
    }

    public void setItemSelectDrawable(int itemSelectDrawable) {
        this.itemSelectDrawable = itemSelectDrawable;
        setChecked(checked);
    }

    public void setItemDefaultTextColor(int itemDefaultTextColor) {
        this.itemDefaultTextColor = itemDefaultTextColor;
        setChecked(checked);
    }

    public void setItemSelectTextColor(int itemSelectTextColor) {
        this.itemSelectTextColor = itemSelectTextColor;
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // setBackgroundResource(0) removes the background.
        setBackgroundResource(checked ? itemSelectDrawable : itemDefaultDrawable);
        textView.setTextColor(checked ? itemSelectTextColor : itemDefaultTextColor);
    }
}
