/*
 * Activity base that, when isNetworkMonitored returns true, registers a NetworkReceiver for
 * connectivity broadcasts on the Application. It also subscribes a per-activity object to the
 * default EventBus. ConnectivityEvent posts reach onNetworkChanged on the main thread, and the
 * subscription ends in onDestroy.
 */
package com.ixriza.bussiness.framework.core.component;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.ixriza.bussiness.framework.core.component.network.ConnectivityEvent;
import com.ixriza.bussiness.framework.core.component.network.NetworkReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NetworkAwareActivity extends SwipeActivity {
    private NetworkSubscriber subscriber;
    //是否注册广播接收器
    private static boolean receiverRegistered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNetworkMonitored()) {    //需要监听网络变化。
            // The static flag is shared by every instance, so the receiver is registered only by
            // the first monitoring activity in the process.
            if (!receiverRegistered) {
                NetworkReceiver netReceiver = new NetworkReceiver();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                getApplication().registerReceiver(netReceiver, filter);
                receiverRegistered = true;
            }
            subscriber = new NetworkSubscriber();
            EventBus.getDefault().register(subscriber);
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriber != null) {
            // Guarded so unregister is only called for a subscriber EventBus still holds.
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    protected boolean isNetworkMonitored() {
        return false;
    }

    protected abstract void onNetworkChanged(boolean connected);

    /**
     * Inner, non-static helper so EventBus finds the annotated method while it can still call the
     * enclosing activity's onNetworkChanged; null events are ignored.
     */
    private final class NetworkSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void netStateChangeEvent(ConnectivityEvent connEvent) {
            if(connEvent != null) {
                onNetworkChanged(connEvent.connected);
            }
        }
    }
}
