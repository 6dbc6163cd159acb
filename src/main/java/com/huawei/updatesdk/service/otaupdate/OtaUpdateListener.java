/*
 * Receiver for update results: Intent payloads carry info and install events, and int codes carry
 * the two kinds of error.
 */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface OtaUpdateListener {
	void onUpdateInfo(Intent updateInfo);

	void onUpdateStoreError(int errorCode);
	
	void onMarketStoreError(int errorCode);

	void onMarketInstallInfo(Intent updateInfo);
}
