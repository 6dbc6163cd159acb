/*
 * Holds one shared AdCacheSdk per SDK id in a static map and gives the rest of the ads code its
 * way to reach them. initialize registers the config's place ids, fills the map with the five
 * provider singletons and initializes the ones the config needs. getAdSdk initializes a stored SDK
 * lazily on first use. release destroys every SDK, drops the reporter and disables AdSdkRegistry,
 * after which initialize can run again. Every AdSdk sends its logged events to the reporter set
 * here.
 */
package com.ixriza.news.news.ad;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.news.ad.admob.AdmobNativeAdapter;
import com.ixriza.news.news.ad.applovin.ApplovinAdProvider;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.ad.facebook.FacebookNativeAdProvider;
import com.ixriza.news.news.ad.mobvista.MobvistaAdProvider;
import com.ixriza.news.news.ad.ixriza.IxrizaAdProvider;
import com.ixriza.news.news.ad.info.AdInfo;
import com.ixriza.news.news.ad.report.AdReporter;

import java.util.HashMap;
import java.util.Map;

public final class AdSdkManager {

    /**
     * Guards initialize so that its body runs once until release resets the flag.
     */
    private static volatile boolean initialized = false;
    private static HashMap<String, AdCacheSdk> adSdks = new HashMap();
    private static AdReporter listener;

    /**
     * Runs once until release(). register fills the place ids before the checks below. Each
     * third-party SDK is initialized only when the config lists a place for it, but ixrizaAd always
     * is.
     */
    public static void initialize(AdConfig adConfig) {
        if (!initialized) {
            initialized = true;
            AdSdkRegistry.register(adConfig);

            if (adSdks.get("mobvista") == null) {
                adSdks.put("mobvista", MobvistaAdProvider.getInstance());
                AdSdkRegistry.isSupported();
                boolean hasPlace = AdSdkRegistry.hasPlaceIds("mobvista");
                if (hasPlace) {
                    initSdkForPlace(MobvistaAdProvider.getInstance(), "mobvista");
                }
            }

            if (adSdks.get("facebook") == null) {
                adSdks.put("facebook", FacebookNativeAdProvider.getInstance());
                AdSdkRegistry.isSupported();
                boolean hasPlace = AdSdkRegistry.hasPlaceIds("facebook");
                if (hasPlace) {
                    initSdkForPlace(FacebookNativeAdProvider.getInstance(), "facebook");
                }
            }

            if (adSdks.get("admob") == null) {
                adSdks.put("admob", AdmobNativeAdapter.getInstance());
                AdSdkRegistry.isSupported();
                boolean hasPlace = AdSdkRegistry.hasPlaceIds("admob");
                if (hasPlace) {
                    initSdkForPlace(AdmobNativeAdapter.getInstance(), "admob");
                }
            }

            if (adSdks.get("applovin") == null) {
                adSdks.put("applovin", ApplovinAdProvider.getInstance());
                AdSdkRegistry.isSupported();
                boolean hasPlace = AdSdkRegistry.hasPlaceIds("applovin");
                if (hasPlace) {
                    initSdkForPlace(ApplovinAdProvider.getInstance(), "applovin");
                }
            }

            if (adSdks.get("ixrizaAd") == null) {
                adSdks.put("ixrizaAd", IxrizaAdProvider.getInstance());
                initSdk(IxrizaAdProvider.getInstance());
            }
        }
    }

    private static void initSdk(AdCacheSdk adSdk) {
        if (adSdk == null) {
            return;
        }
        adSdk.init(ApplicationHolder.application);
    }

    private static void initSdkForPlace(AdCacheSdk adSdk, String placeId) {
        initSdk(adSdk);
        if (placeId == null) {
            return;
        }
    }

    /**
     * 预加载广告
     */
    public static int getAdStatus(AdItem adInfo) {
        // Gives -1 for a null or incomplete item, for an SDK id not in AdSdkRegistry's enabled
        // set, or when no SDK is stored. It gives 0 when the item has no local ad info, and
        // otherwise the SDK's own getPreloadStatus. Example: after initialize, a facebook item
        // with a place id and local info returns FacebookNativeAdProvider's status.
        if (adInfo != null && adInfo.getSdkId() != null && adInfo.getPlaceId() != null && AdSdkRegistry.isSdkEnabled(adInfo.getSdkId())) {
            if(adInfo.getLocalAdInfo() == null) {
                return 0;
            } else {
                AdCacheSdk adSdk = getAdSdk(adInfo);
                return adSdk != null ? adSdk.getPreloadStatus(adInfo):-1;
            }
        } else {
            return -1;
        }
    }

    public static AdInfo getRenderer(AdItem adInfo) {
        return getAdSdk(adInfo) == null ? null : getAdSdk(adInfo).createRenderer(adInfo);
    }

    public static boolean checkSdkReady(String sdkId, Object o, Object config) {
        return findSdk(sdkId) != null && findSdk(sdkId).checkReady(o, config);
    }

    /**
     * Looks the SDK up by the item's SDK id and runs init on it if init has not run yet, so
     * callers get an initialized SDK or null. Unknown ids give null, as does any call after
     * release, because release empties the map.
     */
    public static AdCacheSdk getAdSdk(AdItem adInfo) {
        if (adInfo != null && adSdks != null) {
            AdCacheSdk adSdk = (AdCacheSdk) adSdks.get(adInfo.getSdkId());
            if (adSdk == null) {
                return null;
            } else {
                if (!adSdk.initialized) {
                    initSdkForPlace(adSdk, adInfo.getPlaceId());
                }

                return adSdk;
            }
        } else {
            return null;
        }
    }

    private static AdCacheSdk findSdk(String sdkId) {
        return sdkId != null && adSdks != null ? adSdks.get(sdkId) : null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void release() {
        // With an empty map nothing is reset: initialized, the reporter and the registry all stay
        // as they are.
        if (adSdks != null && adSdks.size() != 0) {
            for (Map.Entry<String, AdCacheSdk> sdk : adSdks.entrySet()) {
                AdCacheSdk adSdk = sdk.getValue();
                if (adSdk != null) {
                    adSdk.destroy();
                }
            }

            adSdks.clear();
            listener = null;
            AdSdkRegistry.disable();
            initialized = false;
        } else {
            return;
        }
    }

    static AdReporter getListener() {
        return listener;
    }

    /**
     * Can be set before or after initialize; with null, every AdSdk log helper stops reporting.
     */
    public static void setListener(AdReporter reporter) {
        listener = reporter;
    }


}
