// Stand-in for the Facebook Audience Network SDK's NativeAdListener (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.facebook.ads;

public interface NativeAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
