// Stand-in for the Huawei update SDK's DownloadManager (not served by Maven): only the members this app calls. It keeps the
// tasks by package name; downloading itself is not rebuilt, so no task is ever started.
package com.huawei.updatesdk.framework.service.download;

import android.os.Handler;

import com.huawei.updatesdk.framework.service.download.task.BaseDownloadTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    /**
     * Receives status messages: what is the task's status, obj the task.
     */
    public Handler handler;

    private DiskSpacePolicy diskSpacePolicy;
    private final Map<String, BaseDownloadTask> tasks = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void setDiskSpacePolicy(DiskSpacePolicy policy) {
        this.diskSpacePolicy = policy;
    }

    public synchronized void addTask(BaseDownloadTask task) {
        tasks.put(task.getPackageName(), task);
    }

    public synchronized void submitTask(BaseDownloadTask task) {
        tasks.put(task.getPackageName(), task);
    }

    public synchronized BaseDownloadTask getTask(String packageName) {
        return tasks.get(packageName);
    }

    /**
     * True while a task holds an unfinished download.
     */
    public synchronized boolean hasRunningTask() {
        for (BaseDownloadTask task : tasks.values()) {
            if (task.getFuture() != null && !task.getFuture().isDone()) {
                return true;
            }
        }
        return false;
    }

    public synchronized void release() {
        tasks.clear();
        handler = null;
    }
}
