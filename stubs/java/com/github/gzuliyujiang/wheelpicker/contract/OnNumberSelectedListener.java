// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): the number a NumberWheelLayout's wheel turned to.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnNumberSelectedListener {
    void onNumberSelected(int position, Number item);
}
