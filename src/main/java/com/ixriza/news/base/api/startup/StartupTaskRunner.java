/*
 * Runs startup tasks in parallel on a thread pool and reports when all of them end or a deadline
 * passes, whichever comes first. Each task posts a StartupDoneEvent after preload returns, and
 * TaskCounter, registered at construction, counts these on the main thread. On full count or on
 * TimeoutRunnable, the listener is called and a sticky FinishEvent is posted, and the other path
 * is disarmed.
 */
package com.ixriza.news.base.api.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixriza.business.framework.base.thread.ThreadPools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 统一启动任务的执行和对回调的处理
 * 具体每个启动的任务都需要实现 {@link StartupTask#preload(Context)}
 */
public final class StartupTaskRunner {

    public List<StartupTask> tasks;

    Context context;

    public PreloadCallback listener;

    TaskCounter eventSubscriber;

    /**
     * start() reads this, so set it beforehand. Changes made afterwards have no effect.
     */
    public int timeoutMillis = 5000; // 默认最大的超时时间为5000毫秒

    public Handler handler;

    public Runnable timeoutRunnable;

    public StartupTaskRunner(Context context) {
        this.context = context;
        tasks = new ArrayList<>();
        eventSubscriber = new TaskCounter();
        handler = new Handler(Looper.getMainLooper());
        // Registration happens before any task can run, so no done event is missed.
        EventBus.getDefault().register(eventSubscriber);
    }

    public final void addTask(StartupTask task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    /**
     * If no tasks were added, no done events arrive and only the timeout ends the run.
     */
    public final void start() {
        for (final StartupTask task : tasks) {
            if (task != null) {
                ThreadPools.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // If preload throws, no done event is posted for that task, so the run
                        // ends through the timeout.
                        task.preload(context);
                        StartupDoneEvent event = new StartupDoneEvent();
                        EventBus.getDefault().post(event);
                    }
                });
            }
        }

        // Armed after all tasks are queued. The runnable keeps this runner to reach its listener,
        // counter and handler.
        timeoutRunnable = new TimeoutRunnable(this);
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    private final class TaskCounter {
        private int count = 0;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onReceiveEvent(StartupDoneEvent event) {
            // Delivered on the main thread, so increments never race. With three tasks, the third
            // event makes count equal tasks.size().
            count++;

            // 全部任务完成
            if (count == tasks.size()) {
                if (eventSubscriber != null) {
                    // Unregistering stops further events, so this finish step runs at most once.
                    EventBus.getDefault().unregister(eventSubscriber);
                }

                if (handler != null && timeoutRunnable != null) {
                    // Cancels the pending timeout so it cannot report a second finish.
                    handler.removeCallbacks(timeoutRunnable);
                }
                if (listener != null) {
                    listener.onFinished();
                }

                FinishEvent finishEvent = new FinishEvent();
                // Sticky, so subscribers that register later still get the finish, with timedOut
                // left false.
                EventBus.getDefault().postSticky(finishEvent);
            }
        }
    }
}
