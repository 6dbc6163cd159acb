/*
 * Base for the ad SDK wrappers. It gives each wrapper a name and four reporting helpers, which
 * forward events tagged with getSdkName() to the AdReporter set on AdSdkManager. Each helper does
 * nothing while no reporter is set. Subclasses supply readiness checks, renderer creation and a
 * preload status, which AdSdkManager passes on.
 */
package com.ixriza.news.news.ad;

import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.ad.info.AdInfo;

public abstract class AdSdk {
    public static final String TAG = "b";
    protected String sdkName;

    /**
     * Package-private, so only classes in this package, such as AdCacheSdk, can extend it
     * directly.
     */
    AdSdk() {
    }

    /**
     * Must match the key AdSdkManager stores this SDK under. AdLoader2 compares it with "ixrizaAd".
     */
    public abstract String getSdkName();

    /**
     * 广告点击统计
     */
    public final void logEvent(String eventCategory, int eventType, String eventName, boolean onlineRequest, String webRequestUrl) {

        if (!(AdSdkManager.getListener() == null)) {
            AdSdkManager.getListener().reportClick(getSdkName(), eventCategory, eventType, eventName, onlineRequest, webRequestUrl);
        }
    }

    /**
     * 广告曝光率统计
     */
    public final void logEventDetailed(String eventCategory, int eventType, String eventName, String requestCache, boolean onlineRequest, String webRequestUrl) {

        if (!(AdSdkManager.getListener() == null)) {
            AdSdkManager.getListener().reportImpression(getSdkName(), eventCategory, eventType, eventName, requestCache, onlineRequest, webRequestUrl);
        }
    }

    protected final void logEventSimple(String category, String eventAction, String label) {
        if (!(AdSdkManager.getListener() == null)) {
            AdSdkManager.getListener().reportEvent(getSdkName(), category, eventAction, label);
        }
    }

    protected final void logEventValue(String category, long value) {
        if (!(AdSdkManager.getListener() == null)) {
            AdSdkManager.getListener().reportTime(getSdkName(), category, value);
        }
    }

    public abstract boolean checkReady(Object data, Object adConfig);

    public abstract AdInfo createRenderer(AdItem adInfo);

    /**
     * AdSdkManager.getAdStatus returns this value unchanged once the item has passed its own
     * checks.
     */
    public abstract int getPreloadStatus(AdItem adItem);
}
