// Stand-in for the Huawei update SDK's AppUpdateInfo (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.service.diffupgrade;

import java.io.Serializable;

public class AppUpdateInfo implements Serializable {
    public String packageName;
    public int versionCode;
    public String baseUrl;
    public int fileSize;
    public String sha256;
}
