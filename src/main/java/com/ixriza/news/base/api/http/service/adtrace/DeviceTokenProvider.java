/*
 * Supplies the token that DeviceInfo sends under the devicetoken key.
 */
package com.ixriza.news.base.api.http.service.adtrace;

public interface DeviceTokenProvider {
    String getDeviceToken();
}
