// Stand-in for the Huawei update SDK's DeviceUtil (not served by Maven): only the members this app calls. Total memory in bytes.
package com.huawei.updatesdk.core.common.utils.device;

import android.app.ActivityManager;
import android.content.Context;

public final class DeviceUtil {
    public static long getMemorySize(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
