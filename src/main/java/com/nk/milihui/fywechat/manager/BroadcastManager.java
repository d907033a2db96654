/*
 * Singleton bound to the application context; getInstance rebuilds it when a different application
 * context is passed. register subscribes a receiver to one action and records it by action in
 * receiverMap, and unregister removes it and unregisters it by action. Every public sendBroadcast
 * overload funnels into the private one.
 */
package com.nk.milihui.fywechat.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内广播：按action注册/注销接收者。
 * 字符串参数放在extra "String"里，对象参数转成json放在extra "result"里。
 */
public class BroadcastManager {

    private static BroadcastManager instance;

    private final Context mContext;
    private final Map<String, BroadcastReceiver> receiverMap = new HashMap<>();

    private BroadcastManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /**
     * 同一action再次注册时，map里只记下后注册的接收者
     */
    public void register(String action, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(action);
        // On API 33 and above the exported flag is passed, and RECEIVER_NOT_EXPORTED keeps apps
        // other than this one from sending to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
        receiverMap.put(action, receiver);
    }

    public void unregister(String action) {
        // The receiver is removed from the map before it is unregistered, so a second unregister
        // for the same action finds nothing and does nothing.
        BroadcastReceiver receiver = receiverMap.remove(action);
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    public void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(String action, String s) {
        Intent intent = new Intent(action);
        intent.putExtra("String", s);
        sendBroadcast(intent);
    }

    public void sendBroadcast(String action, Object obj) {
        Intent intent = new Intent(action);
        intent.putExtra("result", JsonMananger.beanToJson(obj));
        sendBroadcast(intent);
    }

    private void sendBroadcast(Intent intent) {
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
}
