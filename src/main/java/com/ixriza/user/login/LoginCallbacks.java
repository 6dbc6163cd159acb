/*
 * Adapts each provider's raw login result into a LoginEvent and forwards it to a LoginListener.
 * Each adapter is given to its provider through login. It reads the token fields it needs, sets
 * success, and calls listener.onSuccess. Cancellations are mapped onto the message-less onError
 * overload or onCancel. The three adapters differ in what they treat as a cancellation and in when
 * they return without notifying the listener at all.
 */
package com.ixriza.user.login;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ixriza.user.api.LoginListener;
import com.ixriza.user.model.LoginEvent;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import android.text.TextUtils;

public final class LoginCallbacks {

    public static final class FacebookAdapter implements FacebookLogin.FacebookLoginCallback {

        final LoginListener listener;

        public FacebookAdapter(final LoginListener l) {
            this.listener = l;
        }

        @Override
        public final void onSuccess(final LoginResult res) {
            // A null result returns without any listener call; a missing access token still
            // reports success, with the token left unset.
            if (res == null) return;
            LoginEvent event = new LoginEvent();
            event.success = true;
            final AccessToken acctoken = res.getAccessToken();
            if (acctoken != null) {
                event.token = acctoken.getToken();
            }
            this.listener.onSuccess(event);
        }

        @Override
        public final void onError(final int errorCode, final String msg) {
            this.listener.onError(errorCode, msg);
        }

        @Override
        public final void onCancel() {
            // Cancellation is reported as onError with code -1 and no message, not as onCancel.
            this.listener.onError(-1);
        }
    }

    public static final class TwitterAdapter implements com.ixriza.user.login.TwitterLogin.TwitterLoginCallback {

        final LoginListener listener;

        public TwitterAdapter(final LoginListener l) {
            this.listener = l;
        }

        @Override
        public final void onSuccess(final Result<TwitterSession> res) {
            LoginEvent event = new LoginEvent();
            event.success = true;
            final TwitterAuthToken authToken = res.data.getAuthToken();
            // The listener is called only when both token and secret are non-empty; otherwise this
            // method returns without notifying it.
            if (authToken != null && !TextUtils.isEmpty(authToken.token) && !TextUtils.isEmpty(authToken.secret)) {
                event.token = authToken.token;
                event.secret = authToken.secret;
                this.listener.onSuccess(event);
            }
        }

        @Override
        public final void onError(final int errorCode, final String msg) {
            // Only this exact message text is treated as a cancellation and sent to the
            // message-less overload; every other failure keeps its message.
            if (msg != null && msg.equals("Authorization failed, request was canceled.")) {
                this.listener.onError(errorCode);
                return;
            }
            this.listener.onError(errorCode, msg);
        }
    }

    public static final class GoogleAdapter implements com.ixriza.user.login.GoogleLogin.GoogleLoginCallback {

        final LoginListener listener;


        public GoogleAdapter(final LoginListener l) {
            this.listener = l;
        }

        @Override
        public final void onCancel() {
            this.listener.onCancel();
        }

        @Override
        public final void onConnected() {
            this.listener.onConnected();
        }


        @Override
        public final void onSuccess(final GoogleSignInAccount acct) {
            // A null account returns without notifying the listener.
            if (acct == null) return;
            LoginEvent event = new LoginEvent();
            event.success = true;
            final String token = acct.getIdToken();
            final String serverAuthCode = acct.getServerAuthCode();
            // The server auth code is copied only when an ID token is present; without one,
            // success is still reported with both fields unset.
            if (token != null) {
                event.token = token;
                event.code = serverAuthCode;
            }
            this.listener.onSuccess(event);
        }

        @Override
        public final void onError(final int errorCode, final String msg) {
            // Code 16 goes to the message-less onError overload, as the other adapters do with
            // cancellations; all other codes keep their message.
            if (errorCode == 16) {
                this.listener.onError(errorCode);
                return;
            }
            this.listener.onError(errorCode, msg);
        }
    }
}
