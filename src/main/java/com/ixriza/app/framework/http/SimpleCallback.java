package com.ixriza.app.framework.http;

/**
 * No-op callback meant to be subclassed, overriding only the methods needed.
 */
public class SimpleCallback<T> implements ResultCallback2<T> {

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
