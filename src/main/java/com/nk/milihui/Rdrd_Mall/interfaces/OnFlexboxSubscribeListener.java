package com.nk.milihui.Rdrd_Mall.interfaces;

import java.util.List;

/**
 * Told the items selected in a tag layout, each time the selection changes.
 */
public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedItem);
}
