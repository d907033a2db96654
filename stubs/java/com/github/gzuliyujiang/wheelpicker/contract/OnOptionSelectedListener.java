// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): the option an OptionWheelLayout's wheel turned to.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
