// Stand-in for the Huawei update SDK's StorageUtil (not served by Maven): only the members this app calls. It reports the
// external storage folder and its free bytes, or null when it is not mounted.
package com.huawei.updatesdk.support.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtil {
    public static StorageInfo getStorageInfo() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = Environment.getExternalStorageDirectory();
        StorageInfo info = new StorageInfo();
        info.path = dir.getAbsolutePath();
        try {
            StatFs stat = new StatFs(info.path);
            info.freeSpace = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            info.freeSpace = dir.getFreeSpace();
        }
        return info;
    }
}
