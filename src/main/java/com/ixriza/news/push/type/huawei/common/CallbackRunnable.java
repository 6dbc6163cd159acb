/*
 * Runnable that calls a CompletionCallback's onComplete when run.
 */
package com.ixriza.news.push.type.huawei.common;

public final class CallbackRunnable implements Runnable {

    private CompletionCallback callback;
    private int delay;

    public CallbackRunnable(CompletionCallback callback, int delay) {
        this.callback = callback;
        this.delay = delay;
    }

    @Override
    public final void run() {
        // A null callback makes the run a no-op.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
