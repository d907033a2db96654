/*
 * Keeps one DownloadInfo per url in a concurrent map and runs each download on a pool of three
 * threads. addTask picks a target file, registers the info, and then streams the response body to
 * disk while updating the info's counters. Each change goes through post, which takes the state on
 * the worker thread and replays it to the listener on the main looper.
 */
package com.nk.milihui.okhttpserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nk.milihui.okhttpserver.listener.DownloadListener;
import com.nk.milihui.okhttputils.OkHttpUtils;
import com.nk.milihui.okhttputils.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

/**
 * Downloads each url once into the app's "download" folder, reporting progress, the end and
 * errors to the task's listener on the main thread.
 */
public class DownloadManager {
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();
    /**
     * At most three downloads run at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The download of url, or null if none was added. */
    public DownloadInfo getDownloadInfo(String url) {
        return infos.get(url);
    }

    public void addTask(String url, GetRequest request, DownloadListener listener) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.state = DownloadInfo.WAITING;
        String name = Uri.parse(url).getLastPathSegment();
        // A segment that is ".", ".." or contains a slash is rejected. The file is then named
        // after url.hashCode() as text, which can start with a minus sign.
        if (name != null && (name.contains("/") || name.equals("..") || name.equals("."))) name = null;
        File dir = new File(OkHttpUtils.getContext().getFilesDir(), "download");
        info.targetPath = new File(dir, name == null ? String.valueOf(url.hashCode()) : name).getPath();
        // Entries are never removed, so a second addTask for the same url returns here without any
        // listener call, even after the first download has finished or failed.
        if (infos.putIfAbsent(url, info) != null) return;
        post(listener, info, null, null);
        executor.execute(() -> {
            try (Response response = request.execute()) {
                // A non-2xx answer goes to the catch block as an error with a message such as
                // "HTTP 404".
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                dir.mkdirs();
                // contentLength is -1 when the length is unknown, and getProgress then reads 0
                // until the line after the loop fixes the total.
                info.totalLength = response.body().contentLength();
                info.state = DownloadInfo.DOWNLOADING;
                long start = SystemClock.elapsedRealtime();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(info.targetPath)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        info.downloadLength += n;
                        // Clamped to at least 1 ms to avoid dividing by zero. The speed is in
                        // bytes per second: 16384 bytes after 500 ms gives 16384 * 1000 / 500 =
                        // 32768.
                        long ms = Math.max(1, SystemClock.elapsedRealtime() - start);
                        info.networkSpeed = info.downloadLength * 1000 / ms;
                        // Posts once per chunk read, which is at most 8192 bytes.
                        post(listener, info, null, null);
                    }
                }
                // With an unknown length the total becomes the bytes read, so getProgress returns
                // 1 at the end.
                if (info.totalLength <= 0) info.totalLength = info.downloadLength;
                info.state = DownloadInfo.FINISH;
                post(listener, info, null, null);
            } catch (Exception e) {
                // Any failure, including a failed write, ends here; a partly written file stays at
                // targetPath.
                info.state = DownloadInfo.ERROR;
                // When the exception has no message, String.valueOf passes the text "null".
                post(listener, info, String.valueOf(e.getMessage()), e);
            }
        });
    }

    private void post(DownloadListener listener, DownloadInfo info, String errorMsg, Exception e) {
        // The state is read now, on the calling thread, while the info's counters are read only
        // later, when the main-thread callback runs.
        int state = info.state;
        mainHandler.post(() -> {
            if (state == DownloadInfo.ERROR) {
                listener.onError(info, errorMsg, e);
            } else {
                listener.onProgress(info);
                // A finished download gets onProgress first and then onFinish.
                if (state == DownloadInfo.FINISH) listener.onFinish(info);
            }
        });
    }
}
