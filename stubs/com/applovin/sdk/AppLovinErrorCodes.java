// Stand-in for the AppLovin SDK's AppLovinErrorCodes (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.sdk;

public final class AppLovinErrorCodes {

    public static final int NO_FILL = 204;

    private AppLovinErrorCodes() {
    }
}
