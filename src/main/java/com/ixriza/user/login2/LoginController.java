/*
 * Drives one social login from the provider step to the server exchange. The constructor picks a
 * Facebook, Twitter or Google login from the request's auth type and starts it at once, routing
 * every provider callback back into this object's LoginListener methods. Those methods forward to
 * the ControllerListener. A successful login outside publish mode then builds request parameters
 * and sends them with a token chosen by SdkRegistry. The server answer returns through the
 * TokenCallback methods, which update UserSession and notify the listener, and cancel tears the
 * provider down.
 */
package com.ixriza.user.login2;

import android.support.v7.app.AppCompatActivity;

import com.ixriza.user.api.LoginListener;
import com.ixriza.user.api.LoginProvider;
import com.ixriza.user.api.ResponseHandler;
import com.ixriza.user.api.ResponseParser;
import com.ixriza.user.api.TokenCallback;
import com.ixriza.user.http.client.ApiClient;
import com.ixriza.user.login.BaseLoginHandler;
import com.ixriza.user.login.FacebookLogin;
import com.ixriza.user.login.GoogleLogin;
import com.ixriza.user.login.LoginCallbacks;
import com.ixriza.user.login.TwitterLogin;
import com.ixriza.user.model.LoginAction;
import com.ixriza.user.model.LoginEvent;
import com.ixriza.user.model.LoginOptions;
import com.ixriza.user.model.LoginParams;
import com.ixriza.user.model.LoginRequest;
import com.ixriza.user.event.UserChangeEvent;
import com.ixriza.user.sdk.AuthType;

import java.util.HashMap;
import java.util.Map;

public final class LoginController implements LoginListener, TokenCallback {
    /**
     * Stays null when the constructor returns early on a null activity or request.
     */
    LoginRequest request;
    public ControllerListener listener;
    public LoginProvider provider;
    private ResponseHandler requester;

    /**
     * Package-private. With a null activity or request it returns before anything is built, so
     * request, requester and provider all stay null. Otherwise the provider's login is started
     * here, so the listener can only be assigned after login has begun.
     */
    LoginController(AppCompatActivity mActivity, LoginRequest mRequest) {
        if (mActivity == null || mRequest == null) {
            return;
        }
        request = mRequest;
        requester = new ApiClient(SdkRegistry.getHttpClient());
        LoginParams params = new LoginParams();
        params.authType = mRequest.authType;
        params.publishMode = mRequest.publishMode;

        BaseLoginHandler socialLogin = null;
        if (mActivity != null) {
            AuthType authType = params.authType;
            boolean publishMode = params.publishMode;
            switch (authType) {
                case AUTH_BY_FACEBOOK:
                    socialLogin = new FacebookLogin(mActivity);
                    // Publish mode is passed on only to the Facebook login.
                    socialLogin.publishMode = publishMode;
                    // Each provider gets its own adapter wrapping an anonymous LoginListener that
                    // forwards all five callbacks unchanged to this controller.
                    socialLogin.login(new LoginCallbacks.FacebookAdapter(new LoginListener() {
                        @Override public final void onConnected() {
                            LoginController.this.onConnected();
                        }

                        @Override public final void onError(int code) {
                            LoginController.this.onError(code);
                        }

                        @Override public final void onCancel() {
                            LoginController.this.onCancel();
                        }

                        @Override public final void onError(int errorCode, String errorMessage) {
                            LoginController.this.onError(errorCode, errorMessage);
                        }

                        @Override public final void onSuccess(Object result) {
                            LoginController.this.onSuccess(result);
                        }
                    }));
                    break;
                case AUTH_BY_TWITTER:
                    socialLogin = new TwitterLogin(mActivity);
                    socialLogin.login(new LoginCallbacks.TwitterAdapter(new LoginListener() {
                        @Override public final void onConnected() {
                            LoginController.this.onConnected();
                        }

                        @Override public final void onError(int code) {
                            LoginController.this.onError(code);
                        }

                        @Override public final void onCancel() {
                            LoginController.this.onCancel();
                        }

                        @Override public final void onError(int errorCode, String errorMessage) {
                            LoginController.this.onError(errorCode, errorMessage);
                        }

                        @Override public final void onSuccess(Object result) {
                            LoginController.this.onSuccess(result);
                        }
                    }));
                    break;
                case AUTH_BY_GOOGLE:
                    socialLogin = new GoogleLogin(mActivity);
                    socialLogin.login(new LoginCallbacks.GoogleAdapter(new LoginListener() {
                        @Override public final void onConnected() {
                            LoginController.this.onConnected();
                        }

                        @Override public final void onError(int code) {
                            LoginController.this.onError(code);
                        }

                        @Override public final void onCancel() {
                            LoginController.this.onCancel();
                        }

                        @Override public final void onError(int errorCode, String errorMessage) {
                            LoginController.this.onError(errorCode, errorMessage);
                        }

                        @Override public final void onSuccess(Object result) {
                            LoginController.this.onSuccess(result);
                        }
                    }));
                    break;
                // Any other auth type builds no login, leaving provider null.
                default:
                    break;
            }
        }
        provider = socialLogin;
        // Google also gets the configured login options (the server client id), or null when no
        // config is set. At this point provider is always the GoogleLogin built above.
        if (request.authType == AuthType.AUTH_BY_GOOGLE) {
            LoginOptions options = null;
            if (SdkRegistry.config != null) {
                options = new LoginOptions();
                options.serverClientId = SdkRegistry.config.google.clientId;
            }
            provider.setOptions(options);
        }
    }

    /**
     * The listener is used here without a null check, so it must be assigned before the provider
     * reports a connection; onCancel below has the same requirement.
     */
    @Override public final void onConnected() {
        listener.onResume();
    }

    /**
     * An error with only a code is reported as a state change rather than as a failure.
     */
    @Override public final void onError(final int code) {
        if (listener != null) {
            listener.onStateChanged(code);
        }
    }

    @Override public final void onCancel() {
        listener.onPause();
    }

    /**
     * Provider errors with a message go to onFailure, while server errors arriving through
     * onTokenAndSecret go to onError.
     */
    @Override public final void onError(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }

    /**
     * The result must be a LoginEvent, or the cast throws. Nothing further happens unless a
     * listener is set, the provider reported success and the request is not in publish mode. In
     * that case listener.onComplete fires before the server request is sent.
     */
    @Override public final void onSuccess(Object result) {
        LoginEvent event = (LoginEvent) result;
        if (listener != null && event.success && !request.publishMode) {
            listener.onComplete();
            final ResponseHandler requester = this.requester;
            final LoginRequest request = this.request;

            Map map = null;
            Map<String, Object> reqParams = request.extras;
            AuthType authType = request.authType;
            LoginAction action = request.action;
            // Provider data becomes parameters only when a config with a loginParamsBuilder exists
            // and the action is LOGIN. UPDATE, LOGINOUT or an unlisted auth type leave map null.
            if (SdkRegistry.config != null && SdkRegistry.config.loginParamsBuilder != null) {
                if (action == LoginAction.LOGIN) {
                    switch (authType) {
                        case AUTH_BY_GOOGLE:
                            map = SdkRegistry.config.loginParamsBuilder.buildGoogleParams(event);
                            break;
                        case AUTH_BY_TWITTER:
                            map = SdkRegistry.config.loginParamsBuilder.buildTwitterParams(event);
                            break;
                        case AUTH_BY_FACEBOOK:
                            map = SdkRegistry.config.loginParamsBuilder.buildFacebookParams(event);
                            break;
                        default:
                            break;
                    }
                } else if (action == LoginAction.UPDATE) {
                } else if (action == LoginAction.LOGINOUT) {
                }
            }
            // Extra request parameters override the provider's user data
            Map<String, Object> params = new HashMap<>();
            // Example: map {id=7, name=a} with extras {name=b} becomes {id=7, name=b}, because the
            // builder's map is filled with the extras in place. With only extras, the extras map
            // itself is sent; with neither, an empty HashMap is sent.
            if (reqParams != null || map != null) {
                if (reqParams != null) {
                    if (map == null) {
                        params = reqParams;
                    } else {
                        Map<String, Object> remove = map;
                        remove.putAll(reqParams);

                        params = remove;
                    }
                } else {
                    params = map;
                }
            }
            // This controller is the TokenCallback, so the server answer arrives at onToken or
            // onTokenAndSecret. The token argument is null when no config or userApiPaths is set.
            requester.sendRequest(params, SdkRegistry.getToken(request.authType, request.action), this);
            return;
        }
    }

    /**
     * Works like AccountHandler.onToken, except that success is signalled through
     * listener.onStart. For LOGINOUT the event carries no user, so UserSession notifies only if it
     * still held one.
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
            listener.onStart();
        }
    }

    @Override
    public final void onTokenAndSecret(String code, String message) {
        // A code that is null or not a whole number, such as "abc", leaves errorCode at 0 after
        // the stack trace is printed; "401" gives 401.
        int errorCode = 0;
        try {
            errorCode = Integer.valueOf(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onError(errorCode, message);
        }
    }

    /**
     * Receives the controller's progress; LoginManager2 maps each method to an AnalyticsTracker
     * call.
     */
    public interface ControllerListener {
        void onStart();
        void onStateChanged(int state);
        void onError(int code, String message);
        void onComplete();
        void onFailure(int errorCode, String errorMessage);
        void onPause();
        void onResume();
    }

    /**
     * The null check lets this be called on a controller whose constructor built no provider.
     */
    protected final void cancel() {
        if (provider != null) {
            provider.destroy();
        }
    }
}
