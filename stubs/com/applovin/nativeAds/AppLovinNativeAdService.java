// Stand-in for the AppLovin SDK's AppLovinNativeAdService (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinErrorCodes;

public class AppLovinNativeAdService {

    /** Answers "no fill" on the main thread. */
    public void loadNextAd(final AppLovinNativeAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdsFailedToLoad(AppLovinErrorCodes.NO_FILL);
            }
        });
    }
}
