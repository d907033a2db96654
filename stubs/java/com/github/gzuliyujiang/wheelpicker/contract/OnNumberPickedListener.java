// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): the number confirmed in a NumberPickerDialog.
package com.github.gzuliyujiang.wheelpicker.contract;

import androidx.annotation.NonNull;

public interface OnNumberPickedListener {
    void onNumberPicked(int position, @NonNull Number item);
}
