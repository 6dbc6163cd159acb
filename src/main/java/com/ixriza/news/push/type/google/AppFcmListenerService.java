/*
 * Receives FCM data messages and, only while the push manager's provider name is "fcm", turns each
 * one into a PushMessage with FcmMessageParser and hands it to the push manager.
 */
package com.ixriza.news.push.type.google;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixriza.news.push.PushManager;
import com.ixriza.news.push.model.PushMessage;

/**
 * @Description: 谷歌FCM推送消息接收服务
 */
public class AppFcmListenerService extends FirebaseMessagingService {

    private final FcmMessageParser parser = new FcmMessageParser();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages arriving while another provider is active are dropped without parsing.
        if ("fcm".equals(PushManager.getInstance().providerName)) {
            PushMessage msg = FcmMessageParser.parse(remoteMessage);
            PushManager.getInstance().handleMessage(msg);
        }
    }
}
