/*
 * Fills the ad-trace parameters: fixed protocol fields, the app version, an offset-adjusted
 * timestamp, reqdata and a sign from SignUtil.sign. reqdata is built only when extraParams has
 * entries, and it then combines a fresh DeviceInfo snapshot with those entries. Callers set
 * tokenProvider and extraParams before the params are put.
 */
package com.ixriza.news.base.api.http.service.adtrace;

import android.app.Application;

import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.news.base.api.http.SignUtil;
import com.ixriza.news.base.common.SystemStats;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdTraceParams implements RequestParam {

    public DeviceTokenProvider tokenProvider;
    public Map<String, Object> extraParams;

    @Override
    public final void putParams(Map<String,Object> params) {
        try {
            Application application = ApplicationHolder.application;
            params.put("version", "1.0");
            params.put("appid", "YOUR_APP_ID");
            params.put("securemode", "MD5");
            params.put("clientversion",  AppUtils.getVersionName(application));
            params.put("platform", "android");
            // Adds SystemStats.timeOffset to the local clock; for example, a clock of 1000 ms with
            // an offset of -200 gives "800".
            String timestamp = String.valueOf(System.currentTimeMillis() + SystemStats.timeOffset);
            params.put("timestamp", timestamp);
            // Stays null when extraParams is null or empty, so reqdata is then put as null and no
            // DeviceInfo is built.
            String reqdata = null;
            Map<String, Object> extraData = extraParams;
            // reqdata is the device info merged with the extra params, sent as URL-encoded JSON
            if (extraData != null && !extraData.isEmpty()) {
                // tokenProvider must be non-null on this path, since the DeviceInfo constructor
                // calls getDeviceToken on it.
                DeviceInfo deviceInfo = new DeviceInfo(tokenProvider);
                JSONObject json = deviceInfo.toJsonObject();
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    // JSONObject.put replaces existing keys, so an extra entry such as "network"
                    // overrides the device value of the same name.
                    json.put(entry.getKey(), entry.getValue());
                }
                reqdata = json.toString();
                reqdata = URLEncoder.encode(reqdata, "UTF-8");
            }
            params.put("reqdata", reqdata);
            // Signs after reqdata is put, so the sign covers every entry added above.
            params.put("sign", SignUtil.sign(params));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final int count() {
        return 8;
    }
}
