package com.ixriza.user.sdk.callback;

/**
 * Told when the stored user has been synced with the server at start-up (UserSdk.syncUser).
 */
public class UserSdkCallback {
    public void onDismiss() {
    }
}
