/*
 * Turns the reply intent of an update check into at most one callback result. It reads the status
 * extra, and for status 7 checks the returned package name, version and download fields against
 * the wizard's update bean before sending an UpdateInfo with code 1000. Every result goes through
 * UpdateWizard.dispatchResult, and each failure code carries null info. The other listener methods
 * do nothing.
 */
package com.huawei.hms.update.wizard;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.support.log.Logger;
import com.huawei.hms.update.check.api.UpdateCallback;
import com.huawei.hms.update.check.api.UpdateInfo;
import com.huawei.updatesdk.service.otaupdate.OtaUpdateListener;
import com.huawei.updatesdk.service.diffupgrade.AppUpdateInfo;

class UpdateInfoListener implements OtaUpdateListener {

    final UpdateWizard wizard;

    final UpdateCallback callback;

    UpdateInfoListener(UpdateWizard wizard, UpdateCallback updateCallback) {
        super();
        this.wizard = wizard;
        this.callback = updateCallback;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        // A null intent produces no callback at all.
        if (intent != null) {
            int status;
            try {
                // A missing extra reads as -99, which falls to the default branch and yields 1201.
                status = intent.getIntExtra("status", -99);
            } catch (Exception e) {
                Logger.error("UpdateWizard", "intent has some error" + e.getMessage());
                // A failure while reading the extra is also reported as 1201.
                UpdateWizard.dispatchResult(callback, 1201, null);
                return;
            }
            switch (status) {
            case 7:
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) intent
                        .getSerializableExtra("updatesdk_update_info");
                if (appUpdateInfo != null) {
                    String pkName = appUpdateInfo.packageName;
                    int oDVersionCode = appUpdateInfo.versionCode;
                    String baseUrl = appUpdateInfo.baseUrl;
                    int fileSize = appUpdateInfo.fileSize;
                    String sha256 = appUpdateInfo.sha256;
                    // The package name must match the wizard's bean exactly; an empty or different
                    // name yields 1201.
                    if (TextUtils.isEmpty(pkName) || !pkName.equals(wizard.updateBean.getPackageName())) {
                        UpdateWizard.dispatchResult(callback, 1201, null);
                        return;
                    } else if (oDVersionCode < wizard.updateBean.getVersionCode()) {
                        UpdateWizard.dispatchResult(callback, 1203, null);
                        return;
                    } else if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(sha256)) {
                        UpdateWizard.dispatchResult(callback, 1201, null);
                        return;
                    }
                    UpdateInfo updateInfo = new UpdateInfo(pkName, oDVersionCode, baseUrl,
                        fileSize, sha256);
                    UpdateWizard.dispatchResult(callback, 1000, updateInfo);
                }
                // If the update info extra is absent, the method returns without calling back.
                return;
            // Status 3 maps to 1202.
            case 3:
                UpdateWizard.dispatchResult(callback, 1202, null);
                return;
            default:
                UpdateWizard.dispatchResult(callback, 1201, null);
                return;
            }
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onMarketStoreError(int i) {

    }

    @Override
    public void onUpdateStoreError(int i) {

    }
}
