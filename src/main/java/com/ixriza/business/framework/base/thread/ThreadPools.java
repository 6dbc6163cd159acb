/*
 * Process-wide holder of three executors, created lazily on first use: a worker pool, a smaller
 * pool of at most two threads and a main-thread executor. The static helpers send each task to one
 * of them. runWhenIdle instead defers work until the main queue has nothing else to do.
 */
package com.ixriza.business.framework.base.thread;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static volatile ThreadPools instance;
    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static ThreadPools getInstance() {
        if (instance == null) {
            synchronized (ThreadPools.class) {
                if (instance == null) {
                    instance = new ThreadPools();
                }
            }
        }
        return instance;
    }

    public final ThreadPoolExecutor workerPool, limitedPool;
    private final Executor mainExecutor;

    private ThreadPools() {
        int cpuCount = CPU_COUNT;
        // Twice the processor count, for example 4 cores give 8 worker threads.
        int coreWorker = cpuCount << 1;
        // Caps concurrency at two, or one on a single-core device, for tasks that should not all
        // run at once.
        int coreLimited = Math.min(2, cpuCount);
        PriorityThreadFactory priorityFactory = new PriorityThreadFactory();
        // With an unbounded queue the pool never grows past its core size, so core and maximum are
        // equal and extra tasks wait in the queue.
        workerPool = new ThreadPoolExecutor(coreWorker, coreWorker, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), priorityFactory);
        // Idle worker threads exit after 60 seconds; limitedPool does not enable this, so its
        // threads stay alive once started.
        workerPool.allowCoreThreadTimeOut(true);

        limitedPool = new ThreadPoolExecutor(coreLimited, coreLimited, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), priorityFactory);
        mainExecutor = new MainThreadExecutor();
    }


    public static void execute(Runnable r) {
        getInstance().workerPool.execute(r);
    }

    public static void executeLimited(Runnable r) {
        getInstance().limitedPool.execute(r);
    }

    public static void executeOnMain(Runnable r) {
        getInstance().mainExecutor.execute(r);
    }

    // runs the task once the main looper's queue becomes idle
    public static void runWhenIdle(final Runnable r) {
        // Looper.myQueue returns the calling thread's queue, so from another thread the handler
        // would attach to the wrong queue or throw for lack of a looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("you must call this method in ui thread!");
        }
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public final boolean queueIdle() {
                r.run();
                // Returning false removes the handler, so the task runs only once.
                return false;
            }
        });
    }

}
