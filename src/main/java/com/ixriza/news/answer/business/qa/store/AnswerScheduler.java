/*
 * Feeds a batch of comments to a listener one at a time on the main thread, spreading the batch
 * over about two seconds. setItems fills the pending queue and sets the interval. start then runs
 * a timer whose ticks pass the head of the queue to the listener and remove it. The task cancels
 * itself once the queue is empty or stop has cleared the listener.
 */
package com.ixriza.news.answer.business.qa.store;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.answer.business.qa.model.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class AnswerScheduler {
    private Timer timer;
    private int intervalMs = 200;
    final List<Comment> pending = new ArrayList<>();
    ItemListener listener;

    public final void setItems(List<Comment> pending) {
        if (pending == null) {
            return;
        }
        // Spread the items over two seconds
        if (pending.size() > 0) {
            // For example, four items give 500 ms between ticks. The interval is read only when
            // start schedules the timer, so items set after start keep the earlier pace.
            intervalMs = 2000 / pending.size();
        }
        synchronized (this.pending) {
            this.pending.clear();
            this.pending.addAll(pending);
        }
    }

    public final void start(ItemListener itemListener) {
        stop();
        this.listener = itemListener;
        timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public final void run() {
                ThreadPools.executeOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null || pending.size() <= 0) {
                            // This cancels the enclosing timer task, so no further ticks run until
                            // start is called again.
                            cancel();
                            return;
                        }
                        listener.onItem(pending.get(0));
                        pending.remove(0);
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, (long) intervalMs);
    }

    public final void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        listener = null;
    }

    public interface ItemListener {
        void onItem(Comment comment);
    }
}
