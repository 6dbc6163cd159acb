package com.ixriza.news.push.type.huawei.common;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.api.HuaweiApiClient;
import com.ixriza.news.push.type.huawei.callback.NotifyRequest;

/**
 * Runs NotifyRequests against the HMS connection it was last given through onConnectionResult.
 * The flag of the last request is kept, so a request made while disconnected is applied once a
 * connection arrives. The request's handler is told on the main thread when the request is done.
 */
public final class NotifyController implements ConnectionResultListener {

    public static final NotifyController instance = new NotifyController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HuaweiApiClient client;
    private Boolean pendingEnable;
    public boolean notifyEnabled = true;

    private NotifyController() {
    }

    public final void execute(NotifyRequest request) {
        pendingEnable = request.enable;
        apply();
        handler.post(new CallbackRunnable(request.handler, 0));
    }

    @Override
    public final void onConnectionResult(int code, HuaweiApiClient client) {
        Logger.debug("onConnectionResult:" + code + " client=" + DebugUtils.describe(client));
        this.client = code == 0 ? client : null;
        apply();
    }

    private void apply() {
        if (pendingEnable == null) return;
        if (client == null || !client.isConnected()) {
            Logger.info("enableReceiveNotifyMsg deferred: not connected");
            return;
        }
        notifyEnabled = pendingEnable;
        pendingEnable = null;
        Logger.info("enableReceiveNotifyMsg:" + notifyEnabled);
    }
}
