package com.ixriza.user.sdk.callback;

/**
 * Told when UserSdk.fetchUser has stored the user the server sent.
 */
public class UserCallback {
    public void onSuccess() {
    }
}
