/*
 * Snapshot of device and app attributes, read once in the constructor from the Application, the
 * advertising-id manager and device utilities. toJsonObject serializes it with lowercase keys for
 * the ad-trace reqdata. Values are not refreshed after construction, so a new instance is needed
 * to pick up changes such as the network type.
 */
package com.ixriza.news.base.api.http.service.adtrace;

import android.app.Application;
import android.text.TextUtils;

import com.ixriza.business.framework.base.common.annotation.DataModel;
import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;

import org.json.JSONException;
import org.json.JSONObject;

@DataModel
final class DeviceInfo {

    private String deviceToken;
    private String platform;
    private String deviceId;
    private String adDeviceId;
    private String androidId;
    private String appversion;
    private String mac;
    private String screenWidth;
    private String screenHeight;
    private String osVersion;
    private String network;
    private String lang;
    private String devicemodel;
    private String bundleid;
    private String jailbreak;
    private String channel;
    private String carrier;
    private String sn;
    private String imei;
    private String timezone;
    private String sdkversion;



    /**
     * Keys differ from field names; for example, adDeviceId goes out as ad_deviceid and
     * screenWidth as screenwidth. Android's JSONObject.put removes a key whose value is null, so
     * an attribute a utility returned as null is left out of the JSON rather than written as null.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("platform", platform);
        json.put("deviceid", deviceId);
        json.put("ad_deviceid", adDeviceId != null?adDeviceId:"");
        json.put("appversion", appversion);
        json.put("mac", mac);
        json.put("screenwidth", screenWidth);
        json.put("screenheight", screenHeight);
        json.put("osversion", osVersion);
        json.put("network", network);
        json.put("lang", lang);
        json.put("devicemodel", devicemodel);
        json.put("bundleid", bundleid);
        json.put("jailbreak", jailbreak);
        json.put("channel", channel);
        json.put("carrier", carrier);
        json.put("sn", sn);
        json.put("imei", imei);
        json.put("androidid", androidId);
        json.put("timezone", timezone);
        json.put("sdkversion", sdkversion);
        json.put("devicetoken", deviceToken);
        return json;
    }

    /**
     * tokenProvider must not be null. Every other value comes from global state, so construction
     * performs all the device lookups synchronously on the calling thread.
     */
    DeviceInfo(DeviceTokenProvider tokenProvider) {
        Application application = ApplicationHolder.application;
        bundleid = DeviceUtils.getPackageName(application);
        appversion = AppUtils.getVersionName(application);
        // An empty or null version name becomes "unknown", and sdkversion copies the result below,
        // so both carry "unknown" in that case.
        if(TextUtils.isEmpty(appversion)){
            appversion = "unknown";
        }
        osVersion = DeviceUtils.getOsVersion();
        deviceId = AdvertisingIdManager.InstanceHolder.getInstance().originalId;
        String uuid = AdvertisingIdManager.InstanceHolder.getInstance().adId;
        // A missing advertising id is stored as an empty string, so ad_deviceid is always present.
        // A present id is upper-cased, for example "ab-12" becomes "AB-12".
        adDeviceId = TextUtils.isEmpty(uuid) ? "" : uuid.toUpperCase();
        androidId = DeviceUtils.getAndroidId(application);
        imei = DeviceUtils.getImei();
        jailbreak = DeviceUtils.isRooted();
        mac = DeviceUtils.getMacAddress(application);
        devicemodel = DeviceUtils.getModel();
        // Screen sizes are kept as decimal strings, for example 1080 becomes "1080".
        screenWidth = String.valueOf(DeviceUtils.getScreenWidth(application));
        screenHeight = String.valueOf(DeviceUtils.getScreenHeight(application));
        network = NetworkUtils.getNetworkType(application);
        carrier = DeviceUtils.getSimOperator(application);
        channel = "hasrdailypro";
        lang = DeviceUtils.getLanguage();
        sn = DeviceUtils.getSerialNumber();
        timezone = DeviceUtils.getTimeZoneName();
        sdkversion = appversion;
        deviceToken = tokenProvider.getDeviceToken();
        platform = "android";
    }
}
