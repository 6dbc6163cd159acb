// Stand-in for Huawei Mobile Services' HuaweiApiClient (not served by Maven): only the members this app calls.
package com.huawei.hms.api;

/**
 * A connection to Huawei Mobile Services. This app only receives it in connection callbacks; no
 * HMS runs here, so none is ever connected.
 */
public abstract class HuaweiApiClient {

    public abstract boolean isConnected();
}
