package com.nk.milihui.Rdrd_Communication.interfaces;

/**
 * 收到消息时的回调
 * @param <T>
 */

public interface OnMessageListener<T> {
    /**
     * Receives the payload of one incoming message. Its type T is fixed by whoever implements the
     * listener.
     */
    void onReveive(T data);
}
