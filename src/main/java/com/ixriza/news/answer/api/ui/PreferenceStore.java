package com.ixriza.news.answer.api.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one private SharedPreferences file, chosen by name.
 */
public final class PreferenceStore {

    private SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 写数据到SharedPreferences文件中
     * @param key 键值
     * @param value 值
     */
    public final void putString(String key, String value) {
        // apply writes to disk asynchronously; a get right after still sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 根据key读取相关的值,不存在字符串，返回 ""
     * @param key 键值
     */
    public final String getString(String key) {
        // A stored "" and a missing key read the same.
        return prefs.getString(key, "");
    }

    /**
     * 写数据到SharedPreferences文件中
     * @param key 键值
     * @param value 值
     */
    public final void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * 根据key读取相关的值,不存在返回 -1
     * @param key 键值
     */
    public final long getLong(String key) {
        // A stored -1 cannot be told apart from a missing key.
        return prefs.getLong(key, -1);
    }

    /**
     * 清除数据
     */
    public final void clear() {
        prefs.edit().clear().apply();
    }
}
