/*
 * Runs the Facebook login flow through the SDK's LoginManager and relays its results to a
 * FacebookLoginCallback. The constructor creates a CallbackManager and registers an inner
 * FacebookCallback on it. onActivityResult must forward the activity's results to that manager, or
 * the inner callback never fires. login stores the caller's callback, startLogin asks for read or
 * publish permissions depending on publishMode, and release unregisters the manager. The stored
 * callback must be set before any SDK result arrives, because the inner callback dereferences it.
 */
package com.ixriza.user.login;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixriza.user.api.LoginCallback;

import java.util.ArrayList;
import java.util.List;

public final class FacebookLogin extends BaseLoginHandler {

    private static final ArrayList<String> publishPermissions;
    private static final List<String> readPermissions;

    static {
        // Read permissions are fixed when the class loads: public_profile and email.
        readPermissions = new ArrayList();
        FacebookLogin.readPermissions.add("public_profile");
        FacebookLogin.readPermissions.add("email");
        publishPermissions = new ArrayList();
    }

    private CallbackManager callbackManager;
    private FacebookLoginCallback loginCallback;

    public FacebookLogin(final AppCompatActivity activity) {
        super();
        this.activity = activity;
        this.callbackManager = CallbackManager.Factory.create();
        final FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
            @Override
            public final void onSuccess(final LoginResult loginResult) {
                FacebookLogin.this.loginCallback.onSuccess(loginResult);
            }

            @Override
            public final void onCancel() {
                FacebookLogin.this.loginCallback.onCancel();
            }

            @Override
            public final void onError(final FacebookException error) {
                // On an authorization failure while a current access token exists, the SDK session
                // is logged out before the error is reported.
                if (error instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                // Every SDK error is reported with code -1; a null error gives a null message.
                FacebookLogin.this.loginCallback.onError(-1, error == null ? null : error.getMessage());
            }
        };
        LoginManager.getInstance().registerCallback(this.callbackManager, loginCallback);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void login(final LoginCallback loginCallback) {
        // A callback of any other type is ignored, and any previously stored callback stays in
        // place.
        if (loginCallback instanceof FacebookLoginCallback)
            this.loginCallback = (FacebookLoginCallback) loginCallback;
    }

    @Override
    public final void startLogin() {
        if(this.activity == null) return;
        // publishMode is a public field on the base class, so it has to be set before resume
        // reaches this method.
        if (this.publishMode) {
            LoginManager.getInstance().logInWithPublishPermissions(this.activity, FacebookLogin.publishPermissions);
            return;
        }
        LoginManager.getInstance().logInWithReadPermissions(this.activity, FacebookLogin.readPermissions);
    }

    @Override
    protected final void release() {
        // Clearing the activity makes a later startLogin return early.
        this.activity = null;
        LoginManager.getInstance().unregisterCallback(this.callbackManager);
    }

    interface FacebookLoginCallback extends LoginCallback<LoginResult> {
        void onCancel();
    }
}
