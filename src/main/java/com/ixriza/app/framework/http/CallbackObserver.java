/*
 * Bridges an RxJava stream to a ResultCallback2. Each non-null item goes to onSuccess and an error
 * goes to onError, while subscription and completion events are ignored.
 */
package com.ixriza.app.framework.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class CallbackObserver<T> implements Observer<T> {

    private ResultCallback2<T> callback;

    CallbackObserver(ResultCallback2<T> callback) {
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(T t) {
        // A null item or a null callback is dropped silently, so neither callback method runs for
        // it.
        if (t == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        callback.onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public final void onComplete() {
    }
}
