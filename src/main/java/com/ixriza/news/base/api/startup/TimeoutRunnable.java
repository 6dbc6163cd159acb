/*
 * Deadline path for StartupTaskRunner, posted to its main-thread handler by start(). It notifies
 * the listener first, then posts a sticky FinishEvent marked timedOut. It then unregisters the
 * counter, so tasks that finish late trigger no second finish.
 */
package com.ixriza.news.base.api.startup;

import org.greenrobot.eventbus.EventBus;

final class TimeoutRunnable implements Runnable {

    final StartupTaskRunner runner;

    public TimeoutRunnable(StartupTaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {
        if (runner.listener != null) {
            runner.listener.onFinished();
        }

        FinishEvent finishEvent = new FinishEvent();
        finishEvent.timedOut = true;
        EventBus.getDefault().postSticky(finishEvent);

        if (runner.eventSubscriber != null) {
            EventBus.getDefault().unregister(runner.eventSubscriber);
        }

        if (runner.handler != null
                && runner.timeoutRunnable != null) {
            runner.handler.removeCallbacks(runner.timeoutRunnable);
        }
    }
}
