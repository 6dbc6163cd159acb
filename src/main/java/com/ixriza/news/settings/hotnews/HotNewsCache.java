/*
 * Backs the hot news soft cache with JSON storage under the single key "HotNewsWrap": create reads
 * a stored response back, dispose writes the given one out, and onClear removes it after the base
 * cleanup, so all three act on the same stored object.
 */
package com.ixriza.news.settings.hotnews;

import com.ixriza.business.framework.base.json.JsonStorage;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.NewsApplication;

public final class HotNewsCache extends SoftCache<HotNewsResponse> {

    @Override
    public void onClear() {
        super.onClear();
        JsonStorage.deleteObject(NewsApplication.getInstance(), "HotNewsWrap");
    }

    @Override
    public HotNewsResponse create() {
        return (HotNewsResponse) JsonStorage.loadObject(NewsApplication.getInstance(), "HotNewsWrap", HotNewsResponse.class);
    }

    @Override
    public void dispose(HotNewsResponse hotNews) {
        JsonStorage.saveObject(NewsApplication.getInstance(), "HotNewsWrap", hotNews);
    }
}
