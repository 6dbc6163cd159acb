package com.ixriza.user.sdk.callback;

/**
 * The steps of a UserSdk.login, each doing nothing until overridden: onWaiting (the provider
 * connected), onStart (the provider signed in and the server request goes out), onSuccess (the
 * server signed the user in), onError (the server refused, with its code and message), onFailure
 * (the provider failed), onComplete (the user cancelled).
 */
public class AuthCallbackAdapter {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onError(String errorCode, String message) {
    }

    public void onFailure(String errorCode, String message) {
    }

    public void onWaiting() {
    }

    public void onComplete() {
    }
}
