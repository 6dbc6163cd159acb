/*
 * Receives login outcomes from the LoginCallbacks adapters, with error overloads that carry or
 * omit a message, plus cancel and connection signals.
 */
package com.ixriza.user.api;

/**
 * Callback definition to receive authorization
 * related events.
 */
public interface LoginListener<T> {

    void onSuccess(T loginEvent);

    void onError(int errorCode);


    void onError(int errorCode, String message);

    void onCancel();

    void onConnected();
}
