/*
 * Asks the store whether one hard-coded package has an update, by sending a DiffUpgradeRequest
 * that describes it as version 1 and running it as a StoreTask on a TaskExecutors pool.
 * CheckResultCallback maps the response onto the static listener: a response of another type or an
 * empty result gives notifyUpdateError, a non-zero code gives notifyStoreError, and anything else
 * gives notifyInstall. Nothing is reported while listener is null.
 */
package com.huawei.updatesdk.service.otaupdate;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.huawei.updatesdk.core.request.BaseRequest;
import com.huawei.updatesdk.framework.service.store.bean.ResponseBean;
import com.huawei.updatesdk.framework.service.store.bean.ResponseCallback;
import com.huawei.updatesdk.framework.utils.log.config.debug.LogConfig;
import com.huawei.updatesdk.service.apiregistry.task.StoreTask;
import com.huawei.updatesdk.service.diffupgrade.AppUpdateInfo;
import com.huawei.updatesdk.service.diffupgrade.DiffUpgradeRequest;
import com.huawei.updatesdk.service.diffupgrade.DiffUpgradeResponse;
import com.huawei.updatesdk.support.util.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

public final class OtaUpdateChecker {
	
	/**
	 * Static and package-private; every callback branch checks it for null before reporting.
	 */
	static OtaStoreListener listener;
	public static void checkUpdate() {
		// The package is built by hand with versionCode 1, versionName 1.0 and target SDK 19, not
		// read from the package manager.
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = "com.huawei.appmarket";
		packageInfo.versionName = "1.0";
		packageInfo.versionCode = 1;
		ApplicationInfo applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo = applicationInfo;
		applicationInfo.targetSdkVersion = 19;
		List<PackageInfo> packageList = new ArrayList<PackageInfo>();
		packageList.add(packageInfo);

		BaseRequest senddata = DiffUpgradeRequest.fromPackages(packageList);
		CheckResultCallback callback = new CheckResultCallback();
		
		StoreTask task = new StoreTask(senddata, callback);

		if (LogConfig.isDebugEnabled()) {
			StringBuilder builder = new StringBuilder();
            builder.append("executeTask, ActiveCount:");
            builder.append(TaskExecutors.commonExecutor.getActiveCount());
            builder.append(", TaskCount:");
            builder.append(TaskExecutors.commonExecutor.getTaskCount());
		}
        // Requests flagged useDedicatedExecutor run on the dedicated pool; all others run on the
        // common pool.
        task.executeTask(senddata.useDedicatedExecutor ? TaskExecutors.dedicatedExecutor : TaskExecutors.commonExecutor);
	}
	
	private static final class CheckResultCallback implements ResponseCallback {
       
        @Override
        public final void onResponse(ResponseBean baseResponse) {
            if (baseResponse instanceof DiffUpgradeResponse) {
                DiffUpgradeResponse response = (DiffUpgradeResponse) baseResponse;
                // Both the response code and the result code must be 0 for the response to count
                // as success.
                if ( baseResponse.responseCode == 0 && baseResponse.resultCode == 0) {
                	if ((response.updatedApps == null || response.updatedApps.size() == 0) 
                			&& (response.newApps == null || response.newApps.size() == 0)){
                		if (listener != null) {
                			// Reports responseCode, which is always 0 here because this branch is
                			// reached only on success.
                			listener.notifyUpdateError(baseResponse.responseCode);
                		}
                		return;
                	}
                	// Stays null when newApps is non-empty but updatedApps lacks the hard-coded
                	// package, and notifyInstall then receives null.
                	AppUpdateInfo appUpdateInfo = null;
                	
                	if (response.updatedApps != null) {
                		for (AppUpdateInfo app : response.updatedApps) {
                			if ("com.huawei.appmarket".equals(app.packageName)) {
                				appUpdateInfo = app;
                				break;
                			}
                		}
                	}
                	
                	if (listener != null) {
                		listener.notifyInstall(appUpdateInfo);
                	}
                } else {
                	if (listener != null) {
                		listener.notifyStoreError(baseResponse.responseCode);
                	}
                }
            } else {
            	if (listener != null) {
            		// A response of another type still reports its own responseCode.
            		listener.notifyUpdateError(baseResponse.responseCode);
            	}
            }
        }
    }
}
