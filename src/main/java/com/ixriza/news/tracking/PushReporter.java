/*
 * Sends a push event report to the server's message report path after a short random delay. When
 * the delay expires, the request is built on the main thread with a JSON body holding the event
 * name, the push channel and the event's details. No response callback is attached.
 */
package com.ixriza.news.tracking;

import android.os.Handler;
import android.os.Looper;

import com.ixriza.app.framework.http.BodyProvider;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.news.base.api.http.push.device.DeviceDetailRequest;

import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class PushReporter {

    /**
     * Reports a push event after a random delay of one to seven seconds.
     */
    public static void reportPushEvent(final String event, final Map<String, Object> eventBody, final String pushChannel) {
        // nextInt(7) yields 0 to 6, so the delay is 1 to 7 seconds, converted to milliseconds
        // below.
        int delay = new Random().nextInt(7) + 1;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestBuilder request = new DeviceDetailRequest();
                request.path = "push/v1/messageReport";
                request.bodyProvider = new BodyProvider() {
                    @Override
                    public RequestBody createBody() {
                        String json = "{}";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("event", event);
                            // Sent in the body: with a body provider the request's params are not sent.
                            jsonObject.put("pushChannel", pushChannel);
                            // A map becomes a nested JSON object. When eventBody is null, the
                            // string "{}" is put instead, which serializes as a quoted string
                            // value.
                            jsonObject.put("eventBody", eventBody == null ? "{}" : new JSONObject(eventBody));
                            json = jsonObject.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                    }
                };
                request.post((SimpleCallback) null);
            }
        }, delay * 1000);
    }
}
