/*
 * Reads the active network from ConnectivityManager on each broadcast and posts a
 * ConnectivityEvent on the default EventBus only when the connected state differs from the last
 * broadcast. The first broadcast only records the state, so subscribers are told of changes, never
 * the initial value.
 */
package com.ixriza.bussiness.framework.core.component.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态监听器
 */
public final class NetworkReceiver extends BroadcastReceiver {

    /**
     * Held per receiver instance, so a newly created receiver starts over.
     */
    private boolean initialized;

    private boolean lastConnected;

    @Override
    @SuppressLint("MissingPermission")
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean connected = false;
        if (cm != null) {
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // Connected only when an active network exists and is both connected and available; a
            // missing ConnectivityManager counts as disconnected.
            connected = activeNetInfo != null && activeNetInfo.isConnected()
                    && activeNetInfo.isAvailable();
        }

        if (!initialized) {
            initialized = true;
            lastConnected = connected;
        } else if (lastConnected != connected) {
            ConnectivityEvent event = new ConnectivityEvent();
            event.connected = connected;
            EventBus.getDefault().post(event);
            lastConnected = connected;
        }
    }
}
