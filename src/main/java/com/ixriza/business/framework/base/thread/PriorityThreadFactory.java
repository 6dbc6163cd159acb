/*
 * ThreadFactory whose threads switch themselves to background priority before running their task.
 * Process.setThreadPriority acts on the calling thread, so it is done inside run rather than at
 * creation. A failure is logged and the task still runs.
 */
package com.ixriza.business.framework.base.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

    private final int priority;

    PriorityThreadFactory() {
        priority = Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        Runnable wrapper = new Runnable() {
            @Override
            public final void run() {
                try {
                    Process.setThreadPriority(priority);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                runnable.run();
            }
        };
        return new Thread(wrapper);
    }

}
