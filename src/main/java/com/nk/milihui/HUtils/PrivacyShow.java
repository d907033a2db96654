/*
 * Fetches one agreement text from the server and shows it in a dialog. Each public method starts
 * one TaskRequestInterface request and passes in a callback built by callback, with that
 * agreement's dialog title. The callback shows a network toast on error. On success it shows a
 * dialog whose message is the server text and whose single button only closes it.
 */
package com.nk.milihui.HUtils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

/**
 * 向服务器取协议文本，在对话框里显示
 */
public class PrivacyShow {

    public static void showPrivacyAgreement(Activity activity) {
        TaskRequestInterface.getPrivacyAgreement(callback(activity, "隐私政策"));
    }

    public static void showAccessAgreement(Activity activity) {
        TaskRequestInterface.getAccessAgreement(callback(activity, "接取协议"));
    }

    public static void showReleaseAgreement(Activity activity) {
        TaskRequestInterface.getReleaseAgreement(callback(activity, "发布协议"));
    }

    public static void showServiceAgreement(Activity activity) {
        TaskRequestInterface.getServiceAgreement(callback(activity, "服务协议"));
    }

    /**
     * Every agreement uses the same callback; only the title shown on the dialog differs.
     */
    private static HzsResultCallback<String> callback(final Activity activity, final String title) {
        return new HzsResultCallback<String>() {
            @Override
            public void onError(String err) {
                ToastUtils.showSafeToast(activity, "网络不佳，请稍后重试");
            }

            @Override
            public void onSuccess(String response) {
                // A reply can come back after the activity has begun finishing, and showing a
                // dialog then can fail with a window error, so the reply is dropped.
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity).setTitle(title).setMessage(response).setPositiveButton("确定", null).show();
            }
        };
    }
}
