package com.ixriza.news.news.ad;

import android.text.TextUtils;

import java.util.List;

/**
 * Singleton whose blacklist (the feed ad units, refreshed by the feed itself) is assigned from
 * outside.
 */
public class AdBlacklist {
    private static AdBlacklist instance;

    public static AdBlacklist getInstance() {
        if (instance == null) {
            synchronized (AdBlacklist.class) {
                if (instance == null) {
                    instance = new AdBlacklist();
                }
            }
        }
        return instance;
    }
    public List<String> feedAdUnitIds;

    private AdBlacklist() {
    }

    /**
     * False when no blacklist is set or placeId is null or empty. Otherwise it is a plain
     * membership test.
     */
    public final boolean isBlocked(String placeId) {
        return feedAdUnitIds != null && !TextUtils.isEmpty(placeId) && feedAdUnitIds.contains(placeId);
    }
}
