/*
 * Schedules a reload of the remote config two hours out and hands the result to
 * ConfigLoadCallback.
 */
package com.ixriza.news.config;

import com.ixriza.news.base.config.ConfigFetcher;
import com.ixriza.news.base.util.RxTimer;

public final class ConfigRefresher {

    private static RxTimer refresher;

    public static void startRefreshTimer() {
        // An existing timer is cancelled and reused, so repeated calls restart the wait instead of
        // stacking timers.
        if(refresher != null) {
            refresher.cancel();
        }
        if(refresher == null) {
            refresher = new RxTimer();
        }
        // 60 * 1000 * 60 * 2 is 7,200,000 ms, or two hours.
        refresher.schedule(60 * 1000 * 60 * 2, new Runnable() {
            @Override
            public void run() {
                // reload the remote config
                ConfigFetcher configFetcher = new ConfigFetcher(new ConfigLoadCallback());
                configFetcher.retry();
            }
        });
    }
}
