/*
 * Holds the ad items that AdSdkRegistry.register groups by SDK, plus a quantity.
 */
package com.ixriza.news.news.ad;

import com.ixriza.news.news.ad.model.AdItem;

import java.util.List;

public final class AdConfig {
    public List<AdItem> ads;
    public int adQuantity;
}
