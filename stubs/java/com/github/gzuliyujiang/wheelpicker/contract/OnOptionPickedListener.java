// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): the option confirmed in an OptionPickerDialog.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
