// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): one wheel of options, handed to the
// framework's NumberPicker (a wheel), showing each item as its ItemFormatter (or toString) gives it.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.contract.ItemFormatter;

import java.util.ArrayList;
import java.util.List;

public class OptionWheelLayout extends LinearLayout {
    protected final NumberPicker wheel;
    private List<?> data = new ArrayList<>();
    private ItemFormatter formatter;

    public OptionWheelLayout(Context context) {
        this(context, null);
    }

    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] texts = new String[data.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = getItemText(i);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) wheel.setDisplayedValues(texts);
    }

    public void setItemFormatter(ItemFormatter formatter) {
        this.formatter = formatter;
        setData(data);
    }

    public String getItemText(int position) {
        Object item = data.get(position);
        return formatter != null ? formatter.formatItem(item) : item.toString();
    }

    public void setDefaultPosition(int position) {
        wheel.setValue(position);
    }

    public int getCurrentPosition() {
        return wheel.getValue();
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(wheel.getValue());
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onOptionSelected(newVal, data.get(newVal)));
    }

    public void setIndicatorEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !enabled) wheel.setSelectionDividerHeight(0);
    }

    // NumberPicker draws all items in one colour: the unselected and the selected colour both set it, the later wins.
    public void setTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wheel.setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wheel.setTextColor(color);
    }

    public void setTextSize(float px) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wheel.setTextSize(px);
    }

    // NumberPicker draws no curtain behind the selected item, so there is none to turn off.
    public void setCurtainEnabled(boolean enabled) {
    }
}
