package com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.enitity;

/**
 * An image the preview can show: its url, a label and an optional video url.
 */
public interface IThumbViewInfo {
    String getUrl();

    String getUser();

    String getVideoUrl();
}
