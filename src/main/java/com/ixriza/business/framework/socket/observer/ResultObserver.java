package com.ixriza.business.framework.socket.observer;

import rx.Subscriber;

/**
 * A subscriber that ignores what it is not told to handle: override only the callbacks needed.
 */
public class ResultObserver<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
