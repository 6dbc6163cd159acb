// Stand-in for the AppLovin SDK's AppLovinAdSize (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.sdk;

public final class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }
}
