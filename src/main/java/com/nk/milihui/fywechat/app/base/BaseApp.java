package com.nk.milihui.fywechat.app.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context for static helpers.
 */
public class BaseApp extends Application {

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
