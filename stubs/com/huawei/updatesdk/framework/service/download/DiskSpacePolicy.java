// Stand-in for the Huawei update SDK's DiskSpacePolicy (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.framework.service.download;

import com.huawei.updatesdk.framework.service.download.task.BaseDownloadTask;

public abstract class DiskSpacePolicy {

    public abstract Result checkDiskSpace(BaseDownloadTask task);

    public static class Result {
        public boolean enoughSpace;
        public String storagePath;
        public long freeSpace;
    }
}
