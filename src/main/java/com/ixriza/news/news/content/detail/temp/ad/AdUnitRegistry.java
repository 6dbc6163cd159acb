/*
 * Reads the configured ad places once, when the lazily created singleton is first requested, and
 * sorts their unit IDs by place. Feed places go into a list plus a quantity map, while the
 * contentDetailPage and relatedVideo places each keep one unit ID that the two checks compare
 * against. The constructor runs only once, so config loaded after that first call is never picked
 * up.
 */
package com.ixriza.news.news.content.detail.temp.ad;

import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.ad.AdPlace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * feed流、详情页、相关视频的广告位单元ID登记
 */
public class AdUnitRegistry {
    /**
     * Feed unit IDs in config order; a null ID is stored as an empty string, so the list holds no
     * nulls.
     */
    public List<String> feedAdUnits = new ArrayList<String>();
    /**
     * Quantity keyed by the raw unit ID of each feed place; a later place with the same ID
     * overwrites the earlier quantity.
     */
    public Map<String, Integer> adQuantities = new HashMap<String, Integer>();
    /**
     * When several places match, the last one in config order wins; it stays null with no matching
     * place or no config, which makes the check return false.
     */
    private String contentDetailAdUnit;
    private String relatedVideoAdUnit;
    private static volatile AdUnitRegistry instance;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check under the lock keeps two racing threads from building two registries.
     */
    public static AdUnitRegistry getInstance() {
        if (instance == null) {
            synchronized (AdUnitRegistry.class) {
                if (instance == null) {
                    instance = new AdUnitRegistry();
                }
            }
        }
        return instance;
    }

    private AdUnitRegistry() {
        SoftCache<List<AdPlace>> cache = ConfigCache.Holder.getInstance().adPlaces;
        // With no cache or no cached list, every field stays empty, and because the instance is
        // kept, both checks return false for the rest of the process.
        if (cache == null || cache.get() == null) {
            return;
        }
        List<AdPlace> adPlaces = cache.get();
        for (AdPlace adPlace : adPlaces) {
            if ("feed".equals(adPlace.getPlace())) {
                feedAdUnits.add(adPlace.getAdUnitId() == null ? "" : adPlace.getAdUnitId());
                adQuantities.put(adPlace.getAdUnitId(), adPlace.getAdQuantity());
            }

            if ("contentDetailPage".equals(adPlace.getPlace())) {
                contentDetailAdUnit = adPlace.getAdUnitId() == null ? "" : adPlace.getAdUnitId();
            }

            if ("relatedVideo".equals(adPlace.getPlace())) {
                relatedVideoAdUnit = adPlace.getAdUnitId() == null ? "" : adPlace.getAdUnitId();
            }

        }
    }

    /**
     * True only when a contentDetailPage place was configured and its ID equals the argument; a
     * null argument gives false, while an empty string matches a place whose ID was null.
     */
    public boolean isContentDetailAdUnit(String adUnitId) {
        return contentDetailAdUnit != null && contentDetailAdUnit.equals(adUnitId);
    }

    public boolean isRelatedVideoAdUnit(String adUnitId) {
        return relatedVideoAdUnit != null && relatedVideoAdUnit.equals(adUnitId);
    }
}
