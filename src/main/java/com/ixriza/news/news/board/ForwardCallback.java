/*
 * Adapts an ApiCallback to a SimpleCallback by passing data, error codes and exceptions straight
 * through. The callback must be non-null, because every path calls it without a check.
 */
package com.ixriza.news.news.board;

import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.SimpleCallback;

/**
 * 把接口结果转给 {@link SimpleCallback}。
 */
public final class ForwardCallback extends ApiCallback<Object> {
    final CategoryManager manager;
    final SimpleCallback callback;

    public ForwardCallback(CategoryManager manager, SimpleCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onData(Object data) {
        super.onData(data);
        callback.onSuccess(data);
    }

    @Override
    public final boolean shouldHandleError(String errorId, String errorToast) {
        // Error codes arrive without a throwable, so null is passed in its place.
        callback.onError(errorId, errorToast, null);
        return false;
    }

    @Override
    public final void onError(Throwable error) {
        super.onError(error);
        // Thrown errors carry no error id or toast, so both are passed as null.
        callback.onError(null, null, error);
    }
}
