/*
 * Records boolean flags as true in the named preferences store; guidanceKey is one such key.
 */
package com.ixriza.news.news.follow;

import com.ixriza.news.base.util.PrefsUtils;

public final class FollowGuidancePrefs {
    public static String prefsName = "news_media_follow";

    public static String guidanceKey = "key_followed_media_guidance";

    public static void saveFlag(String key) {
        PrefsUtils.putBoolean(prefsName, key, true);
    }
}
