/*
 * Startup task that configures and starts the user SDK. preload takes any cached user out of
 * preferences and fills an options object with the LoginProviders pieces, a Google client id and
 * that cached user. It then calls UserSdk.init and registers a session listener.
 */
package com.ixriza.news.login;

import android.app.Application;
import android.content.Context;

import com.ixriza.news.analytics.ReportClient;
import com.ixriza.news.base.api.startup.StartupTask;
import com.ixriza.user.api.SessionListener;
import com.ixriza.user.model.LoginAction;
import com.ixriza.user.event.UserChangeEvent;
import com.ixriza.user.sdk.UserSdk;
import com.ixriza.user.sdk.config.AppConfig;

public final class LoginSdkInitializer implements StartupTask {

    public LoginSdkInitializer() {
    }

    @Override
    public void preload(Context context) {
        // The context must be the Application itself; any other Context throws ClassCastException
        // here.
        Application app = (Application) context;
        String cached = LoginProviders.consumeCachedUser(app);

        AppConfig.Options options = new AppConfig.Options();
        options.config.userApiPaths = LoginProviders.getUserApiPaths();
        options.config.loginParamsBuilder = LoginProviders.getLoginParamsBuilder();
        options.config.userInfoParser = LoginProviders.getUserInfoParser();
        options.config.loginRequester = LoginProviders.getLoginRequester();
        options.config.google.clientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
        options.config.cachedUser = cached;
        UserSdk.init(app, options.config);
        UserSdk.addSessionListener(new SessionListener() {
            @Override
            public void onChange(UserChangeEvent event) {
                // Only successful LOGIN changes are reported; logouts and failed attempts are
                // ignored.
                if (event.success && event.action == LoginAction.LOGIN) {
                    ReportClient.reportLogin();
                }
            }
        });
    }
}
