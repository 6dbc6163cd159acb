// Stand-in for the AppLovin SDK's AppLovinAdDisplayListener (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
