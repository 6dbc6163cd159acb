/*
 * Reports an adPlaceDisplay analytics event whose status field is success or fail according to the
 * flag.
 */
package com.ixriza.news.news.board.itemview.card;

import android.support.v4.util.ArrayMap;

import com.ixriza.news.base.api.stats.ReportSession;

public final class AdTracker {

    public static void trackAdDisplay(boolean success) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("status", success ? "success" : "fail");
        ReportSession.AnalyticsManager.getInstance().reportEvent("adPlaceDisplay", map, false);
    }
}
