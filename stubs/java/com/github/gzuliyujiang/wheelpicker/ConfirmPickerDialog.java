// Stand-in for the com.github.gzuliyujiang WheelPicker library (not served): the picker dialog frame, a header
// with cancel, title and OK over the wheels; OK hands the picked value on and closes the dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConfirmPickerDialog extends Dialog {
    private final TextView titleView;

    protected ConfirmPickerDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = new TextView(activity);
        cancelView.setText("取消");
        cancelView.setOnClickListener(v -> dismiss());
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        TextView okView = new TextView(activity);
        okView.setText("确定");
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(okView);
        root.addView(header);
        root.addView(createBodyView(activity));
        setContentView(root);
    }

    protected abstract View createBodyView(Activity activity);

    protected abstract void onOk();

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    // The header text: the title, or whatever the caller shows there (e.g. the item the wheel is on).
    public TextView getValueView() {
        return titleView;
    }
}
