/*
 * Exposes the main screen's message-count text view to code that updates it.
 */
package com.nk.milihui.fywechat.ui.view;

import android.widget.TextView;

public interface IMainAtView {
    TextView getTvMessageCount();
}
