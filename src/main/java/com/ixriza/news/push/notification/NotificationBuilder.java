/*
 * Holds the settings and loaded bitmaps for one system notification and turns them into its custom
 * RemoteViews layout. PushNotifier fills the fields directly, writes the loaded icon and cover
 * into iconBitmap and coverBitmap together with the two loaded flags, and calls createRemoteViews
 * once both loads have settled. The two nested listener interfaces let PushNotifier join those
 * loads and report their status.
 */
package com.ixriza.news.push.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.ixriza.news.push.PushManager;
import com.ixriza.news.push.R;

/**
 * 用于构建通知栏消息
 */

public final class NotificationBuilder {

    Context context;
    int notificationId;
    String title;
    String body;
    String iconUrl;
    String coverUrl;
    PendingIntent contentIntent;
    StatusListener statusListener;

    /**
     * Written by PushNotifier's image callbacks. A bitmap stays null when its load fails, and its
     * flag becomes true once that load ends or at once when its URL is empty; the second flag to
     * turn true is what triggers posting.
     */
    Bitmap iconBitmap;
    boolean iconLoaded;
    Bitmap coverBitmap;
    boolean coverLoaded;

    private NotificationBuilder() {

    }

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    interface ImagesReadyListener {

        void onImagesReady(Bitmap iconBitmap, Bitmap coverBitmap);
    }

    interface StatusListener {

        void onStatus(int status);
    }

    /**
     * Returns null if context is null. The title view is hidden for a null or empty title. The app
     * name text is filled in but hidden in both branches. With a null icon the cover is hidden
     * even if a cover bitmap was loaded, and the default notification logo is shown instead.
     */
    final RemoteViews createRemoteViews(Context context, Bitmap icon, Bitmap cover) {

        if (context == null)
            return null;

        Resources resources = context.getResources();

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.push_notification);

        String appName = resources.getString(R.string.app_name);

        if (!TextUtils.isEmpty(title)) {
            views.setViewVisibility(R.id.tv_title, View.VISIBLE);
            views.setTextViewText(R.id.tv_title, title);

        } else {
            views.setViewVisibility(R.id.tv_title, View.GONE);
        }

        views.setTextViewText(R.id.tv_message, body);
        views.setTextViewText(R.id.tv_app_name, appName);

        if (icon != null) {
            // 展示icon, cover
            Bitmap bitmap;
            // Cover visibility follows coverUrl, not the load result: a set URL whose load failed
            // shows the launcher icon in the cover slot.
            if (TextUtils.isEmpty(coverUrl)) {
                views.setViewVisibility(R.id.iv_cover, View.GONE);

            } else {
                bitmap = cover;
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(PushManager.getInstance().context.getResources(), R.mipmap.ic_launcher);
                }

                views.setImageViewBitmap(R.id.iv_cover, bitmap);
                views.setViewVisibility(R.id.iv_cover, View.VISIBLE);
            }

            bitmap = icon;
            views.setImageViewBitmap(R.id.iv_icon, bitmap);
            views.setViewVisibility(R.id.tv_app_name, View.GONE);
            views.setViewVisibility(R.id.iv_icon, View.VISIBLE);

        } else {
            // 展示默认图标
            views.setViewVisibility(R.id.iv_cover, View.GONE);
            views.setViewVisibility(R.id.tv_app_name, View.GONE);
            views.setViewVisibility(R.id.iv_icon, View.VISIBLE);
            views.setImageViewResource(R.id.iv_icon, R.mipmap.app_logo_notification);
        }

        return views;
    }
}
