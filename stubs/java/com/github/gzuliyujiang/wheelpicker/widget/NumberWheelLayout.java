// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): one wheel of numbers from a range,
// an OptionWheelLayout whose options are the numbers.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelLayout extends OptionWheelLayout {
    private final List<Integer> numbers = new ArrayList<>();

    public NumberWheelLayout(Context context) {
        super(context);
    }

    public NumberWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(int min, int max, int step) {
        numbers.clear();
        for (int n = min; n <= max; n += step) numbers.add(n);
        setData(numbers);
    }

    public void setDefaultValue(Object item) {
        if (numbers.indexOf(item) >= 0) setDefaultPosition(numbers.indexOf(item));
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        setOnOptionSelectedListener((position, item) -> listener.onNumberSelected(position, (Number) item));
    }
}
