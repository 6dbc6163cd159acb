/*
 * Process-wide holder of the selected region, persisted through a RegionStore. On construction it
 * moves a region left as JSON in preferences into the store, or else loads one from the store.
 * selectRegion replaces the choice, clears the feed data that depends on the region and posts a
 * ToggleEvent so feeds can reload. The region id is copied into SystemStats.deviceNetwork whenever
 * a region is set.
 */
package com.ixriza.news.news.region;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.base.common.SystemStats;
import com.ixriza.news.base.event.ToggleEvent;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.ContentInfoDbHelper;
import com.ixriza.news.news.region.model.Region;

import org.greenrobot.eventbus.EventBus;

public class RegionManager {
    private static volatile RegionManager instance;

    /**
     * Double-checked lazy creation. The volatile field makes a fully built instance visible to
     * other threads.
     */
    public static RegionManager getInstance() {
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    public Region selectedRegion;
    public SoftCache<Region> store = new RegionStore();

    private RegionManager() {
        // A non-empty legacy preference entry takes priority over the store.
        String regionJson = PrefsUtils.getString("region_selected", null);
        if (!TextUtils.isEmpty(regionJson)) {
            try {
                Gson gson = new Gson();
                selectedRegion = gson.fromJson(regionJson, Region.class);
                store.set(selectedRegion);
                // The preference entry is removed only after parsing and storing succeed. If
                // parsing throws, the entry stays and the exception is printed.
                PrefsUtils.getPrefs("news_sp_main").edit().remove("region_selected").apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else{
            // Without a legacy entry the selection comes from the store, and may be null.
            selectedRegion = store.get();
        }
        syncRegionId();
    }

    public final void selectRegion(Region region, boolean autoRefresh) {
        // A null region, or one with the same id as the current selection, changes nothing and
        // posts no event.
        if (region == null) {
            return;
        }
        if (selectedRegion != null && selectedRegion.getId() == region.getId()) {
            return;
        }
        selectedRegion = region;
        syncRegionId();
        // persist the selection
        store.set(selectedRegion);
        // reset the refresh time of board 1
        CategoryManager.getInstance().updateRefreshTime(1L, 0L);
        // delete feed of board 1
        ContentInfoDbHelper.deleteContentsByBoardId(1L);
        // delete hotspot feed under board 0
        if (selectedRegion.getId() != 1L) {
            // A new selection with id 1 keeps board 0's hotspot contents, and any other id deletes
            // them.
            ContentInfoDbHelper.deleteContentsByBoardAndType(0L, "hotspot");
        }

        ToggleEvent event = new ToggleEvent();
        // Subscribers read enabled to decide whether to reload. RegionChooseActivity passes true.
        event.enabled = autoRefresh;
        EventBus.getDefault().post(event);
    }

    /**
     * Forgets the selected region and deletes its stored copy.
     */
    public final void clearRegion() {
        selectedRegion = null;
        // Clears the selection without posting an event or updating SystemStats.deviceNetwork.
        store.releaseAsync();
    }

    private void syncRegionId() {
        // With no region, SystemStats.deviceNetwork keeps its previous value.
        if (selectedRegion != null) {
            SystemStats.deviceNetwork = String.valueOf(selectedRegion.getId());
        }
    }
}
