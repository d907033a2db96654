package com.nk.milihui.HService;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.nk.milihui.R;

/**
 * The heartbeat service run in the foreground with its notification, once notifications are
 * allowed (FragmentThreeActivity starts it).
 */
public class ForegroundService extends HeartBeatService {

    @Override
    public void onCreate() {
        super.onCreate();
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("heartbeat", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        startForeground(1, new NotificationCompat.Builder(this, "heartbeat")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .build());
    }
}
