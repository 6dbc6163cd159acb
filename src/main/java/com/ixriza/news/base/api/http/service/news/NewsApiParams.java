/*
 * Fills the common parameters of a news API request: fixed protocol, location and language fields,
 * device and network attributes, the logged-in user's session, reporting-session state and a
 * caller-chosen source. Every value is read when putParams runs, so it reflects the current user
 * and page rather than the state when the request was created.
 */
package com.ixriza.news.base.api.http.service.news;

import android.app.Application;

import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.common.SystemStats;
import com.ixriza.news.base.component.user.model.UserInfo;
import com.ixriza.user.sdk.UserSdk;

import java.util.Map;

public final class NewsApiParams implements RequestParam {

	/**
	 * Defaults to an empty string, so the source key is always sent; NewsApiRequest.setSource
	 * replaces it.
	 */
	String source = "";

	@Override
	public final void putParams(Map<String,Object> params) {
        Application application = ApplicationHolder.application;
        params.put("longitude", "0");
		params.put("latitude", "0");
		params.put("version", "1.0");
		params.put("securemode", "MD5");
		params.put("ram", SystemStats.totalMemoryText);
		params.put("rom", SystemStats.totalStorageText);
		params.put("clientversion", AppUtils.getVersionName(application));
		params.put("platform", "android");
		params.put("screenwidth", String.valueOf(DeviceUtils.getScreenWidth(application)));
		params.put("screenheight", String.valueOf(DeviceUtils.getScreenHeight(application)));
		params.put("osversion", DeviceUtils.getOsVersion());
		params.put("devicemodel", DeviceUtils.getModel());
		params.put("timezone", DeviceUtils.getTimeZoneName());
		params.put("network", NetworkUtils.getNetworkType(application));
		params.put("deviceid", AdvertisingIdManager.InstanceHolder.getInstance().originalId);
		params.put("carrier", DeviceUtils.getSimOperator(application));
		// The current user is cast to UserInfo, so the user SDK must return that type or null.
		UserInfo userInfo = (UserInfo) UserSdk.getCurrentUser();

		String userToken = null;
		if(userInfo != null) {
			userToken = userInfo.getSessionId();
		}

		// Having no user and having no session id both give an empty sessionid rather than a null
		// one.
		params.put("sessionid", userToken != null ? userToken : "");
		// The content language is fixed to "ar", while deviceLang carries the device setting.
		params.put("lang", "ar");
		params.put("deviceLang", DeviceUtils.getLanguage());
		// Local clock plus SystemStats.timeOffset, sent as a string; for example, 1000 ms with an
		// offset of 50 gives "1050".
		String timestamp = String.valueOf(System.currentTimeMillis() + SystemStats.timeOffset);
		params.put("timestamp", timestamp);
		// Unlike in DeviceInfo, the advertising id is sent as stored, neither upper-cased nor
		// defaulted to an empty string.
		params.put("ad_deviceid",  AdvertisingIdManager.InstanceHolder.getInstance().adId);
		params.put("launchMode", ReportSession.InstanceHolder.getInstance().launchMode);
		params.put("launchTime", String.valueOf(SystemStats.launchTime));
		params.put("dataSessionid", ReportSession.InstanceHolder.getInstance().sessionId);
		params.put("xfrom", ReportSession.InstanceHolder.getInstance().getCurrentPageName());
		params.put("pageid", ReportSession.InstanceHolder.getInstance().getPageId());
		params.put("appid", "YOUR_APP_ID");
		params.put("channel", "hasrdailypro");
		params.put("regionId", SystemStats.deviceNetwork);
		params.put("source", source);
	}

	@Override
	public final  int count() {
		// Matches the thirty keys put above.
		return 30;
	}
}
