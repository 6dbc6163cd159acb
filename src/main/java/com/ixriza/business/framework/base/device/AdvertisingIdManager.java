/*
 * Resolves and caches two upper-cased identifiers in the "DataReports" preferences: the Play
 * services advertising id and a first-seen id that never changes once stored. load reads both
 * cached values and fetches the advertising id only when none is cached. The first-seen id is
 * filled once, from the advertising id if one was obtained, otherwise from DeviceIdUtils.
 */
package com.ixriza.business.framework.base.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdManager {

	/**
	 * Holder idiom: INSTANCE is created when getInstance is first called, and class initialization
	 * makes that thread-safe.
	 */
	public static final class InstanceHolder {
		private static final AdvertisingIdManager INSTANCE = new AdvertisingIdManager();
		public static AdvertisingIdManager getInstance() {
			return INSTANCE;
		}
	}

	public volatile String originalId;
	public String adId;

	private AdvertisingIdManager() {}

	/**
	 * getAdvertisingIdInfo blocks while it queries Play services, so load must not run on the main
	 * thread.
	 */
	public final void load(Context context) {
		SharedPreferences sp = context.getSharedPreferences("DataReports", Context.MODE_PRIVATE);
		adId = sp.getString("ADID", null);
		originalId = sp.getString("OriginalId", null);
		if(TextUtils.isEmpty(originalId)){
			fetchAdId(context);
			// fall back to the generated device id when no advertising id is available
			originalId = TextUtils.isEmpty(adId)? DeviceIdUtils.getDeviceId(context): adId;
			if (originalId != null){
				originalId = originalId.toUpperCase();
				sp.edit().putString("OriginalId", originalId).apply();
			}
		}
		// A no-op if the branch above already stored adId; when OriginalId was cached but ADID was
		// not, this is the call that fetches it.
		fetchAdId(context);
	}

	/**
	 * Skips the query when adId is already known; each listed exception is logged and leaves adId
	 * unchanged.
	 */
	private void fetchAdId(Context context) {
		if (TextUtils.isEmpty(adId)) {
			AdvertisingIdClient.Info adInfo = null;
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			if (adInfo != null) {
				adId = adInfo.getId().toUpperCase();
				context.getSharedPreferences("DataReports", Context.MODE_PRIVATE).edit().putString("ADID", adId).apply();
			}
		}
	}

}
