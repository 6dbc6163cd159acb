/*
 * Handles the server response to a logout request. Success erases the stored user and publishes a
 * logged-out event, and an error is passed to an optional LogoutCallback.
 */
package com.ixriza.user.login2;

import com.ixriza.user.api.ResponseHandler;
import com.ixriza.user.api.TokenCallback;
import com.ixriza.user.http.client.ApiClient;
import com.ixriza.user.model.LoginRequest;
import com.ixriza.user.event.UserChangeEvent;

public final class LogoutHandler implements TokenCallback {

    public LoginRequest request;
    public ResponseHandler requester = new ApiClient(SdkRegistry.getHttpClient());

    public LogoutCallback listener;

    public LogoutHandler(LoginRequest mRequest) {
        request = mRequest;
    }

    /**
     * Unlike AccountHandler, the action is not checked and no auth type is set. The event has no
     * user, so UserSession notifies listeners only if it still held one.
     */
    @Override public final void onToken(String result) {
        UserChangeEvent event = new UserChangeEvent();
        UserSession.INSTANCE.clearUser();
        event.loggedIn = false;
        event.success = true;
        event.action = request.action;
        UserSession.INSTANCE.updateUser(event);
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override public final void onTokenAndSecret(String code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    public interface LogoutCallback {
        void onStart();

        void onError(String code, String message);

        void onComplete();
    }
}
