/*
 * Reports the outcome of a login attempt: either a typed result, or an integer code with a
 * message.
 */
package com.ixriza.user.api;

/**
 * Callback definition for client.
 *
 * @param <T> specifies the detail of success response
 */
public interface LoginCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode, String message);
}
