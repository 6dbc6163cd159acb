/*
 * Callback interface for the results of a store update check: the two error methods take an int
 * code, and the two event methods take an AppUpdateInfo.
 */
package com.huawei.updatesdk.service.otaupdate;

import com.huawei.updatesdk.service.diffupgrade.AppUpdateInfo;

public interface OtaStoreListener {

	void notifyStoreError(int errorCode);

	void notifyUpdate(AppUpdateInfo appInfo);

	void notifyInstall(AppUpdateInfo appInfo);
	
	void notifyUpdateError(int errorCode);
}
