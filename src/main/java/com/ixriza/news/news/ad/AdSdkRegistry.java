/*
 * Static registry of the place ids each ad SDK has in the current config, and of the SDK ids that
 * are enabled. register fills both place maps from the config and then enables the five known SDK
 * ids. AdSdkManager.initialize checks hasPlaceIds to decide whether to initialize each SDK, and
 * getAdStatus checks isSdkEnabled. disable, called from release, empties the place map and the
 * enabled set.
 */
package com.ixriza.news.news.ad;

import android.support.v4.util.ArrayMap;

import com.ixriza.news.news.ad.model.AdItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AdSdkRegistry {

    static Map<String, HashSet<String>> placeIdsBySdk = new HashMap<>();
    static ArrayMap<String, HashSet<String>> nonBannerPlaceIdsBySdk = new ArrayMap<>();
    static HashSet<String> enabledSdks;
    static boolean enabled = true;

    public static boolean isSdkEnabled(String sdkId) {
        return enabledSdks != null && enabledSdks.contains(sdkId);
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean hasPlaceIds(String sdkId) {
        return placeIdsBySdk != null && placeIdsBySdk.containsKey(sdkId);
    }

    public static void disable() {
        enabled = false;
        if (placeIdsBySdk != null && placeIdsBySdk.size() != 0) {
            placeIdsBySdk.clear();
            if (enabledSdks != null && enabledSdks.size() != 0) {
                enabledSdks.clear();
            }
        }
    }

    public static void enable() {
        enabled = true;
    }

    /**
     * Items without an SDK id or place id are skipped. Place ids collect into a set per SDK, so
     * duplicates collapse, and any whose ad type is not "banner" also go into
     * nonBannerPlaceIdsBySdk. Example: facebook items p1 (banner) and p2 (native) give {p1, p2}
     * and {p2}. The five SDK ids are enabled even when the config is null.
     */
    public static void register(AdConfig adConfig) {
        if (adConfig != null) {

            if (placeIdsBySdk == null) {
                placeIdsBySdk = new HashMap<>();
            }

            List<AdItem> adItemList = adConfig.ads;
            // 初始化 广告的 placeIdsBySdk
            if (adItemList != null) {
                for (AdItem item : adItemList) {
                    if (item == null || item.getSdkId() == null || item.getPlaceId() == null) {
                        continue;
                    }
                    HashSet<String> placeIds = placeIdsBySdk.get(item.getSdkId());
                    if (placeIds == null) {
                        placeIds = new HashSet<>();
                    }
                    placeIds.add(item.getPlaceId());

                    placeIdsBySdk.put(item.getSdkId(), placeIds);

                    if (!"banner".equals(item.getAdType())) {
                        HashSet<String> nplaceIds = nonBannerPlaceIdsBySdk.get(item.getSdkId());
                        if (nplaceIds == null) {
                            nplaceIds = new HashSet<>();
                        }
                        nplaceIds.add(item.getPlaceId());
                        nonBannerPlaceIdsBySdk.put(item.getSdkId(), nplaceIds);

                    }
                }
            }
        }
        if (enabledSdks == null) {
            enabledSdks = new HashSet<>();
        }
        enabledSdks.add("mobvista");
        enabledSdks.add("facebook");
        enabledSdks.add("admob");
        enabledSdks.add("ixrizaAd");
        enabledSdks.add("applovin");
    }
}
