/*
 * Wraps four chat requests from TaskRequestInterface behind the same callback adapter. Delete,
 * recall and resend pass the given ID together with EnjoyshopApplication.getUsername2(), while
 * send passes only the room ID. In each method the inner callback replaces any error text with the
 * fixed string "err". It also trims whitespace from the success string before forwarding either
 * result to the caller's callback. Callers therefore never see the underlying error detail, only
 * that a failure happened.
 */
package com.nk.milihui.fywechat.util;

import android.content.Context;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

public class ChatFunctionUtils {

    private final String  TAG ="ChatFunctionUtils ";

    /**
     * 删除消息
     */
    public void ChatDeleteMessage(final String roomID , final HzsResultCallback callback) {
        // The user name is fetched on each call rather than stored, so each request uses whatever
        // value it holds at that moment.
        TaskRequestInterface.ChatDeleteMessage(roomID, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                // The incoming error string is discarded here; the caller only learns that the
                // delete failed.
                callback.onError("err");
            }

            @Override
            public void onSuccess(String info) {
                // Trimming means a reply such as " ok\n" reaches the caller as "ok".
                callback.onSuccess(info.trim());
            }
        }) ;

    }


    /**
     *消息撤回
     */
    public void ChatReCallMessage(final String ChatReCallMessage , final HzsResultCallback callback) {
        TaskRequestInterface.ChatReCallMessage(ChatReCallMessage, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                callback.onError("err");
            }

            @Override
            public void onSuccess(String info) {
                callback.onSuccess(info.trim());
            }
        }) ;

    }

    /**
     * 单人聊天文本消息重发送
     */
    public void ChatReSendMessage(String roomID , final HzsResultCallback callback) {
        TaskRequestInterface.ChatReSendMessage(roomID, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                callback.onError("err");
            }

            @Override
            public void onSuccess(String info) {
                callback.onSuccess(info.trim());
            }
        }) ;

    }



    /**
     * 单人聊天文本消息发送(1对1)
     */
    public void ChatSendMessage(String roomID, Context context, final HzsResultCallback callback) {
        // Unlike the other three requests, no user name is sent here, only the room ID.
        TaskRequestInterface.ChatSendMessage(roomID, new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                callback.onError("err");
            }

            @Override
            public void onSuccess(String info) {
                callback.onSuccess(info.trim());
            }
        }) ;

    }



}
