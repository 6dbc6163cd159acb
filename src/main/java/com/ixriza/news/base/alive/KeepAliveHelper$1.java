/*
 * Restarts background services when a keep-alive callback fires, but only while the application is
 * in the background. The Context given at construction is used for every running-service check and
 * every start. PushService is started only below API 26 and only when it is not already running.
 * HotNewsService is started only when the remote hot widget switch and the local hot setting are
 * both on and the service is not yet running.
 */
package com.ixriza.news.base.alive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixriza.business.framework.alive.KeepAliveListener;
import com.ixriza.business.framework.alive.ServiceUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.api.ApiSettings;
import com.ixriza.news.settings.SettingsManager;
import com.ixriza.news.settings.hotnews.HotNewsService;

public final class KeepAliveHelper$1 implements KeepAliveListener {
    final Context context;

    public KeepAliveHelper$1(Context context) {
        this.context = context;
    }

    @Override
    public final void onKeepAlive() {
        Context context = this.context;
        // Every step below is skipped while the application is in the foreground, so a callback
        // then has no effect.
        if (NewsApplication.getInstance().isBackground()) {
            if (!ServiceUtils.isServiceRunning(context, PushService.class.getName())) {
                Intent intent = new Intent(context, PushService.class);
                // On API 26 and above this callback never starts PushService.
                if (Build.VERSION.SDK_INT < 26) {
                    context.startService(intent);
                }
            }
            ApiSettings apiSettings = ConfigCache.Holder.getInstance().apiSettings.get();
            boolean shouldStart = false;
            // A null apiSettings counts as switch off, so the hot news service is not started
            // until the config cache holds settings.
            boolean hotWidgetOn = apiSettings != null && apiSettings.isHotWidgetSwitchOn();
            boolean isEnable = SettingsManager.getInstance().settingsStore.getHotPotSetting().getIsEnable();
            // Start the hot news service only when the widget switch and the setting are on and it is not running yet
            if ((hotWidgetOn && isEnable) && !ServiceUtils.isServiceRunning(context, HotNewsService.class.getName())) {
                shouldStart = true;
            }
            if (shouldStart) {
                Intent intent2 = new Intent("start");
                intent2.setClass(context, HotNewsService.class);
                // From API 26 a start from the background must go through startForegroundService,
                // which obliges the service to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intent2);
                } else {
                    context.startService(intent2);
                }
            }
        }
    }
}
