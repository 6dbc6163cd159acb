/*
 * Uses the same config_domains preferences file as DomainStringCache and holds the DomainSwitch
 * flag that turns domain failover on, defaulting to false.
 */
package com.ixriza.news.base.api.domain;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixriza.bussiness.framework.core.common.cache.SoftCache;

public final class DomainSwitchCache extends SoftCache {
    private SharedPreferences preferences;

    public DomainSwitchCache(Context context) {
        preferences = context.getSharedPreferences("config_domains", Context.MODE_PRIVATE);
    }

    @Override
    protected boolean release() {
        preferences.edit().remove("DomainSwitch").apply();
        return false;
    }

    @Override
    protected Object create() {
        // create never returns null, because the primitive is boxed, so the interceptor's cast has
        // a value to unbox.
        return preferences.getBoolean("DomainSwitch", false);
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
        // o must be a non-null Boolean, because putBoolean unboxes it.
        Boolean enabled = (Boolean) o;
        super.store(enabled);
        preferences.edit().putBoolean("DomainSwitch", enabled).apply();
    }
}
