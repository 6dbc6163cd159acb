/*
 * Supplies the device-detail request body from device and app helpers read at call time. It adds a
 * seconds-based creation time and then a signature over everything in the map. Values are gathered
 * fresh on every call, so two builds of the same request can differ in network, timezone or time.
 */
package com.ixriza.news.base.api.http.push.device;

import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TimeFormatUtils;
import com.ixriza.news.base.api.http.SignUtil;

import java.util.Map;

/**
 * 接口要求的body参数提供
 */
public final class DeviceDetailParams implements RequestParam {

    /**
     * 参见 {@link RequestParam#putParams(java.util.Map)}
     */
    @Override
    public final void putParams(Map<String, Object> params) {
        params.put("appId", "YOUR_APP_ID");
        params.put("platform", "android");
        params.put("osVersion", DeviceUtils.getOsVersion());
        params.put("appVersion", AppUtils.getVersionName(ApplicationHolder.application));
        params.put("deviceModel", DeviceUtils.getModel());
        params.put("timezone", DeviceUtils.getTimeZoneName());
        params.put("secureMode", "MD5");
        params.put("deviceId", AdvertisingIdManager.InstanceHolder.getInstance().originalId);
        params.put("network", NetworkUtils.getNetworkType(ApplicationHolder.application));
        // Seconds, unlike the millisecond timestamp that CommonParams sends.
        params.put("createTime", TimeFormatUtils.getCurrentTimestampSeconds());
        params.put("lang", DeviceUtils.getLanguageWithCountry());

        // The signature covers the eleven entries above plus whatever the map already held, so it
        // must stay the last put.
        params.put("sign", SignUtil.signAsQuery(params));
    }

    /**
     * 参见 {@link RequestParam#count()}
     */
    @Override
    public final int count() {
        // Eleven fields plus sign. Must change whenever a put is added or removed.
        return 12;
    }
}
