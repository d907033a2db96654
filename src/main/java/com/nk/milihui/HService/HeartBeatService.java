package com.nk.milihui.HService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nk.milihui.Rdrd_Communication.CommuniCationFun;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the chat session: sends the heartbeat package every minute while it runs (started by
 * CommuniCationFun.startHeartBeatService once the socket login succeeded).
 */
public class HeartBeatService extends Service {

    private Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CommuniCationFun.sendHeartbeatPackage();
                }
            }, 0, 60 * 1000);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
