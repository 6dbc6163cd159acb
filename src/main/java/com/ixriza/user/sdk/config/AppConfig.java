package com.ixriza.user.sdk.config;

import com.ixriza.user.api.AccountFields;
import com.ixriza.user.api.ApiRequester;
import com.ixriza.user.api.ResponseParser;
import com.ixriza.user.api.UserInfoProvider;

/**
 * What the app hands the user SDK: the server paths (AccountFields, one path per method: Facebook,
 * Twitter and Google login, logout, user info), the request body builders, the user parser, the
 * transport, the Google client id, and a user stored by an older version.
 */
public final class AppConfig {
    public AccountFields userApiPaths;
    public UserInfoProvider loginParamsBuilder;
    public ResponseParser userInfoParser;
    public ApiRequester loginRequester;
    public final Google google = new Google();
    public String cachedUser;
    public String appKey;

    public static final class Google {
        public String clientId;
    }

    public static final class Options {
        public final AppConfig config = new AppConfig();
    }
}
