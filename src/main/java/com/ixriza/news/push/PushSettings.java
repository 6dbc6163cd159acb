/*
 * Keeps the push on/off switch in a static int cache backed by a JSON string in the "sp_settings"
 * preferences. isEnabled loads it lazily and defaults to on when nothing is stored or parsing
 * fails. saveState updates the cache and writes the preference.
 */
package com.ixriza.news.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;

public final class PushSettings {

    /**
     * Cache switch, 0 until loaded
     */
    private static int cachedState;

    /**
     * load once
     */
    private static boolean loaded;

    private static int loadState() {

        // Zero means not yet loaded, so a cached ON or OFF skips the preference read.
        if  (loaded && cachedState != 0) {
            return cachedState;
        }

        int state = ToggleState.ON;
        loaded = true;

        SharedPreferences preferences = ApplicationHolder.application.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        String content = preferences.getString("PushSetting_v2", null);

        if (TextUtils.isEmpty(content) == false) {
            try {
                boolean isOn = new Gson().fromJson(content, PushSettingData.class).getIsEnable();
                // A parse failure leaves the default ON in place.
                state = isOn ? ToggleState.ON : ToggleState.OFF;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Assigns and returns in one step, so later calls are served from the cache.
        return cachedState = state;
    }

    public static void saveState(boolean enabled) {
        cachedState = enabled ? ToggleState.ON : ToggleState.OFF;

        SharedPreferences preferences = ApplicationHolder.application.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        PushSettingData data = new PushSettingData();
        data.setIsEnable(enabled);
        String content = new Gson().toJson(data);
        // apply writes asynchronously, but the cache set above already holds the new value for
        // isEnabled.
        preferences.edit().putString("PushSetting_v2", content).apply();
    }

    /**
     * Whether push is enabled, on by default
     */
    public static boolean isEnabled() {
        return loadState() == ToggleState.ON;
    }


    static final class ToggleState {
        /**
         * Both values are nonzero so that 0 can mark an unloaded cache.
         */
        public static final int ON = 1;
        public static final int OFF = 2;
    }
}
