// Stand-in for the Huawei update SDK's EnvironmentChecker (not served by Maven): only the members this app calls. Downloads need
// mounted external storage.
package com.huawei.updatesdk.framework.utils.device.check;

import android.os.Environment;

public final class EnvironmentChecker {
    public static boolean isReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
