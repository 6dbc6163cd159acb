// Stand-in for the Huawei update SDK's DeviceInfoUtil (not served by Maven): only the members this app calls. It describes the
// device as "manufacturer model; Android release".
package com.huawei.updatesdk.framework.utils.device.info;

import android.content.Context;
import android.os.Build;

public final class DeviceInfoUtil {
    public static String getInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE;
    }
}
