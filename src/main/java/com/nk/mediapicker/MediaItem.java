package com.nk.mediapicker;

import android.net.Uri;

import java.io.Serializable;

/**
 * One picked item of the media store: its content uri.
 */
public class MediaItem implements Serializable {
    private final String uri;

    public MediaItem(Uri uri) {
        this.uri = uri.toString();
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }
}
