/*
 * Receives the server response for an account request, turns it into a session update, and then
 * reports the outcome to an optional AccountCallback. The request must be set before a response
 * arrives, because onToken reads its action and auth type.
 */
package com.ixriza.user.login2;

import com.ixriza.user.api.ResponseHandler;
import com.ixriza.user.api.ResponseParser;
import com.ixriza.user.api.TokenCallback;
import com.ixriza.user.http.client.ApiClient;
import com.ixriza.user.model.LoginAction;
import com.ixriza.user.model.LoginRequest;
import com.ixriza.user.event.UserChangeEvent;

public final class AccountHandler implements TokenCallback {

    public LoginRequest request;
    public ResponseHandler requester = new ApiClient(SdkRegistry.getHttpClient());

    public AccountCallback listener;

    public AccountHandler(LoginRequest mRequest) {
        request = mRequest;
    }

    /**
     * For any action other than LOGINOUT, the raw result is stored and parsed into the event's
     * user, which stays null when no parser is configured. For LOGINOUT the stored user is erased
     * and the event carries no user. UserSession then notifies listeners only if the user actually
     * changed.
     */
    @Override public final void onToken(String result) {
        UserChangeEvent event = new UserChangeEvent();
        if (request.action != LoginAction.LOGINOUT) {
            event.loggedIn = true;
            UserSession.INSTANCE.saveUser(result);
            ResponseParser parser = SdkRegistry.getApiClient();
            event.user = parser == null ? null : parser.parse(result);
        } else {
            UserSession.INSTANCE.clearUser();
            event.loggedIn = false;
        }
        event.authType = request.authType;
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

    public interface AccountCallback {
        void onStart();

        void onError(String code, String message);

        void onComplete();
    }
}
