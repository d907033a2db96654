package com.nk.milihui.HDialog;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that opens fully expanded, getHeight pixels tall. Subclasses build their
 * content in onCreateView.
 */
public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        sheet.getLayoutParams().height = getHeight();
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** The sheet's height: pixels, or a LayoutParams size; by default it wraps its content. */
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
