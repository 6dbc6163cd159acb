/*
 * Sends analytics reports to the server: reportLogin builds a login payload with the current time
 * in seconds and the user id, and report wraps any endpoint path and parameter map in an
 * AdTraceRequest that carries a device-token provider.
 */
package com.ixriza.news.analytics;

import android.support.v4.util.ArrayMap;

import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.business.framework.base.io.TimeFormatUtils;
import com.ixriza.news.base.api.http.service.adtrace.AdTraceParams;
import com.ixriza.news.base.api.http.service.adtrace.AdTraceRequest;
import com.ixriza.news.base.api.http.service.adtrace.DeviceTokenProvider;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.push.PushManager;

import java.util.Map;

public final class ReportClient {

    public static void reportLogin() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("logintime", TimeFormatUtils.getCurrentTimestampSeconds());
        map.put("userid", UserHelper.getUserId());
        report("Report/login", map);
    }

    public static void report(String path, Map<String, Object> params) {
        AdTraceRequest request2 = new AdTraceRequest();
        request2.path = path;
        // The token is read from PushManager each time the provider is asked, not when the request
        // is built.
        DeviceTokenProvider provider = new DeviceTokenProvider() {
            @Override
            public final String getDeviceToken() {
                return PushManager.getInstance().getProviderToken();
            }
        };
        AdTraceParams params2 = request2.traceParams;
        params2.extraParams = params;
        params2.tokenProvider = provider;
        // The callback is null, so the response and any failure are ignored.
        request2.post((SimpleCallback) null);
    }
}
