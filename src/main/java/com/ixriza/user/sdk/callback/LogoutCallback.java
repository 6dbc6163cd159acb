package com.ixriza.user.sdk.callback;

/**
 * The steps of a UserSdk.logout, each doing nothing until overridden.
 */
public class LogoutCallback {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure(String code, String message) {
    }
}
