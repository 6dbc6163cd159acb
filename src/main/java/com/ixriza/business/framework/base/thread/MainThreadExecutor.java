/*
 * Executor that posts each task to the main looper's queue. Tasks run later on the main thread in
 * posting order, even when execute is called from the main thread itself.
 */
package com.ixriza.business.framework.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    private final Handler handler;

    public MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }

}
