/*
 * Builds the UGC request fields in a separate map, signs that map with signAsQuery, adds a few
 * unsigned fields and copies everything into the caller's params. Because signing runs over the
 * local map, entries already in params are never part of the sign. putAll also overwrites any of
 * those entries that share a key.
 */
package com.ixriza.news.base.api.http.ugc;

import android.app.Application;

import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.news.base.api.http.SignUtil;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.common.SystemStats;
import com.ixriza.news.base.component.user.UserHelper;

import java.util.HashMap;
import java.util.Map;

public final class UgcParams implements RequestParam {

    @Override
    public final void putParams(Map<String, Object> params) {
        Application application = ApplicationHolder.application;
        // Keys here are camelCase, unlike the lowercase keys in NewsApiParams.
        Map<String, Object> data = new HashMap<>();
        data.put("deviceId", AdvertisingIdManager.InstanceHolder.getInstance().originalId);
        data.put("screenWidth", String.valueOf(DeviceUtils.getScreenWidth(application)));
        data.put("screenHeight", String.valueOf(DeviceUtils.getScreenHeight(application)));
        data.put("deviceModel", DeviceUtils.getModel());
        data.put("osVersion", DeviceUtils.getOsVersion());
        data.put("timezone", DeviceUtils.getTimeZoneName());
        data.put("deviceLang", DeviceUtils.getLanguage());
        data.put("clientVersion", AppUtils.getVersionName(application));
        data.put("carrier", DeviceUtils.getSimOperator(application));
        // A raw Long from the local clock, without the SystemStats.timeOffset that NewsApiParams
        // and AdTraceParams add.
        data.put("timestamp", System.currentTimeMillis());
        data.put("lang", "ar");
        data.put("adDeviceId", AdvertisingIdManager.InstanceHolder.getInstance().adId);
        data.put("network", NetworkUtils.getNetworkType(application));
        data.put("version", "1.0");
        data.put("secureMode", "MD5");
        data.put("platform", "android");
        data.put("launchTime", String.valueOf(SystemStats.launchTime));
        // Launch mode comes from SystemStats here, whereas NewsApiParams reads it from
        // ReportSession.
        data.put("launchMode", SystemStats.launchMode);
        String sessionId = ReportSession.InstanceHolder.getInstance().sessionId;
        data.put("dataSessionId", sessionId);
        data.put("xfrom", ReportSession.InstanceHolder.getInstance().getCurrentPageName());
        data.put("pageId", ReportSession.InstanceHolder.getInstance().getPageId());
        data.put("appId", "YOUR_APP_ID");
        data.put("channel", "hasrdailypro");
        // the sign covers only the fields added above; ram, rom and sessionId are sent unsigned
        data.put("sign", SignUtil.signAsQuery(data));
        data.put("ram", SystemStats.totalMemoryText);
        data.put("rom", SystemStats.totalStorageText);
        String userToken = UserHelper.getSessionId();
        // A null session id from UserHelper is sent as an empty string.
        data.put("sessionId", userToken != null ? userToken : "");
        params.putAll(data);
    }

    @Override
    public final int count() {
        // Counts all 27 keys, including the sign and the three unsigned fields.
        return 27;
    }
}
