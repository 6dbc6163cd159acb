/*
 * Receives a request's outcome: the parsed non-null result through onSuccess, or the failure
 * through onError.
 */
package com.ixriza.app.framework.http;

interface ResultCallback2<T> {
    void onSuccess(T t);

    void onError(Throwable t);
}
