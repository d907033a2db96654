/*
 * Shows a popup for one of three entry kinds, picked by the "type" extra: a local task, a shared
 * help task or a group buy. init fills the title, text and image from the extras, then wires the
 * buttons, and the action button acts differently per type. For a help task it shows a loading
 * dialog and, 500 ms later, sends ClipboardContent to TaskRequestInterface.UniGetTaskByLink; on
 * success it opens PushurlActivity with the parsed task. A task saved under the "nowtask"
 * preference limits the action button, using a sign-up window counted from its getNowTime value.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskMainInfo;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class CustomPopupWindowMainPageActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {

    /**
     * The trailing space keeps the log text that is added after this prefix apart from the class
     * name.
     */
    private final String TAG = "CustomPopupWindowMainPageActivity ";

    ImageView ivDialogImage;
    LinearLayout llHelpLayout;
    TextView tvTaskPassword;

    TextView tvTaskPasswordDetail;

    TextView tvWatchCancle;
    TextView tvClose;
    TextView tvWatchNow;

    /**
     * Read from the "type" extra. Only "localnormaltask", "helpnormaltask" and "groupbuy" are
     * handled; any other value closes the activity.
     */
    private String type = "";
    private String title = "";
    private String content = "";
    /**
     * Raw payload from the "ClipboardContent" extra. A help task sends it as the link to fetch, a
     * group buy parses it as GroupBuyMain JSON, and a local task does not read it.
     */
    private String ClipboardContent = "";
    /**
     * Created only on the help-task path and null on every other path, which is why
     * loadDialogDismiss checks it.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Set only for "groupbuy"; the image click listener, which is registered only for that type,
     * reads getBuyImage from it.
     */
    private GroupBuyMain groupBuyMain = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_popup_window_main_page;
    }

    @Override
    public void initView() {
        super.initView();
        ivDialogImage = findViewById(R.id.iv_dialog_image);
        llHelpLayout = findViewById(R.id.ll_help_layout);
        tvTaskPassword = findViewById(R.id.tv_task_password);
        tvTaskPasswordDetail = findViewById(R.id.tv_task_password_detail);
        tvWatchCancle = findViewById(R.id.tv_watch_cancle);
        tvClose = findViewById(R.id.tv_close);
        tvWatchNow = findViewById(R.id.tv_watch_now);

    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Callers must start this activity with an extras Bundle holding "type", because the
        // Bundle is used here without a null check.
        type = bundle.getString("type");

        if ("localnormaltask".equals(type)) {
            title = bundle.getString("title");
            content = bundle.getString("content");

            tvTaskPassword.setText(title);
            tvTaskPasswordDetail.setText(content);

            Glide.with(this).load(R.mipmap.localnormaltaskzs).into(ivDialogImage);

        } else if ("helpnormaltask".equals(type)) {
            title = bundle.getString("title");
            content = bundle.getString("content");
            ClipboardContent = bundle.getString("ClipboardContent");

            tvTaskPassword.setText(title);
            tvTaskPasswordDetail.setText(content);

            Glide.with(this).load(R.mipmap.helpnormaltaskzs).into(ivDialogImage);

        } else if ("groupbuy".equals(type)) {
            title = bundle.getString("title");
            content = bundle.getString("content");
            ClipboardContent = bundle.getString("ClipboardContent");

            tvTaskPassword.setText(title);
            tvTaskPasswordDetail.setText(content);

            // Parsed before the image load because that load and the image click listener below
            // both read getBuyImage from this object.
            groupBuyMain = JsonUtils.fromJson(ClipboardContent, GroupBuyMain.class);

            Glide.with(this).load(groupBuyMain.getBuyImage()).into(ivDialogImage);
        } else {
            // finish only schedules the close, so init carries on and the listeners below are
            // still attached.
            finish();
        }

        tvWatchCancle.setVisibility(View.VISIBLE);
        tvWatchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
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
                finish();
            }
        });

        // For a group buy the action button gets new text and opens a confirmation dialog, and
        // tapping the image opens a preview. The other types get the task-launch handler in the
        // else branch.
        if ("groupbuy".equals(type)) {
            tvWatchNow.setText("提醒失效");
            tvWatchNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Dialog alertDialog = new AlertDialog.Builder(CustomPopupWindowMainPageActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("请确认失效后提醒失效")
                            .setPositiveButton("立即提醒", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    alertDialog.show();
                    // Applied after show: with cancelable false, a back press or outside touch
                    // does not close the dialog, so only its two buttons close it.
                    alertDialog.setCancelable(false);
                }
            });

            ivDialogImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<UserViewInfo> urls = new ArrayList<>();
                    String images = groupBuyMain.getBuyImage();

                    // getBuyImage may hold several URLs joined by '#'; for example "a.jpg#b.jpg"
                    // gives two preview entries.
                    String[] split = images.split("#");
                    for (int i = 0; i < split.length; i++) {
                        urls.add(new UserViewInfo(split[i]));
                    }

                    // Every entry gets the same bounds, the on-screen rectangle of the single
                    // thumbnail, because there is only one ImageView for the preview to animate
                    // from.
                    for (int i = 0; i < split.length; i++) {
                        Rect bounds = new Rect();
                        ImageView thumbView = ivDialogImage;
                        if (thumbView != null) {
                            thumbView.getGlobalVisibleRect(bounds);
                        }
                        // Set the bounds.
                        urls.get(i).setBounds(bounds);
                        urls.get(i).setUrl(urls.get(i).getUrl());
                        urls.get(i).setUser("图片");
                    }

                    // The preview always opens on the first URL, with dot indicators.
                    GPreviewBuilder.from(CustomPopupWindowMainPageActivity.this)
                            .setData(urls)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();//启动
                }
            });
        } else {
            tvWatchNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps that ClickUtil.isFastClick flags, so repeated taps do not each
                    // start the flow below.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // With no saved "nowtask", a help task fetches the link right away. With a
                    // saved one, the fetch is allowed only after that task's sign-up window has
                    // passed; otherwise a toast is shown.
                    if ("helpnormaltask".equals(type)) {
                        String nowtask = PreferencesUtils.getString(CustomPopupWindowMainPageActivity.this, "nowtask");

                        if ("".equals(nowtask)) {

                            loadingDialog = LoadingDialog.getInstance(CustomPopupWindowMainPageActivity.this);
                            try {
                                loadingDialog.dialogShow();
                            } catch (Exception e) {
                                LogUtils.e("" + e);
                            }

                            // The request starts 500 ms after the loading dialog appears; both
                            // callbacks of PushClipboardContentNormalTask dismiss that dialog.
                            UIUtils.postTaskDelay(() -> {
                                PushClipboardContentNormalTask(ClipboardContent);
                            }, 500);

                        } else {
                            LogUtils.d(TAG + "test 04 nowtask:" + nowtask);
                            TaskMainInfo translate = JsonUtils.fromJson(nowtask, TaskMainInfo.class);
                            long millis = System.currentTimeMillis();
                            long nowTime = translate.getNowTime();
                            // Remaining ms = start + limit in ms - now. Example: getNowTime
                            // 1,000,000, a 30-minute limit (1,800,000 ms) and now 2,000,000 give
                            // 800,000. That is above zero, so the saved task still counts as open
                            // and the fetch is refused.
                            long leftTime = nowTime + (EnjoyshopApplication.getTaskSignUpLimitMins() * 60 * 1000) - millis;

                            if (leftTime > 0) {
                                ToastUtils.showSafeToast(CustomPopupWindowMainPageActivity.this, "您存在未完成的基础活动");
                            } else {

                                loadingDialog = LoadingDialog.getInstance(CustomPopupWindowMainPageActivity.this);
                                try {
                                    loadingDialog.dialogShow();
                                } catch (Exception e) {
                                    LogUtils.e("" + e);
                                }

                                UIUtils.postTaskDelay(() -> {
                                    PushClipboardContentNormalTask(ClipboardContent);
                                }, 500);

                            }
                        }

                    } else if ("localnormaltask".equals(type)) {
                        String nowtask = PreferencesUtils.getString(CustomPopupWindowMainPageActivity.this, "nowtask");
                        if (!"".equals(nowtask)) {
                            LogUtils.d(TAG + "test 04 nowtask:" + nowtask);
                            TaskMainInfo translate = JsonUtils.fromJson(nowtask, TaskMainInfo.class);
                            long millis = System.currentTimeMillis();
                            long nowTime = translate.getNowTime();
                            long leftTime = nowTime + (EnjoyshopApplication.getTaskSignUpLimitMins() * 60 * 1000) - millis;
                            if (leftTime > 0) {
                                LogUtils.d(TAG + "have normaltasklocal");
                                Intent intent = new Intent(CustomPopupWindowMainPageActivity.this, PushurlActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("mainType", translate.getMainType());
                                bundle.putString("entryWay", "localmine");
                                bundle.putString("tcm", "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.showSafeToast(CustomPopupWindowMainPageActivity.this, "活动已超时");
                                finish();
                            }
                        }
                    }

                }
            });
        }
    }

    private void PushClipboardContentNormalTask(String clipboardContent) {
        TaskRequestInterface.UniGetTaskByLink(clipboardContent, new HzsResultCallback<String>() {
            @Override
            public void onError(String errmsg) {
                loadDialogDismiss();
                ToastUtils.showSafeToast(CustomPopupWindowMainPageActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
                loadDialogDismiss();

                // The result is handled through runOnUiThread because it shows toasts, starts an
                // activity and finishes this one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response containing "failback" counts as an error, and the toast shows
                        // the text before the first "##": "msg##failback" shows "msg".
                        if (result.trim().contains("failback")) {
                            String[] split = result.trim().split("##");
                            ToastUtils.showSafeToast(CustomPopupWindowMainPageActivity.this, split[0]);
                        } else {
                            // Any other response is parsed as TaskCenterMain JSON. It is
                            // serialized again into "tcm", so PushurlActivity gets the whole
                            // object along with entryWay "share".
                            TaskCenterMain taskCenterMain = JsonUtils.fromJson(result, TaskCenterMain.class);
                            String mainType = taskCenterMain.getMainType();
                            taskCenterMain.getMainId();

                            Bundle bundle = new Bundle();
                            bundle.putString("mainType", mainType);
                            bundle.putString("entryWay", "share");
                            bundle.putString("tcm", JsonUtils.toJson(taskCenterMain));//model对象使用

                            Intent intent = new Intent(CustomPopupWindowMainPageActivity.this, PushurlActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }


    /**
     * Does nothing when no loading dialog was created, which is the case on every path but the
     * help task.
     */
    private void loadDialogDismiss() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance that LoadingDialog.getInstance returns, so the dialog built
        // with this activity is not handed out again after it is destroyed.
        LoadingDialog.setInstanceNull();
    }
}
