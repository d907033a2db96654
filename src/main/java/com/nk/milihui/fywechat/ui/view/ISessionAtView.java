/*
 * Exposes the session screen's refresh layout, message input field and message list so other code
 * can drive them without the concrete view.
 */
package com.nk.milihui.fywechat.ui.view;

import android.widget.EditText;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.nk.milihui.fywechat.widget.LQRRecyclerView;

public interface ISessionAtView {
    BGARefreshLayout getRefreshLayout();

    EditText getEtContent();
    LQRRecyclerView getRvMsg();
}
