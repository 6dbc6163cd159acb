package com.ixriza.user.login2;

import com.ixriza.user.api.ApiRequester;
import com.ixriza.user.api.ResponseParser;
import com.ixriza.user.model.LoginAction;
import com.ixriza.user.sdk.AuthType;
import com.ixriza.user.sdk.config.AppConfig;

/**
 * Static access to the app config. Every getter returns null while config is null.
 */
public final class SdkRegistry {
    public static AppConfig config;

    static ResponseParser getApiClient() {
        return config != null ? config.responseParser : null;
    }

    static ApiRequester getHttpClient() {
        return config != null ? config.httpClient : null;
    }

    public static String getAppKey() {
        return config != null ? config.appKey : null;
    }

    /**
     * LOGIN picks the token for the auth type, and other auth types return null. LOGINOUT and
     * UPDATE ignore the auth type. Any other action returns null.
     */
    public static String getToken(AuthType authType, LoginAction action) {
        if (config == null || config.tokenProvider == null) {
            return null;
        }

        String apiToken = null;
        if (action == LoginAction.LOGIN) {
            switch (authType) {
                case AUTH_BY_GOOGLE:
                    apiToken = config.tokenProvider.getGoogleToken();
                    break;
                case AUTH_BY_TWITTER:
                    apiToken = config.tokenProvider.getTwitterToken();
                    break;
                case AUTH_BY_FACEBOOK:
                    apiToken = config.tokenProvider.getFacebookToken();
                    break;
                default:
                    break;
            }
        } else if (action == LoginAction.LOGINOUT) {
            apiToken = config.tokenProvider.getLogoutToken();
        } else if (action == LoginAction.UPDATE) {
            apiToken = config.tokenProvider.getUpdateToken();
        }
        return apiToken;
    }
}
