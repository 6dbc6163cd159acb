/*
 * An Android Service that hosts the shared DownloadManager: onCreate wires a disk-space policy and
 * a DownloadHandler into it, and clients reach the service through the binder returned by onBind.
 * Tasks are accepted only when EnvironmentChecker reports ready, after device info is attached to
 * them. Cancelling marks the task, may finish it at once, then interrupts it and wakes any threads
 * waiting on it. A bind counter decides when the service stops itself after the last unbind.
 */
package com.huawei.updatesdk.service.deamon.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.updatesdk.framework.service.download.DownloadManager;
import com.huawei.updatesdk.framework.service.download.task.BaseDownloadTask;
import com.huawei.updatesdk.framework.utils.device.check.EnvironmentChecker;
import com.huawei.updatesdk.framework.utils.device.info.DeviceInfoUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadService extends Service {

    /**
     * Static flag read by isRunning; it is set true in onCreate and false in onDestroy.
     */
    private static boolean running = false;

    private final AtomicInteger bindCount = new AtomicInteger();

    private final IBinder binder = new DownloadBinder();
    protected DownloadManager taskManager;

    /**
     * A local binder whose getService returns the service object itself, so a client casts the
     * IBinder back to this type to call it.
     */
    public final class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        taskManager = DownloadManager.getInstance();

        // 通过策略模式校验磁盘空间
        taskManager.setDiskSpacePolicy(new DownloadDiskSpacePolicy());

        // The handler must be set here because cancelTask posts status messages through
        // manager.handler.
        taskManager.handler = new DownloadHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        try {
            taskManager.release();
            stopForeground(true);
        } catch (Exception ex) {

        }

    }

    /**
     * Returns false without queuing when the environment is not ready; otherwise it attaches
     * device info and hands the task to the manager's addTask.
     */
    public final boolean addTask(BaseDownloadTask task) {
        if (!EnvironmentChecker.isReady()) {
            return false;
        }
        task.deviceInfo = DeviceInfoUtil.getInfo(this);
        taskManager.addTask(task);
        return true;
    }

    /**
     * Same readiness gate as addTask, but it hands the task to the manager's submitTask.
     */
    public final boolean submitTask(BaseDownloadTask task) {
        if (!EnvironmentChecker.isReady()) {
            return false;
        }
        task.deviceInfo = DeviceInfoUtil.getInfo(this);
        taskManager.submitTask(task);
        return true;
    }

    public final void cancelTask(String packagename) {
        DownloadManager manager = this.taskManager;
        BaseDownloadTask task = manager.getTask(packagename);
        if (task != null) {
            new StringBuilder("cancel task, package:").append(task.getPackageName());
            task.canceled = true;
            // For tasks in status 0 or 6, the cancel finishes here: the future is cancelled, the
            // status becomes 3, the task is cleaned up, and the new status is posted to the
            // handler with the task as payload.
            if (task.getStatus() == 0 || task.getStatus() == 6) {
                if (task.getFuture() != null) {
                    task.getFuture().cancel(true);
                }
                task.setStatus(3);
                task.cleanup();
                manager.handler.sendMessage(manager.handler.obtainMessage(task.getStatus(), task));
                new StringBuilder("task interrupted by cancel, package:").append(task.getPackageName());
            }
            // This runs for every task that is found, including one just finished above; the
            // task's monitor must be held to call notifyAll, which wakes any thread waiting on the
            // task.
            synchronized (task) {
                task.setInterrupted(true, 3);
                if (task.getFuture() != null) {
                    task.getFuture().cancel(true);
                }
                task.notifyAll();
                new StringBuilder("task interrupted by cancel, package:").append(task.getPackageName());
            }
        }
    }

    public static boolean isRunning() {
        return running;
    }

    public final BaseDownloadTask getTask(String packagename) {
        return taskManager.getTask(packagename);
    }

    /*
     * 服务绑定时对绑定数进行+1或-1处理，
     * 解绑后绑定数归零且没有运行中的任务时停止服务
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind, and each rebind below, increments the counter that onUnbind decrements.
        bindCount.incrementAndGet();
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        bindCount.incrementAndGet();
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bindCount.decrementAndGet();
        // The stop is posted as message 1 to a new Handler rather than calling stopSelf inline, so
        // it runs on a later pass of the current thread's looper.
        if (bindCount.intValue() <= 0 && !taskManager.hasRunningTask()) {
            Handler handler = new Handler(new android.os.Handler.Callback() {
                @Override
                public boolean handleMessage(Message pMsg) {
                    if (pMsg.what == 1) {
                        DownloadService.this.stopSelf();
                    }
                    return true;
                }
            });
            handler.sendEmptyMessage(1);
        }
        // Returning true asks the system to call onRebind for later binds.
        return true;
    }
}
