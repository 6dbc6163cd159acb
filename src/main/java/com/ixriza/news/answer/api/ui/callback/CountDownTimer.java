/*
 * Counts down whole seconds on a java.util.Timer and reports each step to a listener on the main
 * thread. start stops any earlier countdown, which sends that listener onCancel, and then calls
 * onStart on the calling thread.
 */
package com.ixriza.news.answer.api.ui.callback;

import com.ixriza.business.framework.base.thread.ThreadPools;

import java.util.Timer;
import java.util.TimerTask;

public final class CountDownTimer implements CountDownCallback {
    private Timer timer;
    int remainingSeconds;
    CountDownListener listener;

    public final void start(int seconds, CountDownListener countDownListener) {
        stopCountDown();

        timer = new Timer();
        remainingSeconds = seconds;
        listener = countDownListener;

        if (listener != null) listener.onStart(remainingSeconds);

        final Timer currentTimer = timer;

        TimerTask task = new TimerTask() {
            @Override
            public final void run() {
                // Example start(3): ticks 2, 1 and 0 arrive after one, two and three seconds, with
                // onFinish after 0. Later negative values are not delivered, and the timer keeps
                // running until stopped.
                final int value = --remainingSeconds;

                ThreadPools.executeOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Drops posts queued by a timer that was stopped or replaced before they
                        // ran.
                        if (listener != null && timer == currentTimer) {
                            if (value >= 0) {
                                listener.onTick(value);
                            }
                            if (value == 0) {
                                listener.onFinish();
                            }
                        }
                    }
                });


            }
        };

        timer.schedule(task, 1000, 1000);
    }

    @Override
    public final void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // onCancel fires even after a finished countdown, but only once, since the listener is
        // cleared.
        if (listener != null) listener.onCancel();

        listener = null;
    }
}
