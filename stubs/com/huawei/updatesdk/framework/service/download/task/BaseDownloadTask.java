// Stand-in for the Huawei update SDK's BaseDownloadTask (not served by Maven): only the members this app calls. Status 0 waits,
// 6 downloads, 3 is cancelled.
package com.huawei.updatesdk.framework.service.download.task;

import java.util.concurrent.Future;

public class BaseDownloadTask {
    public String deviceInfo;
    public boolean canceled;

    private String packageName;
    private long fileSize;
    private long downloadedSize;
    private int status;
    private Future<?> future;
    private boolean interrupted;
    private int interruptReason;

    public String getPackageName() {
        return packageName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Future<?> getFuture() {
        return future;
    }

    /**
     * Forgets the running download.
     */
    public void cleanup() {
        future = null;
    }

    public void setInterrupted(boolean interrupted, int reason) {
        this.interrupted = interrupted;
        this.interruptReason = reason;
    }
}
