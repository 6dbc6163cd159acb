/*
 * Keeps the Huawei push token in static state and forwards each non-empty token to an optional
 * listener. It can also ask NotifyController to enable or disable receiving notify messages,
 * passing a callback that runs on completion.
 */
package com.ixriza.news.push.type.huawei;

import android.os.Handler;
import android.text.TextUtils;

import com.ixriza.news.push.type.huawei.callback.base.NotifyCallback;
import com.ixriza.news.push.type.huawei.callback.NotifyRequest;
import com.ixriza.news.push.type.huawei.common.DebugUtils;
import com.ixriza.news.push.type.huawei.common.Logger;
import com.ixriza.news.push.type.huawei.common.NotifyController;

/**
 * @Description: 华为Token持有类
 */
public final class PushTokenHolder {

    private static String token;

    public static String getToken() {
        return token;
    }

    public static HuaweiTokenListener listener;

    private static android.os.Handler handler = new Handler();

    public static void setToken(String token) {
        // Null or empty tokens are ignored and the previous token is kept.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        PushTokenHolder.token = token;

        handler.removeCallbacksAndMessages(null);

        // Unlike the Google holder, the listener is called again even when the same token is set
        // twice.
        if (listener != null) {
            listener.onToken(token);
        }
    }

    public static void setNotifyEnabled(final boolean enable) {

        // This local callback shadows the static handler field within this method.
        NotifyCallback handler = new NotifyCallback() {
            @Override
            public void onComplete() {
                String text = "notify Notification enable " + enable;
            }
        };
        NotifyRequest request = new NotifyRequest();

        Logger.info("enableReceiveNotifyMsg:enable=" + enable + " handler=" + DebugUtils.describe(handler));
        request.enable = enable;
        request.handler = handler;
        Logger.debug("connect");
        // The request carries both the enable flag and the completion callback to the shared
        // controller instance.
        NotifyController.instance.execute(request);
    }

}
