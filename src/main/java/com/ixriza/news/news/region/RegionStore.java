/*
 * SoftCache for the selected region, backed by a JsonStorage object under the key
 * "region_selected". create loads it, dispose saves a non-null value, and onClear deletes it.
 */
package com.ixriza.news.news.region;

import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.business.framework.base.json.JsonStorage;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.news.region.model.Region;

public final class RegionStore extends SoftCache<Region> {
    @Override
    public final void dispose(Region value) {
        // A null value is never written, so any earlier saved region is left in place.
        if (value != null) {
            JsonStorage.saveObject(NewsApplication.getInstance(), "region_selected", value);
        }
    }

    @Override
    public final void onClear() {
        super.onClear();
        JsonStorage.deleteObject(NewsApplication.getInstance(), "region_selected");
    }

    @Override
    public final Region create() {
        return (Region) JsonStorage.loadObject(NewsApplication.getInstance(), "region_selected", Region.class);
    }
}
