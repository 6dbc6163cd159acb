package com.ixriza.user.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.user.api.AnalyticsTracker;
import com.ixriza.user.api.SessionListener;
import com.ixriza.user.login2.AccountCallbackAdapter;
import com.ixriza.user.login2.AccountHandler;
import com.ixriza.user.login2.LoginController;
import com.ixriza.user.login2.LoginManager2;
import com.ixriza.user.login2.LogoutCallbackAdapter;
import com.ixriza.user.login2.LogoutHandler;
import com.ixriza.user.login2.SdkRegistry;
import com.ixriza.user.login2.UserSession;
import com.ixriza.user.model.LoginAction;
import com.ixriza.user.model.LoginRequest;
import com.ixriza.user.sdk.callback.AuthCallbackAdapter;
import com.ixriza.user.sdk.callback.LogoutCallback;
import com.ixriza.user.sdk.callback.UserCallback;
import com.ixriza.user.sdk.callback.UserSdkCallback;
import com.ixriza.user.sdk.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to the user SDK: social login through LoginManager2, logout and user refresh
 * through LogoutHandler and AccountHandler, and the signed-in user and its listeners in
 * UserSession. Each callback object reaches the SDK as the AnalyticsTracker the login2 classes
 * report to.
 */
public final class UserSdk {

    private static UserSdkCallback sdkCallback;

    /**
     * Takes the config, stores a user handed over from an older version, and loads the stored
     * user.
     */
    public static void init(Application application, AppConfig config) {
        SdkRegistry.config = config;
        UserSession.INSTANCE.application = application;
        if (config != null && config.cachedUser != null) {
            UserSession.INSTANCE.saveUser(config.cachedUser);
        }
        UserSession.INSTANCE.loadUser();
    }

    public static void init(SessionListener listener) {
        addListener(listener);
    }

    public static void addSessionListener(SessionListener listener) {
        addListener(listener);
    }

    public static void addListener(SessionListener listener) {
        UserSession.INSTANCE.addListener(listener);
    }

    public static void removeListener(SessionListener listener) {
        UserSession.INSTANCE.removeListener(listener);
    }

    /**
     * Signs in on the current activity with the provider, then on the server with the extras.
     * Nothing happens when the current activity is no AppCompatActivity.
     */
    public static void login(AuthType authType, HashMap<String, Object> extras, final AuthCallbackAdapter callback) {
        Activity activity = ActivityTracker.InstanceHolder.getInstance().getActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        LoginRequest request = new LoginRequest();
        request.authType = authType;
        request.action = LoginAction.LOGIN;
        request.extras = extras;
        LoginManager2.INSTANCE.login((AppCompatActivity) activity, request, new AnalyticsTracker() {
            @Override
            public void start() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void pause() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void resume() {
                if (callback != null) {
                    callback.onWaiting();
                }
            }

            @Override
            public void stop() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void logFailure(String flow, String errMsg) {
                if (callback != null) {
                    callback.onFailure(flow, errMsg);
                }
            }

            @Override
            public void logEvent(String action, String result) {
                if (callback != null) {
                    callback.onError(action, result);
                }
            }
        });
    }

    /**
     * Hands an activity result to the provider of the login in progress (the hosting activity
     * forwards its onActivityResult here).
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginController controller = LoginManager2.INSTANCE.controller;
        if (controller != null && controller.provider != null) {
            controller.provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Signs out on the server; the stored user is cleared when the server agrees.
     */
    public static void logout(final LogoutCallback callback) {
        LoginRequest request = new LoginRequest();
        request.action = LoginAction.LOGINOUT;
        LogoutHandler handler = new LogoutHandler(request);
        handler.listener = new LogoutCallbackAdapter(LoginManager2.INSTANCE, new CallbackTracker() {
            @Override
            public void start() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void stop() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void logEvent(String code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
        handler.listener.onStart();
        handler.requester.sendRequest(new HashMap<String, Object>(), SdkRegistry.getToken(null, request.action), handler);
    }

    /**
     * Asks the server for the signed-in user and stores the reply.
     */
    public static void fetchUser(final UserCallback callback) {
        LoginRequest request = new LoginRequest();
        request.action = LoginAction.UPDATE;
        AccountHandler handler = new AccountHandler(request);
        handler.listener = new AccountCallbackAdapter(LoginManager2.INSTANCE, new CallbackTracker() {
            @Override
            public void start() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        handler.listener.onStart();
        Map<String, Object> params = new HashMap<>();
        handler.requester.sendRequest(params, SdkRegistry.getToken(null, request.action), handler);
    }

    /**
     * Reads the stored user again into the session.
     */
    public static void updateUser() {
        UserSession.INSTANCE.loadUser();
    }

    /**
     * Refreshes a stored user from the server; the listener set with setListener is told once the
     * user is stored.
     */
    public static void syncUser() {
        if (getUser() == null) {
            return;
        }
        fetchUser(new UserCallback() {
            @Override
            public void onSuccess() {
                if (sdkCallback != null) {
                    sdkCallback.onDismiss();
                }
            }
        });
    }

    public static Object getUser() {
        return UserSession.INSTANCE.user;
    }

    public static Object getCurrentUser() {
        return getUser();
    }

    public static Object getUserInfo() {
        return getUser();
    }

    public static void setListener(UserSdkCallback callback) {
        sdkCallback = callback;
    }

    /**
     * Ends the login in progress, if any (its provider is destroyed).
     */
    public static void release() {
        LoginManager2.INSTANCE.cancel();
    }

    /**
     * A tracker that ignores what its subclass does not override.
     */
    private static class CallbackTracker implements AnalyticsTracker {
        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void logFailure(String flow, String errMsg) {
        }

        @Override
        public void logEvent(String action, String result) {
        }
    }
}
