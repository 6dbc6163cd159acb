// Stand-in for the AppLovin SDK's AppLovinNativeAd (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.nativeAds;

import android.content.Context;

public interface AppLovinNativeAd {

    String getTitle();

    String getDescriptionText();

    String getCtaText();

    String getIconUrl();

    String getImageUrl();

    String getVideoUrl();

    long getAdId();

    void launchClickTarget(Context context);
}
