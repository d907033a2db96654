// Stand-in for the com.github.gzuliyujiang WheelPicker library's DatimePicker (not served): a dialog with date and
// time wheels; OK reports the picked moment (month 1-12).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.DatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;

import java.util.Calendar;

public class DatimePickerDialog extends ConfirmPickerDialog {
    private DatimeWheelLayout wheelLayout;
    private DatimePickedListener onDatimePickedListener;

    public DatimePickerDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView(Activity activity) {
        wheelLayout = new DatimeWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        if (onDatimePickedListener == null) return;
        Calendar c = wheelLayout.getSelected();
        onDatimePickedListener.onDatimePicked(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public void setOnDatimePickedListener(DatimePickedListener onDatimePickedListener) {
        this.onDatimePickedListener = onDatimePickedListener;
    }

    public final DatimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
