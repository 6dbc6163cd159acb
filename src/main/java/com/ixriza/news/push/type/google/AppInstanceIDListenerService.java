/*
 * Reacts to Firebase instance-ID token refreshes: while the push manager's provider is "fcm", it
 * reads the current token and stores it through GoogleTokenHolder.
 */
package com.ixriza.news.push.type.google;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ixriza.news.push.PushManager;

/**
 * @Description: Google FCM Token刷新服务
 */
public class AppInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        if ("fcm".equals(PushManager.getInstance().providerName)) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            // The holder notifies its listener only if this token differs from the stored one.
            GoogleTokenHolder.setToken(refreshedToken);
        }
    }
}
