/*
 * Creates one DownloadManager lazily and shares it through a static getter; the service itself
 * offers no binding.
 */
package com.nk.milihui.okhttpserver.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Holds the app's one DownloadManager. */
public class DownloadService extends Service {
    private static DownloadManager downloadManager;

    /**
     * Synchronized, so two first calls still create a single manager. It works whether or not the
     * service is running.
     */
    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) downloadManager = new DownloadManager();
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
