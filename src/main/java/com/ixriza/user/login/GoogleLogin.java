/*
 * Runs Google Sign-In through a GoogleApiClient and relays results to a GoogleLoginCallback.
 * setOptions must be called first: it checks Play services and either shows a resolution dialog
 * and marks the handler unusable, or builds the sign-in options and an auto-managed client.
 * startLogin then launches the sign-in activity with request code 9001. onActivityResult decodes
 * results for that code, reports success or error, and revokes access after a success. release
 * drops the activity and unregisters the connection callbacks.
 */
package com.ixriza.user.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.ixriza.user.api.LoginCallback;
import com.ixriza.user.model.LoginOptions;

public final class GoogleLogin extends BaseLoginHandler {

    private GoogleApiClient apiClient;
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    GoogleLoginCallback loginCallback;
    /**
     * Starts true and is cleared only when setOptions finds a user-resolvable Play services
     * problem; startLogin checks it.
     */
    private boolean playServicesAvailable;
    private String serverClientId;

    public GoogleLogin(final AppCompatActivity activity) {
        this.playServicesAvailable = true;
        this.activity = activity;
    }

    @Override
    public final void setOptions(final LoginOptions options) {
        if(options != null){
            // With null options, serverClientId stays unset and is passed as null to
            // requestIdToken and requestServerAuthCode below.
            this.serverClientId = options.serverClientId;
        }
        final GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        final int googlePlayServicesAvailable = instance.isGooglePlayServicesAvailable(this.activity);
        // Only user-resolvable errors take this branch; a non-zero result that is not resolvable
        // falls through, and the client is still built.
        if (googlePlayServicesAvailable != 0 && instance.isUserResolvableError(googlePlayServicesAvailable)) {
            this.playServicesAvailable = false;
            // The dialog is given request code 9001, the same code onActivityResult checks for.
            final Dialog errorDialog = instance.getErrorDialog(this.activity, googlePlayServicesAvailable, 9001);
            // With no dialog, apiClient stays null, so startLogin does nothing.
            if (errorDialog == null) {
                return;
            }
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public final void onDismiss(final DialogInterface dialogInterface) {
                    // Dismissing the dialog finishes the host activity unless release has already
                    // cleared it.
                    if (GoogleLogin.this.activity != null) {
                        GoogleLogin.this.activity.finish();
                    }
                }
            });
            errorDialog.show();
            return;
        }
        // Both connection and suspension are reported as onConnected, so a callback must be
        // registered through login before the client connects.
        this.connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            public final void onConnected(final Bundle bundle) {
                GoogleLogin.this.loginCallback.onConnected();
            }

            public final void onConnectionSuspended(final int n) {
                GoogleLogin.this.loginCallback.onConnected();
            }
        };
        // The same serverClientId is used for both the ID token request and the server auth code
        // request.
        final GoogleSignInOptions build = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(this.serverClientId).requestServerAuthCode(this.serverClientId).build();
        // enableAutoManage ties the client's connect and disconnect to the activity's lifecycle;
        // no connection-failed listener is given.
        this.apiClient = new GoogleApiClient.Builder(this.activity).enableAutoManage(this.activity, null).addConnectionCallbacks(this.connectionCallbacks).addApi(Auth.GOOGLE_SIGN_IN_API, build).build();
    }

    @Override
    public final void startLogin() {
        // Each guard covers a different way the handler can be unusable: setOptions not run or no
        // client built, released, or Play services marked unavailable.
        if (this.apiClient != null && this.activity != null && this.playServicesAvailable) {
            // onCancel is sent to the callback every time, just before the sign-in intent starts;
            // GoogleAdapter forwards it to listener.onCancel.
            this.loginCallback.onCancel();
            this.activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(this.apiClient), 9001);
        }
    }

    @Override
    protected final void release() {
        this.activity = null;
        if (this.apiClient != null) {
            this.apiClient.unregisterConnectionCallbacks(this.connectionCallbacks);
            this.apiClient = null;
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == 9001) {
            final GoogleSignInResult signInResultFromIntent = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (signInResultFromIntent != null && signInResultFromIntent.isSuccess()) {
                this.loginCallback.onSuccess(signInResultFromIntent.getSignInAccount());
                // After success is reported, access is revoked with an empty result callback; an
                // exception from this call is printed and swallowed, and the method returns either
                // way.
                try {
                    Auth.GoogleSignInApi.revokeAccess(this.apiClient).setResultCallback(new ResultCallback() {
                        public final void onResult(final Result result) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // A null result produces no callback; a failed one passes its status code and message,
            // which GoogleAdapter checks for code 16.
            if (signInResultFromIntent != null) {
                this.loginCallback.onError(signInResultFromIntent.getStatus().getStatusCode(), signInResultFromIntent.getStatus().getStatusMessage());
            }
        }
    }

    @Override
    public final void login(final LoginCallback loginCallback) {
        // A callback of any other type is ignored, and any previously stored callback stays in
        // place.
        if (loginCallback instanceof GoogleLoginCallback) {
            this.loginCallback = (GoogleLoginCallback) loginCallback;
        }
    }


    public interface GoogleLoginCallback extends LoginCallback<GoogleSignInAccount> {

        void onCancel();

        void onConnected();

        void onSuccess(GoogleSignInAccount result);
    }
}
