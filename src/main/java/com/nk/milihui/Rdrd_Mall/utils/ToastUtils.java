/*
 * Shows a text toast from any thread by posting to the main looper when the caller is on another
 * thread. It falls back to the application context when no context is given and chooses the
 * duration from the text length. Each call replaces the toast kept in the static field.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nk.milihui.EnjoyshopApplication;

public class ToastUtils {
    // 最近一次显示的Toast
    private static Toast mToast;

    public static void showSafeToast(final Context context, final String text) {
        // Toasts must be created on the main thread, so a call from another thread only queues the
        // Runnable and returns before the toast appears.
        if (Looper.myLooper() != Looper.getMainLooper()) {//非UI线程
            new Handler(Looper.getMainLooper()).post(new Runnable() {//投递到主线程中执行
                @Override
                public void run() {
                    if (context == null) {
                        showUiToast(EnjoyshopApplication.appContext, text);
                    } else {
                        showUiToast(context, text);
                    }

                }
            });
        } else {
            if (context == null) {
                showUiToast(EnjoyshopApplication.appContext, text);
            } else {
                showUiToast(context, text);
            }

        }
    }

    public static void showUiToast(Context context, final String text) {

        if (context == null) {
            context = EnjoyshopApplication.appContext;
        }

        // text must be non-null, because its length is read just below.
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

        // 判断显示Toast的时间
        if (text.length() < 10) {//如果文字长度小于10，就传Toast.LENGTH_SHORT短时间，如果长就传Toast.LENGTH_LONG常时间
            // Text shorter than 10 characters stays short; for example, 9 characters is short and
            // 10 is long.
            mToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();

    }


}
