/*
 * Pairs an ad's numeric render type with its item so bind and its click listeners can read both.
 */
package com.ixriza.news.news.ad.mobvista;

import com.ixriza.news.news.ad.model.AdItem;

public final class AdRenderParams {
    final int adType;
    AdItem    adInfo;

    public AdRenderParams(int adType, AdItem adInfo) {
        this.adType = adType;
        this.adInfo = adInfo;
    }
}
