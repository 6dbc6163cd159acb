// Stand-in for the Huawei update SDK's LogConfig (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.framework.utils.log.config.debug;

import android.util.Log;

public final class LogConfig {
    public static boolean isDebugEnabled() {
        return Log.isLoggable("UpdateSdk", Log.DEBUG);
    }
}
