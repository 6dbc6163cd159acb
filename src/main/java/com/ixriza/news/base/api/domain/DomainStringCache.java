/*
 * A SoftCache of one string saved in the config_domains preferences under the given key; ApiDomain
 * keys it by constant name to keep each current URL.
 */
package com.ixriza.news.base.api.domain;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixriza.bussiness.framework.core.common.cache.SoftCache;

public final class DomainStringCache extends SoftCache {
    private SharedPreferences preferences;
    private String key;

    DomainStringCache(Context context, String key) {
        this.key = key;
        preferences = context.getSharedPreferences("config_domains", Context.MODE_PRIVATE);
    }

    @Override
    protected boolean release() {
        // Also removes the saved string from preferences.
        preferences.edit().remove(key).apply();
        return false;
    }

    @Override
    protected Object create() {
        // Null when nothing was saved, which ApiDomain treats as no saved URL.
        return preferences.getString(key, null);
    }

    @Override
    protected void dispose(Object o) {
    }

    @Override
    protected boolean needsDispose() {
        return false;
    }

    @Override
    protected void store(Object o) {
        String url = (String) o;
        super.store(url);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(key, url).apply();
    }
}
