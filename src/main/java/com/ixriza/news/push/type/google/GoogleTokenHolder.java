/*
 * Holds the latest FCM token in static state and tells the registered TokenListener whenever a
 * different token is stored.
 */
package com.ixriza.news.push.type.google;

import com.ixriza.business.framework.base.io.TextCheckUtils;

/**
 * @Description: Google FCM Token持有类
 */
public final class GoogleTokenHolder {

    public static String token;

    public static TokenListener listener;

    public static void setToken(String token) {
        // A token equal to the stored one returns early, so the listener fires only on change.
        if (TextCheckUtils.equalsNullSafe(token, GoogleTokenHolder.token)) {
            return;
        }

        GoogleTokenHolder.token = token;
        if (listener != null) {
            listener.onTokenChanged(GoogleTokenHolder.token);
        }
    }
}
