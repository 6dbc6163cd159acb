package com.ixriza.user.http.client;

import com.ixriza.user.api.ApiRequester;
import com.ixriza.user.api.ResponseHandler;
import com.ixriza.user.api.TokenCallback;

import java.util.Map;

/**
 * Sends a user request through the app's ApiRequester: the reply data goes to
 * TokenCallback.onToken, a server error to onTokenAndSecret(code, message). Without a requester
 * nothing is sent.
 */
public final class ApiClient implements ResponseHandler {

    /**
     * The outcome of one request: the reply data, or the server's error code and message (both
     * null when the request failed without a server answer).
     */
    public interface ApiRequestCallback {
        void onSuccess(String data);

        void onError(String code, String message);
    }

    private final ApiRequester requester;

    public ApiClient(ApiRequester requester) {
        this.requester = requester;
    }

    @Override
    public void sendRequest(Map<String, Object> params, String path, final TokenCallback tokenCallback) {
        if (requester == null) {
            return;
        }
        requester.request(path, params, new ApiRequestCallback() {
            @Override
            public void onSuccess(String data) {
                tokenCallback.onToken(data);
            }

            @Override
            public void onError(String code, String message) {
                tokenCallback.onTokenAndSecret(code, message);
            }
        });
    }
}
