// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): the date and time confirmed in a DatimePickerDialog (month 1-12).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
