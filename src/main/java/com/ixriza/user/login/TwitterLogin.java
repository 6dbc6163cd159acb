/*
 * Runs Twitter login with a TwitterAuthClient and relays results to a TwitterLoginCallback. The
 * constructor builds the client and one reusable auth callback. login stores the caller's
 * callback, startLogin calls authorize with the activity, and onActivityResult forwards only
 * results that carry the client's own request code. release only clears the activity reference.
 */
package com.ixriza.user.login;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.ixriza.user.api.LoginCallback;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public final class TwitterLogin extends BaseLoginHandler {

    private TwitterAuthClient authClient;
    private Callback<TwitterSession> authCallback;
    TwitterLoginCallback loginCallback;

    public TwitterLogin(final AppCompatActivity activity) {
        super();
        this.activity = activity;
        this.authClient = new TwitterAuthClient();
        this.authCallback = new Callback<TwitterSession>() {
            public final void success(final Result<TwitterSession> result) {
                TwitterLogin.this.loginCallback.onSuccess(result);
            }

            public final void failure(final TwitterException ex) {
                // A null exception produces no callback; otherwise the error goes out with code -1
                // and the SDK message, which TwitterAdapter checks for cancellation.
                if (ex != null)
                    TwitterLogin.this.loginCallback.onError(-1, ex.getMessage());
            }
        };
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Checking the client's own request code keeps results meant for other activities away
        // from the auth client.
        if (requestCode == this.authClient.getRequestCode())
            this.authClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void login(final LoginCallback loginCallback) {
        // A callback of any other type is ignored, and any previously stored callback stays in
        // place.
        if (loginCallback instanceof TwitterLoginCallback)
            this.loginCallback = (TwitterLoginCallback) loginCallback;
    }

    @Override
    public final void startLogin() {
        // After release the activity is null, so authorize is skipped.
        if (this.activity == null) return;
        this.authClient.authorize(this.activity, this.authCallback);
    }

    @Override
    protected final void release() {
        this.activity = null;
    }

    interface TwitterLoginCallback extends LoginCallback<Result<TwitterSession>> {

        @Override
        void onError(int errorCode, String msg);

        void onSuccess(Result<TwitterSession> loginResult);
    }
}
