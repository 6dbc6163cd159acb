package com.ixriza.news.base.alive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 the service enters the foreground and leaves it at once, removing the
        // notification. START_STICKY asks the system to recreate it after it is killed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(101, new Notification());
            stopForeground(true);
        }
        return START_STICKY;
    }
}
