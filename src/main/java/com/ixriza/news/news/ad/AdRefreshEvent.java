/*
 * Carries one place id to AdCacheSdk.changeAdRefreshState through EventBus.
 */
package com.ixriza.news.news.ad;

public final class AdRefreshEvent {

    String placeId;

    public AdRefreshEvent(String placeId) {
        this.placeId = placeId;
    }
}
