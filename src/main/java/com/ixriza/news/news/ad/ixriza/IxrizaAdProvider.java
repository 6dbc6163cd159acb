/*
 * Lazily created singleton AdCacheSdk for AdItem data, named "ixrizaAd". It builds no view of its
 * own, claims an ad for every place, and converts an item into an AdInfo for rendering.
 */
package com.ixriza.news.news.ad.ixriza;

import android.view.View;

import com.ixriza.news.news.ad.AdCacheSdk;
import com.ixriza.news.news.ad.model.AdItem;

/**
 * AD提供器：设计为单例
 */
public class IxrizaAdProvider extends AdCacheSdk<AdItem> {

    private IxrizaAdProvider() {
    }

    private static IxrizaAdProvider instance = null;

    public static IxrizaAdProvider getInstance() {
        if (instance == null) {
            // Double check locking
            synchronized (IxrizaAdProvider.class) {
                if (instance == null) {
                    instance = new IxrizaAdProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final View createAdView(String placeId) {
        return null;
    }

    @Override
    public final boolean hasAdForPlace(String placeId, boolean isTest) {
        // Every place, in both test and normal mode, reports an available ad.
        return true;
    }

    @Override
    public final int getPreloadStatus(AdItem data) {
        return 1004;
    }

    @Override
    public final boolean checkReady(Object listener, Object object) {
        // True only when both arguments are AdItem instances equal under AdItem.equals; a null or
        // any other type gives false.
        if (listener == null || object == null
                || !(listener instanceof AdItem) || !(object instanceof AdItem)) {
            return false;
        }
        AdItem first = (AdItem) listener;
        AdItem second = (AdItem) object;
        return first.equals(second);
    }

    @Override
    public final com.ixriza.news.news.ad.info.AdInfo createRenderer(AdItem object) {
        // There is no AdInfo without local ad info on the item; otherwise adSource is this
        // provider's sdk name and mediaType is fixed to photo.
        if (object == null || object.getLocalAdInfo() == null) {
            return null;
        }
        return new com.ixriza.news.news.ad.info.AdInfo(object.getSdkId(), object.getPlaceId(),
                object.getAppName(),
                getSdkName(), object.getImageUrls(), object.getTitle(), "photo");
    }

    @Override
    public final String getSdkName() {
        return "ixrizaAd";
    }
}
