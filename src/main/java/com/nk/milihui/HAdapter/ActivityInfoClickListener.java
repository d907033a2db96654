/*
 * Handles the activity-info entry of a PopupWindow menu. For tasks whose adapter type is "normal",
 * it serializes the parent's finalTcm to JSON and starts HuoDongInfoActivity with it. Every click
 * that passes the fast-click check then dismisses the popup.
 */
package com.nk.milihui.HAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;

import com.nk.milihui.HUtils.JsonUtils;

class ActivityInfoClickListener implements View.OnClickListener {
    final MoreMenuClickListener parent;
    final PopupWindow popupWindow;

    public ActivityInfoClickListener(MoreMenuClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtil reports as too fast returns here, so nothing opens and the popup
        // stays visible.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Other task types start no screen; only the popup is dismissed.
        if ("normal".equals(parent.adapter.mTaskType)) {
            // mContext must be an AppCompatActivity, because the startActivity call below casts
            // it.
            Intent intent = new Intent(parent.adapter.mContext, HuoDongInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "基础活动历史助力");
            // The task travels as a JSON string under the "date" key, next to a fixed "type"
            // string.
            bundle.putString("date", JsonUtils.toJson(parent.finalTcm));
            intent.putExtras(bundle);
            ((AppCompatActivity) parent.adapter.mContext).startActivity(intent);
        }
        popupWindow.dismiss();
    }
}
