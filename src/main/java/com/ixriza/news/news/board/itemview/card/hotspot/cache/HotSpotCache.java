/*
 * Keeps the hot-spot content list in a single SoftCache instance, backed by JSON storage under the
 * key HotSpotCache. create loads the list from storage, dispose writes it back and onClear deletes
 * it. store records the time of each store in preferences. preload, the StartupTask hook, releases
 * the cache when that time is more than a day old and then sets hasCache from what get returns.
 */
package com.ixriza.news.news.board.itemview.card.hotspot.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.business.framework.base.json.JsonStorage;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.api.startup.StartupTask;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.news.board.data.ContentInfo;

import java.util.List;

public class HotSpotCache extends SoftCache implements StartupTask {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile HotSpotCache instance;
    private boolean hasCache;
    
	@Override
	public final void store(Object data) {
		List<ContentInfo> items = (List<ContentInfo>) data;
		super.store(items);
		//存储下当前热点时间
		PrefsUtils.putLong("news_sp_main", "hotspot_cache_time", System.currentTimeMillis());
		hasCache = true;
	}

    @Override
    public final void dispose(Object data) {
        List<ContentInfo> items = (List<ContentInfo>) data;
        JsonStorage.saveObject(NewsApplication.getInstance(), "HotSpotCache", items);
    }
	
	private HotSpotCache() {
	}

    public static HotSpotCache getInstance() {
        if (instance == null) {
            synchronized (HotSpotCache.class) {
                if (instance == null) {
                    instance = new HotSpotCache();
                }
            }
        }
        return instance;
    }

	@Override
	public final boolean release() {
		this.hasCache = false;
		return super.release();
	}

    @Override
    public final void onClear() {
        super.onClear();
        JsonStorage.deleteObject(NewsApplication.getInstance(), "HotSpotCache");
    }

    @Override
	public final void preload(Context context) {
		// 如果间隔一天，释放缓存
        long last = PrefsUtils.getLong("news_sp_main", "hotspot_cache_time");
        // Math.abs also catches a clock set backwards. Example: stored at time T, now is T plus 25
        // hours, which gives 90,000,000 ms, above 86,400,000, so the cache is released. A stored
        // time of zero means nothing was ever stored.
        if (last != 0 && Math.abs(System.currentTimeMillis() - last) > 1000L * 60 * 60 * 24) {
            releaseAsync();
        }
		List<ContentInfo> items = (List<ContentInfo>) get();
		hasCache = items != null && !items.isEmpty();
	}

	@Override
    public final Object create() {
	    // The anonymous TypeToken subclass passes the full generic type List<ContentInfo> to
	    // loadObject, which a plain class literal cannot express.
	    List<ContentInfo> localTemps = JsonStorage.loadObject(NewsApplication.getInstance(), "HotSpotCache", new TypeToken<List<ContentInfo>>() {
        }.getType());
		return localTemps;
	}
	
}
