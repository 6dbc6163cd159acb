/*
 * Wraps the "app_config" preference file and prefixes every key with the installed version name,
 * so stored counters and flags reset after an app update.
 */
package com.ixriza.news.config;

import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.util.PrefsUtils;

/**
 * Stores config values under keys prefixed with the app version.
 */

public final class ConfigStorage {

    /**
     * Read once at class load from NewsApplication, so the application instance must exist before
     * this class is first used.
     */
    private static final String keyPrefix = AppUtils.getVersionName(NewsApplication.getInstance());

    public static void putLong(String key, long value) {
        PrefsUtils.putLong("app_config", keyPrefix + key, value);
    }

    public static long getLong(String key) {
        return PrefsUtils.getLong("app_config", keyPrefix + key);
    }

    public static void putInt(String key, int value) {
        PrefsUtils.putInt("app_config", keyPrefix + key, value);
    }

    public static int getInt(String key) {
        // Missing keys read as 0 here and as false in getFlag.
        return PrefsUtils.getInt("app_config", keyPrefix + key, 0);
    }

    public static void setFlag(String key) {
        PrefsUtils.putBoolean("app_config", keyPrefix + key, true);
    }

    public static boolean getFlag(String key) {
        return PrefsUtils.getBoolean("app_config", keyPrefix + key, false);
    }


}
