// Stand-in for the com.king.app AppUpdater library (not served): downloads the new APK from the given URL with
// okhttp into the app's cache and reports start, progress, the file or the error on the main thread. It does not
// install the file.
package com.king.app.updater;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.king.app.updater.callback.AppUpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {
    private final Context context;
    private final String url;
    private AppUpdateCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    private AppUpdater(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public AppUpdater setUpdateCallback(AppUpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (callback != null) main.post(() -> callback.onStart(url));
        // The download runs on a bare thread and shows no notification, whereas the library
        // downloads in its own service and shows a progress notification by default.
        new Thread(() -> {
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(context.getCacheDir(), name == null ? "update.apk" : name);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long progress = done;
                        // isChange is always true here, and a progress call is posted after every
                        // read, whereas the library sets it true only when the percentage has
                        // changed.
                        if (callback != null) main.post(() -> callback.onProgress(progress, total, true));
                    }
                }
                if (callback != null) main.post(() -> callback.onFinish(file));
            } catch (Exception e) {
                if (callback != null) main.post(() -> callback.onError(e));
            }
        }).start();
    }

    public static class Builder {
        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, url);
        }
    }
}
