/*
 * Returns a stable upper-case device id in 8-4-4-4-12 form. It is read from "DataReports" when
 * cached; otherwise it is derived from the MD5 of a persisted random UUID and then stored.
 */
package com.ixriza.business.framework.base.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixriza.business.framework.base.io.HashUtils;

import java.util.UUID;

public final class DeviceIdUtils {

	public static String getDeviceId(Context context) {
		SharedPreferences dataReportsSharedPreferences = context.getSharedPreferences("DataReports", Context.MODE_PRIVATE);
		String deviceId = dataReportsSharedPreferences.getString("DeviceId", null);
		if (TextUtils.isEmpty(deviceId)) {
			SharedPreferences deviceSharedPreferences = context.getSharedPreferences("DataReports", Context.MODE_PRIVATE);
			// The UUID is stored on its own, so if only DeviceId is removed, the same id is
			// rebuilt from the same hash.
			String uuid = deviceSharedPreferences.getString("UUID", null);
			if (TextUtils.isEmpty(uuid)) {
				uuid = generateUuid();
				deviceSharedPreferences.edit().putString("UUID", uuid).apply();
			}
			// md5String needs at least 32 characters, or the substrings below throw
			// StringIndexOutOfBoundsException.
			String md5String = HashUtils.md5(uuid);
			// format the hash as an upper-case UUID-style string (8-4-4-4-12)
			deviceId = md5String.substring(0, 8) + "-" + md5String.substring(8, 12) + "-" + md5String.substring(12, 16) + "-" + md5String.substring(16, 20) + "-" + md5String.substring(20, 32);
			deviceId = deviceId.toUpperCase();
			dataReportsSharedPreferences.edit().putString("DeviceId", deviceId).apply();
		}
		return deviceId;
	}

	private static synchronized String generateUuid() {
		return UUID.randomUUID().toString();
	}


}
