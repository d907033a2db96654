/*
 * Builds a confirm dialog from fields that callers or subclasses fill before it is shown; the
 * fields are read only when onCreateDialog runs.
 */
package com.nk.milihui.easeim.section.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;

/**
 * Asks the user to confirm: a title, a message with msgKey marked in it, and cancel and confirm
 * buttons. Confirm closes the dialog and tells the OnConfirmClickListener.
 */
public class CustomDialogFragment extends DialogFragment {
    protected String title;
    protected String msg;
    protected String msgKey;
    protected OnConfirmClickListener onConfirmClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a key the message is shown as plain text; with one, every match gets a green
        // background.
        CharSequence message = msgKey == null ? msg
                : KeyWordUtil.matcherSearchTitleBackColor(Color.parseColor("#27ae60"), msg, msgKey);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (onConfirmClickListener != null) {
                        // AlertDialog closes itself after a button click, so the listener runs as
                        // the dialog goes away; getButton(which) hands it the confirm button's
                        // view.
                        onConfirmClickListener.onConfirmClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .create();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(View v);
    }
}
