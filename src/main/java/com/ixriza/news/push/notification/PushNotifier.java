/*
 * Delivers a PushMessage either as the in-app top popup or as a system notification.
 * showNotification configures a NotificationView, loads the icon if one is set and shows the
 * popup; when the popup dismisses itself, it calls postNotification so the message stays in the
 * shade. postNotification builds a PushActivity click intent, starts the icon and cover loads,
 * joins them through NotificationBuilder's loaded flags and posts a notification with the custom
 * RemoteViews. Both paths report the 0/1/2 image status and route clicks through the listeners
 * held by PushManager.
 */
package com.ixriza.news.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.news.base.util.ImageUtils;
import com.ixriza.news.push.PushActivity;
import com.ixriza.news.push.PushManager;
import com.ixriza.news.push.R;
import com.ixriza.news.push.model.PushMessage;
import com.ixriza.news.push.callback.PushClickListener;
import com.ixriza.news.push.callback.ResultListener;

/**
 * 用于显示系统通知栏消息
 */

public final class PushNotifier {

    /**
     * Starts at 0 and advances on each postNotification call, cycling 0→1→2→0.
     */
    private static int requestCode = 0;

    /**
     * The popup's title is message.body, its icon is message.pushImage and its cover is
     * message.logo; message.title is not shown on this path.
     */
    public static void showNotification(final Context context, final PushMessage message) {

        // 自定义的通知
        // region 推送参数
        final NotificationView notificationView = new NotificationView(context);

        final String mainText = message.body;
        final String logoUrl = message.pushImage;
        final String coverUrl = message.logo;

        notificationView.title = mainText;
        notificationView.iconUrl = logoUrl;
        notificationView.coverUrl = coverUrl;
        // endregion

        // region 通知消息自动消失后转为系统通知
        notificationView.dismissListener = new NotificationView.DismissListener() {

            @Override
            public void onDismiss() {

                // Reached only from the timed dismissal. withCallback is false because the popup
                // already reported its image status, so the status is not reported twice.
                postNotification(context, message, true, false);
            }
        };
        // endregion

        // region 上报图片请求状态事件
        notificationView.statusListener = new NotificationView.StatusListener() {

            @Override
            public void onStatus(int status) {

                ResultListener resultListener = PushManager.getInstance().listenerHolder.resultListener;
                if (resultListener != null) {
                    // isInApp is always true here because this listener belongs to the popup.
                    resultListener.onResult(message, true, status);
                }
            }
        };
        // endregion

        // region 通知消息点击事件
        notificationView.listener = new NotificationView.ClickListener() {

            @Override
            public void onClick() {

                PushClickListener clickListener = PushManager.getInstance().listenerHolder.clickListener;
                if (clickListener != null) {
                    // The Activity is looked up from ActivityTracker when the click happens, not
                    // when the popup was shown.
                    clickListener.onClick(ActivityTracker.InstanceHolder.getInstance().getActivity(),
                            message, true);
                }
            }
        };
        // endregion

        if (TextUtils.isEmpty(notificationView.iconUrl)) {
            // 直接渲染弹窗
            notificationView.show(null);
            // With no icon URL, the popup is shown at once and reports status 0.
            return;
        }

        // 加载icon
        final NotificationView finalNotificationView = notificationView;
        // With an icon URL, the popup waits for the load. A null bitmap on success, or a failure,
        // both reach show(null), which reports status 2 and shows the launcher icon.
        ImageUtils.loadBitmap(notificationView.context, Uri.parse(notificationView.iconUrl), new ImageUtils.ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {

                Bitmap copyBitmap = null;
                if (bitmap != null) {
                    // Shows a separate mutable copy instead of the bitmap instance held by the
                    // loader.
                    copyBitmap = bitmap.copy(bitmap.getConfig(), true);
                }

                finalNotificationView.show(copyBitmap);
            }

            @Override
            public void onFailure() {

                finalNotificationView.show(null);
            }
        });
    }

    /**
     * isInApp is stored in the click bundle and passed to ResultListener; withCallback decides
     * whether the image status is reported. Any exception during setup is printed and swallowed.
     */
    public static void postNotification(final Context context, final PushMessage message, final boolean isInApp, final boolean withCallback) {

        // 系统通知
        try {// region 推送参数
            // A null message or null body posts nothing and reports nothing.
            if (message == null || message.body == null) {
                return;
            }

            final NotificationBuilder notificationBuilder = new NotificationBuilder(context);

            notificationBuilder.title = message.title;
            notificationBuilder.body = message.body;
            notificationBuilder.iconUrl = message.pushImage;
            notificationBuilder.coverUrl = message.logo;
            // endregion

            // region 上报图片请求状态事件
            if (withCallback) {
                notificationBuilder.statusListener = new NotificationBuilder.StatusListener() {

                    @Override
                    public void onStatus(int status) {

                        ResultListener resultListener = PushManager.getInstance().listenerHolder.resultListener;
                        if (resultListener != null) {
                            resultListener.onResult(message, isInApp, status);
                        }
                    }
                };
            }
            // endregion

            // region 通知消息点击事件
            // 配置notificationId
            if (requestCode >= 2) {
                // At 2 the counter wraps to 0, so successive calls get ids 1, 2, 0, 1, …; a fourth
                // post reuses an id and replaces the notification showing with it.
                requestCode = 0;
            } else {
                requestCode++;
            }
            notificationBuilder.notificationId = requestCode;

            // 打开PushActivity
            int targetRequestCode = notificationBuilder.notificationId;
            // The message fields and the in_app flag travel as string and boolean entries of one
            // Bundle, stored under the PushExtra extra.
            Intent clickIntent = new Intent(context, PushActivity.class);
            Bundle clickBundle = new Bundle();

            clickBundle.setClassLoader(PushMessage.class.getClassLoader());
            clickBundle.putString("msgId", message.msgId);
            clickBundle.putString("title", message.title);
            clickBundle.putString("body", message.body);
            clickBundle.putString("pushImage", message.pushImage);
            clickBundle.putString("msgInfo", message.msgInfo);
            clickBundle.putString("custom", message.custom);
            clickBundle.putString("logo", message.logo);
            clickBundle.putString("channel", message.channel);
            clickBundle.putBoolean("in_app", isInApp);
            clickIntent.putExtra("PushExtra", clickBundle);
            // Using the request code as the action makes intents for different ids unequal under
            // Intent.filterEquals, so each id gets its own PendingIntent.
            clickIntent.setAction(String.valueOf(targetRequestCode));
            // NEW_TASK is required when starting an activity from a non-Activity context.
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 配置点击事件
            PendingIntent pendingIntent;
            // On API 21+, FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its
            // extras; below 21, the old one is cancelled and a new one is created.
            if (Build.VERSION.SDK_INT >= 21) {
                pendingIntent = PendingIntent.getActivity(context, targetRequestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            } else {
                pendingIntent = PendingIntent.getActivity(context, targetRequestCode, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            notificationBuilder.contentIntent = pendingIntent;
            // endregion

            // region 展示Notification
            final NotificationBuilder.ImagesReadyListener imagesReady = new NotificationBuilder.ImagesReadyListener() {

                @Override
                public void onImagesReady(Bitmap iconBitmap, Bitmap coverBitmap) {

                    // 0: 无图片, 1: 加载成功, 2: 加载失败
                    if (notificationBuilder.statusListener != null) {
                        // Status depends on the icon alone: an icon URL whose load failed gives 2
                        // even when the cover loaded.
                        int status;
                        if (TextUtils.isEmpty(notificationBuilder.iconUrl)) {
                            status = 0;
                        } else {
                            status = iconBitmap == null ? 2 : 1;
                        }
                        notificationBuilder.statusListener.onStatus(status);
                    }

                    // The builder's channel id and the channel created below must both be
                    // packageName + "_news_channel_id", or the notification has no channel to post
                    // to.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Android 8 及以上需要通知渠道
                        try {

                            NotificationChannel notificationChannel;

                            Notification.Builder builder = new Notification.Builder(notificationBuilder.context,
                                    notificationBuilder.context.getPackageName() + "_news_channel_id");
                            builder.setContent(notificationBuilder.createRemoteViews(notificationBuilder.context, iconBitmap, coverBitmap))
                                    .setSmallIcon(Build.VERSION.SDK_INT >= 21 ? R.drawable.pw_notification : R.mipmap.ic_launcher);
                            builder.setGroup(notificationBuilder.context.getPackageName() + "_news");
                            builder.setOnlyAlertOnce(true);
                            builder.setAutoCancel(true);
                            builder.setContentIntent(notificationBuilder.contentIntent);

                            // On API 26+ the channel's importance and sound govern alerting; the
                            // same channel is created again on each post.
                            notificationChannel = new NotificationChannel(notificationBuilder.context.getPackageName() + "_news_channel_id",
                                    notificationBuilder.context.getPackageName() + "_news_channel_name",
                                    NotificationManager.IMPORTANCE_HIGH);
                            notificationChannel.setSound(Uri.parse("android.resource://" + notificationBuilder.context.getPackageName() + "/" + R.raw.notification),
                                    Notification.AUDIO_ATTRIBUTES_DEFAULT);

                            NotificationManager notificationManager = (NotificationManager) notificationBuilder.context.getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.createNotificationChannel(notificationChannel);

                            Notification notification = builder.build();

                            notification.sound = Uri.parse("android.resource://" + notificationBuilder.context.getPackageName() + "/" + R.raw.notification);
                            notificationManager.notify(notificationBuilder.notificationId, notification);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Below API 26 there is no channel, so PRIORITY_MAX and the sound set on
                        // the Notification itself control alerting.
                        try {
                            // 通知栏
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationBuilder.context);

                            if (Build.VERSION.SDK_INT >= 21) {
                                builder.setSmallIcon(R.drawable.pw_notification);
                            } else {
                                builder.setSmallIcon(R.mipmap.ic_launcher);
                            }

                            builder.setWhen(System.currentTimeMillis());
                            builder.setAutoCancel(true);
                            builder.setContentIntent(notificationBuilder.contentIntent);
                            builder.setPriority(NotificationCompat.PRIORITY_MAX);

                            builder.setContent(notificationBuilder.createRemoteViews(notificationBuilder.context, iconBitmap, coverBitmap));
                            Notification notification = builder.build();
                            notification.sound = Uri.parse("android.resource://" + notificationBuilder.context.getPackageName() + "/" + R.raw.notification);

                            NotificationManager notificationManager = (NotificationManager) notificationBuilder.context.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                notificationManager.notify(notificationBuilder.notificationId, notification);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            // An empty icon URL counts as loaded at once and leaves iconBitmap null.
            if (TextUtils.isEmpty(notificationBuilder.iconUrl)) {
                notificationBuilder.iconLoaded = true;
            } else {
            // Whichever of the icon and cover loads finishes second calls imagesReady. A failed or
            // null icon leaves iconBitmap null, which later hides the cover too.
            ImageUtils.loadBitmap(context, Uri.parse(notificationBuilder.iconUrl), new ImageUtils.ImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {

                    if (bitmap != null) {
                        notificationBuilder.iconBitmap = bitmap.copy(bitmap.getConfig(), true);
                    }

                    notificationBuilder.iconLoaded = true;

                    if (notificationBuilder.coverLoaded) {
                        imagesReady.onImagesReady(notificationBuilder.iconBitmap, notificationBuilder.coverBitmap);
                    }
                }

                @Override
                public void onFailure() {

                    notificationBuilder.iconLoaded = true;

                    if (notificationBuilder.coverLoaded) {
                        imagesReady.onImagesReady(notificationBuilder.iconBitmap, notificationBuilder.coverBitmap);
                    }
                }
            });
            }

            // Example: empty icon URL and a cover URL. iconLoaded is already true, so the cover
            // callback posts with a null icon; createRemoteViews then shows the default logo,
            // hides the cover and reports status 0.
            if (TextUtils.isEmpty(notificationBuilder.coverUrl)) {
                notificationBuilder.coverLoaded = true;
                // With both URLs empty, this posts at once with no bitmaps and status 0.
                if (notificationBuilder.iconLoaded) {
                    imagesReady.onImagesReady(notificationBuilder.iconBitmap, notificationBuilder.coverBitmap);
                }
            } else {
            ImageUtils.loadBitmap(context, Uri.parse(notificationBuilder.coverUrl), new ImageUtils.ImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {

                    if (bitmap != null) {
                        notificationBuilder.coverBitmap = bitmap.copy(bitmap.getConfig(), true);
                    }

                    notificationBuilder.coverLoaded = true;

                    if (notificationBuilder.iconLoaded) {
                        imagesReady.onImagesReady(notificationBuilder.iconBitmap, notificationBuilder.coverBitmap);
                    }
                }

                @Override
                public void onFailure() {

                    notificationBuilder.coverLoaded = true;

                    if (notificationBuilder.iconLoaded) {
                        imagesReady.onImagesReady(notificationBuilder.iconBitmap, notificationBuilder.coverBitmap);
                    }
                }
            });
            }
            // endregion
        } catch (Exception e) {
            // A failure here posts no notification and reports no status.
            e.printStackTrace();
        }

    }
}
