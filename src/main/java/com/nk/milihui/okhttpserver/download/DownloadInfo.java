package com.nk.milihui.okhttpserver.download;

/** One download: its url, where it is written, how far it has come and its state. */
public class DownloadInfo {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    String url;
    String targetPath;
    long totalLength;
    long downloadLength;
    long networkSpeed;
    int state = NONE;

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getNetworkSpeed() {
        return networkSpeed;
    }

    public int getState() {
        return state;
    }

    /** The part downloaded, from 0 to 1. */
    public float getProgress() {
        return totalLength <= 0 ? 0 : (float) downloadLength / totalLength;
    }
}
