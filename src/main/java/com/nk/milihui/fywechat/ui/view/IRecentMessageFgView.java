/*
 * Exposes the recent-message list and its empty-state layout so other code can fill or toggle
 * them.
 */
package com.nk.milihui.fywechat.ui.view;

import android.widget.LinearLayout;

import com.nk.milihui.fywechat.widget.LQRRecyclerView;

public interface IRecentMessageFgView {
    LQRRecyclerView getRvRecentMessage();

    LinearLayout getllRecentMessageNull();
}
