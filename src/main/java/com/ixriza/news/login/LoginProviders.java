/*
 * Supplies the pieces the user SDK is configured with: fixed request paths, per-provider login
 * parameter maps, a JSON parser for user info, and a request function that posts through the news
 * API. It also supplies an interceptor that gates screens behind login and confirms logout. All of
 * them are stateless singletons exposed by getters, and the first four are handed to the SDK at
 * startup. consumeCachedUser moves a stored user record out of shared preferences into the JSON
 * shape the parser reads.
 */
package com.ixriza.news.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.analytics.ReportClient;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.component.loading.LoadingDialog;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.user.model.UserResponse;
import com.ixriza.news.base.ui.dialog.CommonConfirmDialog;
import com.ixriza.user.api.AccountFields;
import com.ixriza.user.api.ApiRequester;
import com.ixriza.user.api.ResponseParser;
import com.ixriza.user.api.UserInfoProvider;
import com.ixriza.user.http.client.ApiClient;
import com.ixriza.user.model.LoginEvent;
import com.ixriza.user.sdk.UserSdk;
import com.ixriza.user.sdk.callback.LogoutCallback;

import java.util.HashMap;
import java.util.Map;

public final class LoginProviders {

    /**
     * Each getter returns a fixed relative path string rather than account data, and the SDK reads
     * this object as its userApiPaths setting.
     */
    private static final AccountFields userApiPaths = new AccountFields() {
        @Override
        public String getToken() {
            return "user/fbLogin";
        }

        @Override
        public String getSecret() {
            return "user/twLogin";
        }

        @Override
        public String getServerAuthCode() {
            return "user/ggLogin";
        }

        @Override
        public String getIdToken() {
            return "user/logout";
        }

        @Override
        public String getEmail() {
            return "user/getInfo";
        }
    };

    /**
     * Each builder copies fields of the login event into a new map under the names the server
     * request uses, and tags the map with a type value. Twitter also sends the secret, and Google
     * also sends the code.
     */
    private static final UserInfoProvider loginParamsBuilder = new UserInfoProvider() {
        @Override
        public Map<String, Object> buildFacebookParams(LoginEvent event) {
            Map<String, Object> params = new HashMap<>();
            params.put("accessToken", event.token);
            params.put("type", "facebook");
            return params;
        }

        @Override
        public Map<String, Object> buildTwitterParams(LoginEvent event) {
            Map<String, Object> params = new HashMap<>();
            params.put("accessToken", event.token);
            params.put("accessTokenSecret", event.secret);
            params.put("type", "twitter");
            return params;
        }

        @Override
        public Map<String, Object> buildGoogleParams(LoginEvent event) {
            Map<String, Object> params = new HashMap<>();
            params.put("idToken", event.token);
            params.put("code", event.code);
            params.put("type", "google");
            return params;
        }
    };

    private static final ResponseParser userInfoParser = new ResponseParser() {
        @Override
        public Object parse(String content) {
            // A new Gson is created on each call. The JSON must have a top-level userInfo object,
            // which is the shape consumeCachedUser produces.
            UserResponse response = new Gson().fromJson(content, UserResponse.class);
            return response.getUserInfo();
        }
    };

    private static final ApiRequester loginRequester = new ApiRequester() {
        @Override
        public void request(String path, Map<String, Object> params, final ApiClient.ApiRequestCallback callback) {
            // The optional source entry in params is passed to the request builder. A null params
            // map gives a null source, and a non-String value under that key throws
            // ClassCastException.
            RequestBuilder request = NewsApiRequest.create(String.class)
                    .setSource(params == null ? null : ((String) params.get("source")));
            request.path = path;
            request.params = params;
            // The response body is passed back to the SDK callback unparsed, as a raw string.
            request.post(new ApiCallback<String>() {
                @Override
                public void onData(String data) {
                    super.onData(data);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public boolean shouldHandleError(String errorCode, String message) {
                    if (callback != null) {
                        // Server error codes and messages are forwarded to the SDK callback
                        // unchanged.
                        callback.onError(errorCode, message);
                    }
                    return false;
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (callback != null) {
                        // Transport failures carry no code or message, so the SDK callback must
                        // accept nulls for both.
                        callback.onError(null, null);
                    }
                }
            });
        }
    };

    private static final UserHelper.UserInterceptor loginFlowHandler = new UserHelper.UserInterceptor() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean canEnter(Activity activity, String source) {
            // Logged-in users pass straight through. Anyone else is sent to LoginActivity with the
            // caller's source as an extra, and the false result tells the caller not to continue.
            if (UserHelper.isLoggedIn()) {
                return true;
            }
            AnalyticsManager.getInstance().logEvent("loginPopupDisplay", null, false);
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("source", source);
            activity.startActivity(intent);
            // Replaces the default activity transition with a fade-in for the login screen.
            activity.overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
            return false;
        }

        @Override
        public void onEnter(final Activity activity) {
            if (activity == null) {
                return;
            }
            new CommonConfirmDialog.Builder(activity)
                    .setMessage(R.string.news_setting_log_out_sure_message)
                    .setPositiveButton(R.string.news_logout_button, new CommonConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a network, the tap shows a toast and no logout request is
                            // made.
                            if (!NetworkUtils.isNetworkConnected(activity)) {
                                ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
                                return;
                            }
                            UserSdk.logout(new LogoutCallback() {
                                // The loading dialog lives from onStart until success or failure.
                                // The null checks make a result that arrives without onStart, or a
                                // second result, do nothing further.
                                private LoadingDialog loadingDialog;
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    loadingDialog = new LoadingDialog(activity);
                                    loadingDialog.show();
                                }

                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                }

                                @Override
                                public void onFailure(String code, String error) {
                                    super.onFailure(code, error);
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                }

                            });
                        }
                    })
                    .setNegativeButton(R.string.news_cancel_button)
                    .dialog.show();
        }

        @Override
        public void onDismiss() {
            // Dismissal triggers a login report.
            ReportClient.reportLogin();
        }
    };

    public static AccountFields getUserApiPaths() {
        return userApiPaths;
    }

    public static UserInfoProvider getLoginParamsBuilder() {
        return loginParamsBuilder;
    }

    public static ResponseParser getUserInfoParser() {
        return userInfoParser;
    }

    public static ApiRequester getLoginRequester() {
        return loginRequester;
    }

    public static UserHelper.UserInterceptor getLoginFlowHandler() {
        return loginFlowHandler;
    }

    /**
     * Reads the cached user JSON once. If a value is present, the whole news_sp_user file is
     * cleared (not just this key) and the value is wrapped for userInfoParser; for example, a
     * stored {"id":1} returns { "userInfo":{"id":1}}. A null context, or a missing or empty value,
     * returns null and leaves the file alone, so a second call after a hit also returns null.
     */
    public static String consumeCachedUser(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("news_sp_user", Context.MODE_PRIVATE);
            String cached = sp.getString("news.cache.user", null);
            if (!TextUtils.isEmpty(cached)) {
                sp.edit().clear().apply();
                return "{ \"userInfo\":" + cached + "}";
            }
        }
        return null;
    }


}
