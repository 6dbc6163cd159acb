/*
 * Binds a SoftCache to one JSON-stored entry: create loads the entry named by key as type, dispose
 * writes a value back under the same key, and onClear both clears the parent cache and deletes the
 * entry. Instances come only from of, since the constructor is private.
 */
package com.ixriza.news.base.config;

import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.business.framework.base.json.JsonStorage;
import com.ixriza.news.NewsApplication;

import java.lang.reflect.Type;

public final class CachedConfig<T> extends SoftCache<T> {
    private String key;
    private Type type;

    private CachedConfig(String key, Type type) {
        this.key = key;
        this.type = type;
    }

    public static <T> CachedConfig<T> of(String key, Type type) {
        return new CachedConfig<>(key, type);
    }

    @Override
    protected final T create() {
        try {
            return JsonStorage.loadObject(NewsApplication.getInstance(), key, type);
        } catch (Exception e) {
            // An unreadable stored entry is dropped.
            onClear();
            return null;
        }
    }

    @Override
    protected final void dispose(T o) {
        JsonStorage.saveObject(NewsApplication.getInstance(), key, o);
    }

    @Override
    protected final void onClear() {
        // Parent state is cleared before the stored entry is deleted.
        super.onClear();
        JsonStorage.deleteObject(NewsApplication.getInstance(), key);
    }
}
