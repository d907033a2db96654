/*
 * Builds and shows a dialog fragment. The Builder creates one CustomDialog up front, and each
 * setter writes straight into that instance's fields and returns the builder for chaining. show
 * adds the dialog to the activity's support fragment manager under the tag "CustomDialog" and
 * returns it.
 */
package com.nk.milihui.easeim.section.home.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.easeim.section.dialog.CustomDialogFragment;

/**
 * A CustomDialogFragment set up through its Builder and shown over the builder's activity.
 */
public class CustomDialog extends CustomDialogFragment {

    public static class Builder {
        private final AppCompatActivity activity;
        /**
         * The single instance that every setter fills and show displays, so a setter called after
         * show changes the same object.
         */
        private final CustomDialog dialog = new CustomDialog();

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            dialog.msg = msg;
            return this;
        }

        /** Marks this part of the message. */
        public Builder setMsgKey(String msgKey) {
            dialog.msgKey = msgKey;
            return this;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            dialog.onConfirmClickListener = listener;
            return this;
        }

        public CustomDialog show() {
            dialog.show(activity.getSupportFragmentManager(), "CustomDialog");
            return dialog;
        }
    }
}
