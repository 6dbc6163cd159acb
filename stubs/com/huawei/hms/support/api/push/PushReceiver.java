// Stand-in for Huawei Mobile Services' push PushReceiver (not served by Maven): only the members this app calls.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receiver of the HMS push broadcasts. onReceive turns each broadcast into the callback for its
 * action: a token, a pass-through message, the push connection state, or a notification event.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_STATE = "com.huawei.intent.action.PUSH_STATE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) return;
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_TOKEN.equals(action)) {
            byte[] token = intent.getByteArrayExtra("device_token");
            if (token != null) onToken(context, new String(token), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            byte[] msg = intent.getByteArrayExtra("msg_data");
            if (msg != null && !onPushMsg(context, msg, extras)) {
                onPushMsg(context, msg, extras.getString("device_token"));
            }
        } else if (ACTION_STATE.equals(action)) {
            onPushState(context, intent.getBooleanExtra("push_state", false));
        } else if (ACTION_EVENT.equals(action)) {
            String name = intent.getStringExtra("event_type");
            for (Event event : Event.values()) {
                if (event.name().equals(name)) onEvent(context, event, extras);
            }
        }
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onPushState(Context context, boolean connected) {
    }

    public void onToken(Context context, String token) {
    }

    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }
}
