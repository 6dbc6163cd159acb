// Stand-in for the AppLovin SDK's AppLovinAdClickListener (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
