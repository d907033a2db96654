// Stand-in for the com.github.gzuliyujiang WheelPicker library's NumberPicker (not served): a dialog with one
// wheel of numbers; OK reports the number on the wheel.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;
import com.github.gzuliyujiang.wheelview.contract.ItemFormatter;

public class NumberPickerDialog extends ConfirmPickerDialog {
    private NumberWheelLayout wheelLayout;
    private OnNumberPickedListener onNumberPickedListener;

    public NumberPickerDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView(Activity activity) {
        wheelLayout = new NumberWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        if (onNumberPickedListener != null)
            onNumberPickedListener.onNumberPicked(wheelLayout.getCurrentPosition(), (Number) wheelLayout.getCurrentItem());
    }

    public void setItemFormatter(ItemFormatter formatter) {
        wheelLayout.setItemFormatter(formatter);
    }

    public void setRange(int min, int max, int step) {
        wheelLayout.setRange(min, max, step);
    }

    public void setDefaultValue(Object item) {
        wheelLayout.setDefaultValue(item);
    }

    public final void setOnNumberPickedListener(OnNumberPickedListener onNumberPickedListener) {
        this.onNumberPickedListener = onNumberPickedListener;
    }

    public final NumberWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    // Gives each item's text (getItemText(position)).
    public final NumberWheelLayout getDataProvider() {
        return wheelLayout;
    }
}
