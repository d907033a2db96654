package com.nk.milihui.okhttpserver.listener;

import com.nk.milihui.okhttpserver.download.DownloadInfo;

/** What a download reports, on the main thread. */
public abstract class DownloadListener {
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
