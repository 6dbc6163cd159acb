/*
 * Impressions and clicks take the same path: a place id blocked by the AdBlacklist singleton is
 * dropped, and any other place id asks the provider to refreshAd for that place. With a null
 * provider both calls do nothing.
 */
package com.ixriza.news.news.ad.control;

import com.ixriza.news.news.ad.AdBlacklist;
import com.ixriza.news.news.ad.AdCacheSdk;

/**
 * AD请求处理器
 *
 */
public final class AdClickHandler {

    AdCacheSdk provider;

    public AdClickHandler(AdCacheSdk provider) {
        this.provider = provider;
    }

    public final void onImpression(String placeId) {
        if (AdBlacklist.getInstance().isBlocked(placeId)) {
            return;
        }
        dispatch(placeId);
    }

    public final void onClick(String placeId) {
        if (AdBlacklist.getInstance().isBlocked(placeId)) {
            return;
        }
        dispatch(placeId);
    }

    private void dispatch(String placeId) {
        if (provider != null) {
            provider.refreshAd(placeId);
        }
    }
}
