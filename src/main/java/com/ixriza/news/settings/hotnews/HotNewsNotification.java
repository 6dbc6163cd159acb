/*
 * Drives one custom-layout notification that rotates through a list of hot news items. The
 * constructor builds the notification once around a RemoteViews. setHotNews then restarts a
 * repeating timer whose task writes the current item's title and two click targets into those
 * views, reattaches them and hands the notification to the listener. Items are shown in list order
 * and wrap around. A display analytics event is logged only during the first pass through the
 * list.
 */
package com.ixriza.news.settings.hotnews;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.widget.RemoteViews;

import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.util.RxTimer;
import com.ixriza.news.main.MainActivity;

import java.util.List;

public final class HotNewsNotification {
    Context context;
    Notification notification;
    RemoteViews views;
    RxTimer timer = new RxTimer();

    List<HotNewsItem> items;
    /**
     * Position of the item the next timer tick shows; it wraps to 0 after size - 1.
     */
    int index = 0;
    int size = 0;

    /**
     * Counts every item shown over this object's life and is not reset by setHotNews; it keys the
     * PendingIntents, so each tick gets new ones.
     */
    int shownCount = 0;
    /**
     * Completed passes through the current list; 0 means the first pass, the only one that logs
     * analytics.
     */
    int cycles = 0;

    public HotNewsNotification(Context context) {
        this.context = context;

        views = new RemoteViews(context.getPackageName(), R.layout.hot_news_notification);

        // On Android O and later a notification needs a channel, so one with high importance is
        // registered under the same id the builder uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Notification.Builder builder = new Notification.Builder(context, context.getPackageName() + "_hot_news_channel_id");
            builder.setContent(views).setSmallIcon(R.mipmap.ic_launcher);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.pw_notification);
            }
            builder.setGroup(context.getPackageName() + "_hot_news");
            builder.setOnlyAlertOnce(true);

            NotificationChannel channel = new NotificationChannel(context.getPackageName() + "_hot_news_channel_id",
                    context.getPackageName() + "_hot_news_channel_name", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            notification = builder.build();
        } else {

            // Older releases use the compat builder and maximum priority instead of a channel; the
            // launcher small icon is replaced by the notification drawable on Lollipop and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContent(views).setSmallIcon(R.mipmap.ic_launcher);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.pw_notification);
            }
            builder.setGroup(context.getPackageName() + "_hot_news");
            builder.setPriority(Notification.PRIORITY_MAX);
            notification = builder.setWhen(System.currentTimeMillis()).build();
        }
    }


    NotificationListener listener;

    public void setHotNews(List<HotNewsItem> items) {

        // A null or empty list leaves the current items and the running timer untouched.
        if (items == null || items.isEmpty()) {
            return;
        }

        this.items = items;
        this.index = 0;
        this.size = items.size();
        this.cycles = 0;

        // Shows the next item every minute, starting over after the last one
        this.timer.cancel();
        this.timer.schedule(60 * 1000, new Runnable() {
            @Override
            public void run() {
                HotNewsItem hot = HotNewsNotification.this.items.get(HotNewsNotification.this.index);

                boolean firstIn = HotNewsNotification.this.cycles == 0;

                // A null entry is not shown, but the index still advances below.
                if (hot != null) {
                    ++HotNewsNotification.this.shownCount;
                    HotNewsNotification.this.views.setTextViewText(R.id.tv_messages, hot.getTitle());
                    Intent openIntent = new Intent(context, WidgetActivity.class);
                    openIntent.putExtra("extra_hot_news", hot);
                    // Using shownCount as both the action and the request code makes each tick's
                    // intent distinct, so the system does not reuse an earlier PendingIntent that
                    // still carries a previous item.
                    openIntent.setAction(String.valueOf(HotNewsNotification.this.shownCount));
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HotNewsNotification.this.views.setOnClickPendingIntent(R.id.tv_messages, PendingIntent.getActivity(context, HotNewsNotification.this.shownCount,
                            openIntent,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT));
                    Intent settingsIntent = new Intent(context, MainActivity.class);
                    settingsIntent.putExtra("open_from_hot_news_notification", true);
                    settingsIntent.setAction(String.valueOf(HotNewsNotification.this.shownCount));
                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HotNewsNotification.this.views.setOnClickPendingIntent(R.id.iv_setting, PendingIntent.getActivity(context, HotNewsNotification.this.shownCount,
                            settingsIntent,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT));

                    // The views are reassigned after each change so the next posting carries the
                    // new title and click targets.
                    notification.contentView = HotNewsNotification.this.views;

                    if (listener != null) {
                        listener.onNotify(notification);
                    }

                    if (firstIn && hot != null && hot.getAction() != null && hot.getAction().params != null) {
                        long contentId = hot.getAction().params.id;
                        String type = hot.getAction().action;
                        String url = hot.getAction().params.type;
                        ArrayMap<String, Object> params = new ArrayMap();
                        params.put("contentId", contentId);
                        params.put("contentType", type);
                        params.put("type", url);
                        AnalyticsManager.getInstance().logEvent("widgetContentDisplay", params, false);
                    }
                }

                // Example with size 3: ticks show indexes 0, 1 and 2, then cycles becomes 1 and
                // index returns to 0, so every later pass skips the analytics event.
                if (HotNewsNotification.this.index == HotNewsNotification.this.size - 1) {
                    HotNewsNotification.this.cycles++;
                }

                HotNewsNotification.this.index = (HotNewsNotification.this.index == HotNewsNotification.this.size - 1 ? 0 : HotNewsNotification.this.index + 1);
            }
        });
    }

    public interface NotificationListener {
        void onNotify(Notification notification);
    }
}
