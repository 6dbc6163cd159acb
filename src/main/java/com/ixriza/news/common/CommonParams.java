/*
 * Supplies the request parameters shared by API calls, the device id, and cached answer and
 * activity configuration. getCommonParams keeps one map that is built on first use; its app and
 * device fields are set once, while the time, session, locale and analytics page fields are
 * overwritten on every call. getSignedParams builds a fresh string map each time, sorts it, and
 * adds an MD5 sign computed over its JSON text followed by the app secret. The three config
 * getters read the current values held by ConfigCache.
 */
package com.ixriza.news.common;

import android.support.v4.util.ArrayMap;

import com.google.gson.GsonBuilder;
import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.device.DeviceIdUtils;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.HashUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.model.AnswerConfig;
import com.ixriza.news.answer.api.model.ApiQuestion;
import com.ixriza.news.answer.api.service.config.CommonParamsSource;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.common.SystemStats;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.url.UrlUtils;

import java.util.Map;

public final class CommonParams implements CommonParamsSource {

    /**
     * Built lazily and reused, so every caller of getCommonParams gets the same map object.
     */
    private Map<String, Object> params;

    @Override
    public final String getDeviceId() {
        return AdvertisingIdManager.InstanceHolder.getInstance().originalId;
    }

    @Override
    public final Map<String, Object> getCommonParams() {
        // The static fields are filled only on the first call; app version, device ids, memory and
        // storage text are not refreshed later.
        if (params == null) {
            params = new ArrayMap<String, Object>(17);
            params.put("version", "1.0");
            params.put("appId", "YOUR_APP_ID");
            params.put("secureMode", "MD5");
            params.put("clientVersion", AppUtils.getVersionName(NewsApplication.getInstance()));
            params.put("platform", "android");
            params.put("channel", "hasrdailypro");
            params.put("originalid", DeviceIdUtils.getDeviceId(NewsApplication.getInstance()));
            params.put("deviceId", AdvertisingIdManager.InstanceHolder.getInstance().originalId);
            params.put("timezone", DeviceUtils.getTimeZoneName());
            params.put("ram", SystemStats.totalMemoryText);
            params.put("rom", SystemStats.totalStorageText);
        }
        // These entries are replaced on every call, so a caller holding an earlier result sees
        // them change.
        params.put("timestamp", System.currentTimeMillis());
        String sessionId = UserHelper.getSessionId();
        // A null session id is stored as an empty string, so the key is always present.
        params.put("sessionId", sessionId == null ? "" : sessionId);
        params.put("lang", NewsUtils.getLocaleCode());

        params.put("dataSessionId", AnalyticsManager.InstanceHolder.getInstance().sessionId);
        params.put("xfrom", AnalyticsManager.InstanceHolder.getInstance().getCurrentPageName());
        params.put("pageId", AnalyticsManager.InstanceHolder.getInstance().getPageId());
        return params;
    }

    @Override
    public final Map<String, String> getSignedParams() {
        // This local map hides the field and is new on every call. All values are strings,
        // including the timestamp, so the signed JSON holds only string values.
        Map<String, String> params = new ArrayMap<String, String>(17);
        params.put("version", "1.0");
        params.put("appId", "YOUR_APP_ID");
        params.put("secureMode", "MD5");
        params.put("clientVersion", AppUtils.getVersionName(NewsApplication.getInstance()));
        params.put("platform", "android");
        params.put("channel", "hasrdailypro");
        params.put("originalid", DeviceIdUtils.getDeviceId(NewsApplication.getInstance()));
        params.put("deviceId", AdvertisingIdManager.InstanceHolder.getInstance().originalId);
        params.put("timezone", DeviceUtils.getTimeZoneName());
        params.put("ram", SystemStats.totalMemoryText);
        params.put("rom", SystemStats.totalStorageText);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String sessionId = UserHelper.getSessionId();
        params.put("sessionId", sessionId == null ? "" : sessionId);
        params.put("lang", NewsUtils.getLocaleCode());

        params.put("dataSessionId", AnalyticsManager.InstanceHolder.getInstance().sessionId);
        params.put("xfrom", AnalyticsManager.InstanceHolder.getInstance().getCurrentPageName());
        params.put("pageId", AnalyticsManager.InstanceHolder.getInstance().getPageId());

        // Sign the sorted parameters as JSON followed by the app secret
        Map<String, String> treeMap = UrlUtils.sortedMap(params);
        String paramString = new GsonBuilder().disableHtmlEscaping().create().toJson(treeMap);
        String sign = HashUtils.md5(paramString + "YOUR_APP_SECRET");
        // The sign is added after hashing, so it is not part of its own input.
        treeMap.put("sign", sign);
        return treeMap;
    }

    @Override
    public final ActivityConfig getAccountApi() {
        // Returns the cached answerConfig entry, which ShareHelper reads to get the share URL.
        return ConfigCache.Holder.getInstance().answerConfig.get();
    }

    @Override
    public final ApiQuestion getGuideQuestion() {
        return ConfigCache.Holder.getInstance().answerGuideQuestion.get();
    }

    @Override
    public final AnswerConfig getAnswerConfig() {
        return ConfigCache.Holder.getInstance().answerImage.get();
    }
}
