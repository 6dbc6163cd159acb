/*
 * Handles Huawei push receiver callbacks. When a notification or one of its buttons is tapped, it
 * cancels that notification by id and passes the "pushMsg" extra through HuaweiMessageParser to
 * the push manager. The three-argument token callback is debounced on this receiver's Handler and
 * stores the token in PushTokenHolder after 300 ms. The other overrides defer to the base class.
 */
package com.ixriza.news.push.type.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.hms.support.api.push.PushReceiver;
import com.ixriza.news.push.PushManager;
import com.ixriza.news.push.model.PushMessage;

import java.io.UnsupportedEncodingException;

/**
 * @Description: 华为消息接收类
 */
public class MsgReceiver extends PushReceiver {

    private final HuaweiMessageParser parser = new HuaweiMessageParser();

    private Handler handler = new Handler();

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);

        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // An id of 0 is the default for a missing extra, so nothing is cancelled in that case.
            int notifyId = extras.getInt("pushNotifyId", 0);

            if (notifyId != 0) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (notificationManager != null) {
                    notificationManager.cancel(notifyId);
                }
            }
            String msg = extras.getString("pushMsg");
            // A missing "pushMsg" still yields a message, with null msgId and custom.
            PushMessage message = HuaweiMessageParser.parse(msg);
            PushManager.getInstance().handleMessage(message);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] data, Bundle extras) {
        try {
            String text = "receive msg " + new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The base class decides the returned result.
        return super.onPushMsg(context, data, extras);
    }

    @Override
    public void onPushMsg(Context context, byte[] data, String extras) {
        try {
            String text = "receive msg 2 " + new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.onPushMsg(context, data, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
    }

    @Override
    public void onToken(Context context, String token) {
        // Only the three-argument variant below stores the token; this one just delegates.
        super.onToken(context, token);
    }

    @Override
    public void onToken(final Context context, final String token, Bundle extras) {
        // Pending posts are cleared first, so a burst of token callbacks within 300 ms stores only
        // the last token.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PushTokenHolder.setToken(token);
            }
        }, 300);

        // The base class is called right away, before the delayed store runs.
        super.onToken(context, token, extras);
    }
}
