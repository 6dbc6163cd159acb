package com.huawei.updatesdk.service.deamon.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Receives the download manager's status messages (what is the task's new status, obj the task).
 * Once no task is running any more the service stops itself; it goes only after its last client
 * unbinds.
 */
final class DownloadHandler extends Handler {

    private final WeakReference<DownloadService> serviceRef;

    DownloadHandler(DownloadService service) {
        super(Looper.getMainLooper());
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadService service = serviceRef.get();
        if (service != null && service.taskManager != null && !service.taskManager.hasRunningTask()) {
            service.stopSelf();
        }
    }
}
