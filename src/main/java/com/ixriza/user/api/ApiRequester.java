/*
 * Sends arguments to a named endpoint and reports the outcome through an ApiClient callback.
 */
package com.ixriza.user.api;

import com.ixriza.user.http.client.ApiClient;

import java.util.Map;

public interface ApiRequester {

    void request(String endPoint, Map<String, Object> args, ApiClient.ApiRequestCallback callback);
}
