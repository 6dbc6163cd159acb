package com.ixriza.news.base.alive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ixriza.news.R;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 the service enters the foreground and leaves it at once, removing the
        // notification, which needs a channel and an icon there. START_STICKY asks the system to
        // recreate it after it is killed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName() + "_push_service_channel_id",
                    getPackageName() + "_push_service_channel_name", NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(101, new Notification.Builder(this, channel.getId()).setSmallIcon(R.mipmap.ic_launcher).build());
            stopForeground(true);
        }
        return START_STICKY;
    }
}
