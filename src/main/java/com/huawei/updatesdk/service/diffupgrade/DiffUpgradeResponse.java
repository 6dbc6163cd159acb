/*
 * Response class that ApiRegistry maps to the differential upgrade method, holding two
 * AppUpdateInfo lists.
 */
package com.huawei.updatesdk.service.diffupgrade;

import com.huawei.updatesdk.response.UpdateResponse;

import java.util.List;

public class DiffUpgradeResponse extends UpdateResponse {

   public List<AppUpdateInfo> updatedApps;
   public List<AppUpdateInfo> newApps;
}
