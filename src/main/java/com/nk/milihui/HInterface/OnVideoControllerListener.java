package com.nk.milihui.HInterface;

/**
 * Taps on the buttons of a video page's controller.
 */
public interface OnVideoControllerListener {
    void onHeadClick();

    void onLikeClick();

    void onRelResourceClick();

    void onShareClick();

    void onContentCopyClick();
}
