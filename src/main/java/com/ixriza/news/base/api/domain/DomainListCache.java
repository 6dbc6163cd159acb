/*
 * A SoftCache backed by JsonStorage under the given key: create loads a stored String array,
 * dispose saves the value back, and onClear also deletes the stored entry.
 */
package com.ixriza.news.base.api.domain;

import com.ixriza.business.framework.base.json.JsonStorage;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;

public final class DomainListCache<T> extends SoftCache<T> {
    private String cacheKey;

    DomainListCache(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    protected T create() {
        // The cast is unchecked, so T must be String[], which is how ApiDomain uses it.
        return (T) JsonStorage.loadObject(ApplicationHolder.application,
                cacheKey, String[].class);
    }

    @Override
    protected void dispose(T t) {
        JsonStorage.saveObject(ApplicationHolder.application, cacheKey, t);
    }

    @Override
    protected void onClear() {
        super.onClear();
        JsonStorage.deleteObject(ApplicationHolder.application, cacheKey);
    }
}
