/*
 * Keeps the hot news notification running. onCreate wires the notification's listener to
 * startForeground and the loader's results to setHotNews. The first "start" command schedules
 * loader.retry every 30 minutes, and each result restarts the one-minute rotation with the new
 * items. onDestroy leaves the foreground and cancels the loader and both timers.
 */
package com.ixriza.news.settings.hotnews;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ixriza.bussiness.framework.core.events.Cancelable;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.base.util.RxTimer;

import java.util.List;

public class HotNewsService extends Service {
    public static int notificationId = 100;
    private HotNewsNotification notifier = null;
    private boolean started = false;
    Cancelable loader;

    private RxTimer timer = new RxTimer();


    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new HotNewsNotification(getApplicationContext());
        notifier.listener = new HotNewsNotification.NotificationListener() {

            @Override
            public void onNotify(Notification notification) {
                // Each rotation tick posts the notification again as the foreground one under the
                // same id, replacing the previous content.
                HotNewsService.this.startForeground(notificationId, notification);
            }
        };

        loader = new HotNewsLoader(new ResultListener<HotNewsResponse>() {
            @Override
            public void onResult(ValueSource<HotNewsResponse> source) {
                // Null sources or values are dropped, so the notification keeps rotating its
                // previous items.
                if (source == null || source.get() == null) {
                    return;
                }

                HotNewsResponse hotNews = source.get();

                List<HotNewsItem> items = hotNews.getList();

                notifier.setHotNews(items);

            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }

        String action = intent.getAction();

        // The started flag keeps repeated start commands from scheduling a second reload timer.
        if ("start".equals(action) && !started) {

            // On O and later the service enters the foreground with the constructor's notification
            // and leaves it at once, removing that notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(notificationId, notifier.notification);
                stopForeground(true);
            }

            // Reloads the hot news every 30 minutes
            timer.schedule(30 * 60 * 1000, new Runnable() {
                @Override
                public void run() {
                    loader.retry();
                }
            });

            started = true;
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        timer.cancel();
        loader.cancel();
        started = false;
        notifier.timer.cancel();
    }
}
