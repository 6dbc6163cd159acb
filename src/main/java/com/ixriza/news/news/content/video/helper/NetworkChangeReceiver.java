/*
 * A broadcast receiver that turns connectivity broadcasts into a three-value network type. It
 * tells its listener only when that type actually changes. The type is sampled at construction,
 * the first broadcast is dropped, and each later one is compared with the last stored type.
 */
package com.ixriza.news.news.content.video.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.news.NewsApplication;

public final class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkChangeListener callback;
    private int networkType;
    private boolean ignoreFirstEvent = true;

    public NetworkChangeReceiver(NetworkChangeListener callback) {
        networkType = currentNetworkType();
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ignoreFirstEvent) {
            // the first broadcast received is skipped
            ignoreFirstEvent = false;
            return;
        }

        // For example, a broadcast while still on wifi yields 1 == 1 and is dropped. A move to
        // another network stores 2 and reports it.
        final int type = currentNetworkType();
        if (networkType == type) {
            return;
        }

        networkType = type;

        if (callback != null) {
            callback.onNetworkTypeChanged(type);
        }
    }

    // 1 = wifi, 0 = unknown, 2 = any other network
    public static int currentNetworkType() {
        // Any string other than the two matched, including null, counts as 2.
        String type = NetworkUtils.getNetworkType(NewsApplication.getInstance());
        if ("wifi".equals(type)) {
            return 1;
        }

        if ("unknown".equals(type)) {
            return 0;
        }

        return 2;
    }

    public interface NetworkChangeListener {

        // report when the network type changes
        void onNetworkTypeChanged(int networkType);

    }
}
