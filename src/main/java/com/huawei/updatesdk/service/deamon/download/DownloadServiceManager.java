/*
 * A process-wide singleton that starts DownloadService and keeps the bound service instance. When
 * the connection reports the service, it stores the instance and sends any Messages queued in
 * pendingMessages to their targets while holding the list's lock. On disconnect the instance is
 * cleared, so getService returns null until the next connection.
 */
package com.huawei.updatesdk.service.deamon.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.huawei.updatesdk.framework.service.context.ContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载服务管理器，用于下载服务的初始化、绑定、派发等处理
 */
public final class DownloadServiceManager {

    public static final DownloadServiceManager INSTANCE = new DownloadServiceManager();

    public final AtomicInteger bindCount = new AtomicInteger();

    public DownloadServiceManager.DownloadServiceConnection connection = null;

    public DownloadService service = null;

    /**
     * Uses the context held by ContextHolder, which must be set before this is called.
     */
    public static void startService() {
        Context context = ContextHolder.getInstance().context;
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
    }
    

    public final class DownloadServiceConnection implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName pName, IBinder pService) {
            try {
                // The cast only succeeds for the local DownloadBinder; any other binder throws
                // ClassCastException, which leaves service and the queue unchanged.
                service = ((DownloadService.DownloadBinder) pService).getService();
                synchronized (pendingMessages) {
                    for (Message msg : pendingMessages) {
                        msg.sendToTarget();
                    }
                    pendingMessages.clear();
                }
            } catch (ClassCastException ex) {

            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            service = null;
        }

        private DownloadServiceConnection() {

        }
    }

    public static DownloadServiceManager getInstance() {
        return INSTANCE;
    }


    public static DownloadService getService() {
        return INSTANCE.service;
    }

    /**
     * Messages waiting for the service; the flush holds this list's own monitor.
     */
    private final List<Message> pendingMessages = new ArrayList<Message>();

}
