/*
 * Static helpers for reading and writing values in the app's private SharedPreferences files. The
 * boolean, long and int methods take the file name on every call, while the string methods always
 * use the "news_sp_main" file. Writes use apply, which updates the in-memory values at once and
 * saves to disk in the background. Reads return the given default, or 0 for getLong, when a key is
 * missing.
 */
package com.ixriza.news.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixriza.news.NewsApplication;

@SuppressWarnings("WeakerAccess")
public final class PrefsUtils {

    public static boolean getBoolean(String prefsName, String key, boolean defValue) {
        SharedPreferences prefs = getPrefs(prefsName);
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String prefsName, String key, boolean value) {
        SharedPreferences prefs = getPrefs(prefsName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Unlike the other getters, there is no default parameter; a missing key reads as 0.
     */
    public static long getLong(String prefsName, String key) {
        SharedPreferences prefs = getPrefs(prefsName);
        return prefs.getLong(key, 0);
    }

    public static void putLong(String prefsName, String key, long value) {
        SharedPreferences prefs = getPrefs(prefsName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static int getInt(String prefsName, String key, int defValue) {
        SharedPreferences prefs = getPrefs(prefsName);
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String prefsName, String key, int value) {
        SharedPreferences prefs = getPrefs(prefsName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The file is looked up through the application instance on every call, with MODE_PRIVATE.
     */
    public static SharedPreferences getPrefs(String prefsName) {
        return NewsApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Always reads from "news_sp_main", never from a file chosen by the caller.
     */
    public static String getString(String key, String defValue) {
        SharedPreferences prefs = getPrefs("news_sp_main");
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = getPrefs("news_sp_main");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
