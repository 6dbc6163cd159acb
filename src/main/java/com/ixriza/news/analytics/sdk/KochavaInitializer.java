/*
 * Configures the Kochava tracker at startup. Whenever attribution updates, the attribution string
 * is posted to the news API, and the tracker's device id is reported once to Report/channel
 * through ReportClient.
 */
package com.ixriza.news.analytics.sdk;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.news.analytics.ReportClient;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.startup.StartupTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class KochavaInitializer implements StartupTask {

    @Override
    public final void preload(Context context) {

        Tracker.Configuration configuration = new Tracker.Configuration(context)
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                .setAttributionUpdateListener(new AttributionUpdateListener() {
                    @Override
                    public final void onAttributionUpdated(String s) {
                        // The listener ignores its argument and reads the current attribution from
                        // the tracker, posting nothing when that attribution is empty.
                        String attribution = Tracker.getAttribution();
                        if (!TextUtils.isEmpty(attribution)) {
                            RequestBuilder request = NewsApiRequest.create(String.class);
                            request.path = "material/channelReport";
                            // The post has a null callback, so the server reply is not used.
                            request.addParam("content", attribution).post((SimpleCallback) null);
                        }
                    }
                }).setLogLevel(5);
        // The tracker is configured before its device id is read below.
        Tracker.configure(configuration);
        try {
            Map<String, Object> deviseIds = new ArrayMap<>();
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("kochava", Tracker.getDeviceId());

            // The id is sent nested as ext_deviceid = {"kochava": id}, not as a flat string.
            deviseIds.put("ext_deviceid", jsonObject2);
            ReportClient.report("Report/channel", deviseIds);

        } catch (JSONException e) {
            // If building the JSON fails, only the stack trace is printed and no channel report is
            // sent.
            e.printStackTrace();
        }
    }
}
