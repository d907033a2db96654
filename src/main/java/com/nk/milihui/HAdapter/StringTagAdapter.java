/*
 * Fills in the TagAdapter hooks for String data: a check for empty entries, a match between a view
 * and a value, and a factory that builds one styled StringTagView per string.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nk.milihui.Rdrd_Mall.widget.StringTagView;

import java.util.List;

/**
 * 宫格控件对应的Adapter
 */
public class StringTagAdapter extends TagAdapter<StringTagView, String> {

    public StringTagAdapter(Context context, List<String> list) {
        this(context, list, null);
    }

    public StringTagAdapter(Context context, List<String> list, List<String> selectedList) {
        super(context, list, selectedList);
    }

    @Override
    public boolean checkIsItemNull(String data) {
        // Both null and "" count as empty, because TextUtils.isEmpty treats them alike.
        return TextUtils.isEmpty(data);
    }

    @Override
    public boolean checkIsItemSame(StringTagView view, String data) {
        return TextUtils.equals(view.getItem(), data);
    }

    @Override
    public StringTagView addTag(String data) {
        StringTagView view = new StringTagView(getContext());
        // Padding is in raw pixels, while the text size below is 12 dp, so the gap does not scale
        // with screen density the way the text does.
        view.setPadding(10, 10, 10, 10);
        TextView textView = view.getTextView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        textView.setGravity(Gravity.CENTER);

        // These drawables and colours are fields inherited from TagAdapter, so every tag made here
        // takes the base class's current styling.
        view.setItemDefaultDrawable(itemDefaultDrawable);
        view.setItemSelectDrawable(itemSelectDrawable);
        view.setItemDefaultTextColor(itemDefaultTextColor);
        view.setItemSelectTextColor(itemSelectTextColor);

        view.setItem(data);
        return view;
    }

}
