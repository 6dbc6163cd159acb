/*
 * Keeps the System.nanoTime of each place's last showing. canShow only reads it and is true for an
 * unseen place or once the hour has passed, so callers must call markShown themselves.
 */
package com.ixriza.news.news.ad.control;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于屏蔽1小时内已标记过的AD
 *
 */
public final class AdClickThrottle {

    public ConcurrentHashMap<String, Long> lastShown = new ConcurrentHashMap<>();

    public final boolean canShow(String placeId) {
        Long last = lastShown.get(placeId);
        // 1小时（纳秒）
        return last == null || System.nanoTime() - last >= 3600000000000L;
    }

    public final void markShown(String placeId) {
        lastShown.put(placeId, System.nanoTime());
    }
}
