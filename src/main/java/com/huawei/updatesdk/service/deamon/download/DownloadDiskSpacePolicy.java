/*
 * Decides whether a download task fits on the storage reported by StorageUtil, for the download
 * manager that DownloadService installs it in. The result starts out as not enough space and flips
 * only when a storage path exists and the bytes still to download, plus a fixed margin, fit in the
 * free space.
 */
package com.huawei.updatesdk.service.deamon.download;

import android.text.TextUtils;

import com.huawei.updatesdk.framework.service.download.DiskSpacePolicy;
import com.huawei.updatesdk.framework.service.download.task.BaseDownloadTask;
import com.huawei.updatesdk.support.log.LogTag;
import com.huawei.updatesdk.support.util.StorageInfo;
import com.huawei.updatesdk.support.util.StorageUtil;

public final class DownloadDiskSpacePolicy extends DiskSpacePolicy {
    
    public static final String TAG = LogTag.getPrefix() + ".DownloadDiskSpacePolicy";
    
    @Override
    public final DiskSpacePolicy.Result checkDiskSpace(BaseDownloadTask task) {
        
        // enoughSpace starts false, so a null StorageInfo or an empty path returns a result that
        // reports insufficient space.
        DiskSpacePolicy.Result checkDiskResult = new DiskSpacePolicy.Result();
        checkDiskResult.enoughSpace = false;
        StorageInfo storageInfo = StorageUtil.getStorageInfo();
        
        if (storageInfo != null && !TextUtils.isEmpty(storageInfo.path)) {
            checkDiskResult.storagePath = storageInfo.path;
            checkDiskResult.freeSpace = storageInfo.freeSpace;
            long freeSize = checkDiskResult.freeSpace + 0L;
            // 剩余下载量加5MB余量不超过可用空间
            boolean checkResult = (task.getFileSize() - task.getDownloadedSize() + 5242880L) <= freeSize;
            if (checkResult) {
                checkDiskResult.enoughSpace = true;
            }
        }
        return checkDiskResult;
    }
}
