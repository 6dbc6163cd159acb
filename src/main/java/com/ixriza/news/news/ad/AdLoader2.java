/*
 * Wraps the cached SDK for one AdItem, so callers can take an ad or test availability without
 * knowing which SDK serves it. The constructor looks the SDK up through AdSdkManager.getAdSdk,
 * which may initialize it, and stores at most one AdSourceEntry. If no SDK is found the list stays
 * empty, so getAd returns null and isAdAvailable returns false. AdSource links sources through
 * next and falls back to the next one when a source yields nothing.
 */
package com.ixriza.news.news.ad;

import com.ixriza.news.news.ad.model.AdItem;

import java.util.ArrayList;

public final class AdLoader2 {

    ArrayList<AdSourceEntry> entries;

    public AdLoader2(AdItem adInfo) {

        entries = new ArrayList<>(1);
        AdSdkRegistry.isSupported();
        AdCacheSdk adSdk = AdSdkManager.getAdSdk(adInfo);

        if (adSdk != null) {
            entries.add(new AdSourceEntry(adInfo, adSdk));
        }
    }

    public final Object getAd() {
        return entries != null && entries.size() > 0 && entries.get(0) != null ? entries.get(0).fetchAd() : null;
    }

    public final boolean isAdAvailable(boolean refreshIfNotAvailable) {
        return entries != null && entries.size() > 0 && entries.get(0) != null
                && entries.get(0).fetchAvailable(refreshIfNotAvailable);
    }

    /**
     * When no next source is linked, resolveAd gives null and resolveAvailable gives false, which
     * ends the chain.
     */
    public abstract class AdSource {
        private AdSource next;

        public abstract Object fetchAd();

        public abstract boolean fetchAvailable(boolean refreshIfNotAvailable);

        public final Object resolveAd() {
            return next != null ? next.fetchAd() : null;
        }

        public final boolean resolveAvailable(boolean refreshIfNotAvailable) {
            return next != null && next.fetchAvailable(refreshIfNotAvailable);
        }
    }

    public final class AdSourceEntry extends AdSource {

        private AdItem adInfo;
        private AdCacheSdk sdk;

        public AdSourceEntry(AdItem adInfo, AdCacheSdk sdk) {
            this.adInfo = adInfo;
            this.sdk = sdk;
        }

        @Override
        public final Object fetchAd() {
            if (sdk != null) {
                Object ad = null;
                // For ixrizaAd the AdItem itself is the ad. Other SDKs take one from their cache
                // for the place id.
                if ("ixrizaAd".equals(sdk.getSdkName())) {
                    ad = adInfo;
                } else {
                    ad = sdk.pollAd(adInfo.getPlaceId());
                }

                if (ad != null) {
                    return ad;
                }
                return resolveAd();
            }
            return resolveAd();
        }

        /**
         * A null place id skips the SDK and goes straight to the next source; otherwise the SDK's
         * cache is checked, and with refreshIfNotAvailable set this may start a load.
         */
        @Override
        public final boolean fetchAvailable(boolean refreshIfNotAvailable) {
            if (sdk != null && adInfo.getPlaceId() != null) {
                return sdk.hasAdForPlace(adInfo.getPlaceId(), refreshIfNotAvailable)
                        || resolveAvailable(refreshIfNotAvailable);
            }
            return resolveAvailable(refreshIfNotAvailable);
        }
    }
}
