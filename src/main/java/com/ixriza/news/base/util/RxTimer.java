/*
 * Runs a task on the Android main thread, once right away and then every interval milliseconds,
 * until cancel disposes of the subscription.
 */
package com.ixriza.news.base.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public final class RxTimer {

    /**
     * Set in onSubscribe to the subscription created by the most recent schedule call.
     */
    Disposable disposable = null;

    public void schedule(final long interval, final Runnable task) {
        // An initial delay of 0 makes the first tick fire at once; ticks are moved to the main
        // thread before the task runs.
        Observable.interval(0, interval, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                task.run();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Does nothing if schedule was never called or the timer is already disposed.
     */
    public void cancel() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

}
