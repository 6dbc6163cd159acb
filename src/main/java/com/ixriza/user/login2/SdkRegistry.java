/*
 * Holds the AppConfig shared by the login classes in a static field and reads values from it.
 * Every lookup returns null while config is unset.
 */
package com.ixriza.user.login2;

import com.ixriza.user.api.ApiRequester;
import com.ixriza.user.api.ResponseParser;
import com.ixriza.user.model.LoginAction;
import com.ixriza.user.sdk.AuthType;
import com.ixriza.user.sdk.config.AppConfig;

public final class SdkRegistry {
    public static AppConfig config;

    static ResponseParser getApiClient() {
        return config != null ? config.userInfoParser : null;
    }

    static ApiRequester getHttpClient() {
        return config != null ? config.loginRequester : null;
    }

    public static String getAppKey() {
        return config != null ? config.appKey : null;
    }

    /**
     * Picks the userApiPaths getter from the action and, for LOGIN, from the auth type: Google
     * uses getServerAuthCode, Twitter getSecret and Facebook getToken. LOGINOUT uses getIdToken
     * and UPDATE uses getEmail. Any other combination returns null, and a null authType with LOGIN
     * throws in the switch.
     */
    public static String getToken(AuthType authType, LoginAction action) {
        if (config == null || config.userApiPaths == null) {
            return null;
        }

        String apiToken = null;
        if (action == LoginAction.LOGIN) {
            switch (authType) {
                case AUTH_BY_GOOGLE:
                    apiToken = config.userApiPaths.getServerAuthCode();
                    break;
                case AUTH_BY_TWITTER:
                    apiToken = config.userApiPaths.getSecret();
                    break;
                case AUTH_BY_FACEBOOK:
                    apiToken = config.userApiPaths.getToken();
                    break;
                default:
                    break;
            }
        } else if (action == LoginAction.LOGINOUT) {
            apiToken = config.userApiPaths.getIdToken();
        } else if (action == LoginAction.UPDATE) {
            apiToken = config.userApiPaths.getEmail();
        }
        return apiToken;
    }
}
