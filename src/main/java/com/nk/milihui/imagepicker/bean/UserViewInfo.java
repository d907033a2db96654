package com.nk.milihui.imagepicker.bean;

import android.graphics.Rect;

import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image handed to GPreviewBuilder: its url, a label (user), an optional video url and the
 * on-screen bounds of the thumbnail it was opened from.
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;
    private String user;
    private String videoUrl;
    private Rect bounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
