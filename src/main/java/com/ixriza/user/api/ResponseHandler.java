/*
 * Sends a parameter map for a provider type and hands the outcome to a TokenCallback.
 */
package com.ixriza.user.api;

import java.util.Map;

public interface ResponseHandler {

    void sendRequest(Map<String, Object> params, String providerType, TokenCallback tokenCallback);

}
