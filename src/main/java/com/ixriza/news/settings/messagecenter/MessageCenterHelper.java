/*
 * Holds a static unread-message count and calls the message endpoints. The fetch stores the
 * server's new-message count and posts it as a PositionEvent on the default EventBus; clearing
 * sets the count to zero and posts the same event. Marking a message read posts its id. Both
 * network calls are skipped with no retry when the device is offline.
 */
package com.ixriza.news.settings.messagecenter;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.event.PositionEvent;

import java.util.HashMap;
import java.util.Map;

public final class MessageCenterHelper {
    private static int unreadCount;

    public static void fetchNewMessageCount() {
        if (NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            RequestBuilder request = NewsApiRequest.create(Map.class);
            request.path = "message/getNewMessageCount";
            request.post(new ApiCallback() {
                @Override
                public final void onData(Object obj) {
                    Map map = (Map) obj;
                    super.onData(map);
                    if (map != null) {
                        try {
                            // Gson returns numbers in an untyped Map as Double. A missing or
                            // non-numeric newsCount throws here and is caught, which leaves the
                            // count unchanged and posts no event.
                            MessageCenterHelper.unreadCount = ((Double) map.get("newsCount")).intValue();
                            PositionEvent positionEvent = new PositionEvent(MessageCenterHelper.unreadCount);
                            org.greenrobot.eventbus.EventBus.getDefault().post(positionEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public static void clearUnreadCount() {
        unreadCount = 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(new PositionEvent(unreadCount));
    }

    public static void markMessageRead(long j) {
        if (NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            Map hashMap = new HashMap();
            hashMap.put("messageId", Long.valueOf(j));
            RequestBuilder request = NewsApiRequest.create(String.class);
            request.path = "message/setMessageRead";
            request.params = hashMap;
            // With a null callback, the response and any failure are ignored.
            request.post((SimpleCallback) null);
        }
    }
}
