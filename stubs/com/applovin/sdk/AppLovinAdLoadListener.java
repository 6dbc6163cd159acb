// Stand-in for the AppLovin SDK's AppLovinAdLoadListener (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
