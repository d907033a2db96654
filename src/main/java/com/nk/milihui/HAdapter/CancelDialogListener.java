/*
 * Dialog button listener that dismisses the dialog it is attached to and does nothing else when
 * pressed.
 */
package com.nk.milihui.HAdapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SupportClickListener owner;

    public CancelDialogListener(SupportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
