/*
 * Shows a reminder popup for the "isJoinGroundRemind" type with a title, text, a fixed image and a
 * remind-once checkbox; any other type closes it. Each of the three buttons first writes the
 * checkbox state to the "isJoinGroundRemind" preference, "success" when ticked and an empty string
 * when not, then closes the popup. The action button also opens SearchGroundActivity. Every exit
 * through a button overwrites the stored choice, so leaving the box unticked clears an earlier
 * "success".
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.activity.SearchGroundActivity;

public class CustomPopupWindowRemindOnceActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {

    private final String TAG = "CustomPopupWindowRemindOnceActivity ";


    ImageView ivDialogImage;
    TextView tvTitle;
    TextView tvContent;
    AppCompatCheckBox cbRemindOnce;
    TextView tvWatchCancle;
    TextView tvClose;
    TextView tvWatchNow;

    private String type = "";
    private String title = "";
    private String content = "";
    private LoadingDialog loadingDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_popup_window_remind_once;
    }

    @Override
    public void initView() {
        super.initView();
        ivDialogImage = findViewById(R.id.iv_dialog_image);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvWatchCancle = findViewById(R.id.tv_watch_cancle);
        tvClose = findViewById(R.id.tv_close);
        tvWatchNow = findViewById(R.id.tv_watch_now);
        cbRemindOnce = findViewById(R.id.cb_remind_once);
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Callers must supply an extras Bundle with "type", because it is read without a null
        // check.
        type = bundle.getString("type");

        if ("isJoinGroundRemind".equals(type)) {
            title = bundle.getString("title");
            content = bundle.getString("content");

            tvTitle.setText(title);
            tvContent.setText(content);

            Glide.with(this).load(R.mipmap.isjoinground).into(ivDialogImage);

        } else {
            // finish only schedules the close, so the listeners below are still attached.
            finish();
        }

        tvWatchCancle.setVisibility(View.VISIBLE);
        tvWatchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                if (cbRemindOnce.isChecked()) {
                    PreferencesUtils.putString(CustomPopupWindowRemindOnceActivity.this, "isJoinGroundRemind", "success");
                } else {
                    PreferencesUtils.putString(CustomPopupWindowRemindOnceActivity.this, "isJoinGroundRemind", "");
                }

                finish();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Same preference write as the cancel button, so either close control records the
                // checkbox state the same way.
                if (cbRemindOnce.isChecked()) {
                    PreferencesUtils.putString(CustomPopupWindowRemindOnceActivity.this, "isJoinGroundRemind", "success");
                } else {
                    PreferencesUtils.putString(CustomPopupWindowRemindOnceActivity.this, "isJoinGroundRemind", "");
                }
                finish();
            }
        });


        tvWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Acts only for the handled type, so for any other type this button only passes
                // the fast-click check and does nothing else.
                if ("isJoinGroundRemind".equals(type)) {
                    if (cbRemindOnce.isChecked()) {
                        PreferencesUtils.putString(CustomPopupWindowRemindOnceActivity.this, "isJoinGroundRemind", "success");
                    } else {
                        PreferencesUtils.putString(CustomPopupWindowRemindOnceActivity.this, "isJoinGroundRemind", "");
                    }
                    SearchGroundActivity.actionStart(CustomPopupWindowRemindOnceActivity.this);
                    finish();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears LoadingDialog's shared instance when this activity is destroyed.
        LoadingDialog.setInstanceNull();
    }
}
