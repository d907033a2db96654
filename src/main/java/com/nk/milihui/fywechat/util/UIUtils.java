/*
 * Static UI helpers that read the application context from BaseApp, so they work only after
 * BaseApp.onCreate has run. Tasks and toasts reach the main thread through one Handler on the main
 * looper.
 */
package com.nk.milihui.fywechat.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nk.milihui.fywechat.app.base.BaseApp;

/**
 * 和UI相关的工具方法，上下文取自BaseApp
 */
public class UIUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return BaseApp.getContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getResource().getString(id);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 屏幕宽度，单位px
     */
    public static int getDisplayWidth() {
        return getResource().getDisplayMetrics().widthPixels;
    }

    public static int dip2Px(int dip) {
        float density = getResource().getDisplayMetrics().density;
        // Adds 0.5 before truncating, to round to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 在主线程执行：当前已是主线程则直接执行，否则投递到主线程
     */
    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * 延迟delayMillis毫秒后在主线程执行
     */
    public static void postTaskDelay(Runnable task, int delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void showToast(final String msg) {
        postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Wrapped in postTaskSafely because a Toast needs a thread with a looper; a call
                // from a worker thread is posted to the main thread.
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
