/*
 * Keeps the A/B test list used for tracking, both in memory and in the shared config cache. The
 * single instance is created on the first getInstance call, using double-checked locking on the
 * volatile field, and starts from whatever list the cache held then. updateTrackItems derives a
 * TrackParam list from each test's flag keys and writes the result to both places.
 */
package com.ixriza.news.tracking;

import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.abtest.AbTest;
import com.ixriza.news.base.config.model.abtest.AbTestList;
import com.ixriza.news.base.config.model.abtest.TrackParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrackManager {

    private static volatile TrackManager instance;

    private List<AbTest> trackItems;

    public static TrackManager getInstance() {
        if (instance == null) {
            synchronized (TrackManager.class) {
                if (instance == null) {
                    instance = new TrackManager();
                }
            }
        }
        return instance;
    }

    private TrackManager() {
        // trackItems stays null when the cache holds nothing.
        AbTestList abTestList = ConfigCache.Holder.getInstance().abTests.get();
        if (abTestList != null) {
            trackItems = abTestList.getList();
        }
    }

    private static void saveTrackItems(List<AbTest> trackItems) {
        SoftCache<AbTestList> abTestsCache = ConfigCache.Holder.getInstance().abTests;
        AbTestList abTestList = new AbTestList();
        abTestList.setList(trackItems);
        abTestsCache.set(abTestList);
    }

    /**
     * A null argument or null list stores an AbTestList with a null list in the cache. Otherwise
     * each test with flags gets one TrackParam per flag key, with only the key set: flags {a=1,
     * b=2} give two params keyed "a" and "b". Tests without flags keep their track list as it was.
     */
    public final void updateTrackItems(AbTestList abTestList) {
        if (abTestList == null || abTestList.getList() == null) {
            saveTrackItems(null);
            return;
        }

        for (AbTest abTest : abTestList.getList()) {
            Map<String, Object> trackMap = abTest.getFlags();
            if (trackMap != null) {

                final List<TrackParam> trackParams = new ArrayList<>();
                final Iterator<String> it = trackMap.keySet().iterator();
                while (it.hasNext()) {
                    final TrackParam trackParam = new TrackParam();
                    final String key = it.next();

                    trackParam.setKey(key);

                    trackParams.add(trackParam);
                }
                abTest.setTrackList(trackParams);
            }
        }
        trackItems = abTestList.getList();
        saveTrackItems(trackItems);
    }
}
