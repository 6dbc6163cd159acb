// Stand-in for the AppLovin SDK's AppLovinNativeAdLoadListener (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {

    void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}
