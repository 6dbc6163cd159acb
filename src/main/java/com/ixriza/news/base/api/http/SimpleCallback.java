package com.ixriza.news.base.api.http;

/**
 * The app's callback for actions built on API requests (follow, favorite, like …). No-op defaults;
 * onSuccess hands the result to onResult.
 */
public class SimpleCallback<T> {

    public void onStart(String message) {
    }

    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    public void onError(String code, String msg, Throwable throwable) {
    }
}
