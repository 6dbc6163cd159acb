/*
 * Checks whether a home-screen shortcut with a given title exists by querying launcher favorites
 * content providers. isShortcutCreated picks provider authorities by device brand and SDK level
 * and asks hasFavoriteInProvider about each in turn, stopping at the first match.
 * markShortcutCreated records a flag in preferences separately from that query.
 */
package com.ixriza.news.base.launcher;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.util.PrefsUtils;

public final class ShortcutHelper {
    /**
     * 判断是否创建过Shortcut
     *
     * @param name 快捷方式名
     * @return true 创建过  false 未创建过或查询失败
     */
    public static boolean isShortcutCreated(String name) {
        try {
            String url;

            // Brand-specific launchers are tried first; a miss falls through to the stock launcher
            // check below rather than returning false.
            if (TextCheckUtils.equalsNullSafe(Build.BRAND, "samsung")) {
                url = "com.sec.android.app.launcher";
                if (hasFavoriteInProvider(name, url)) {
                    return true;
                }
                url = "com.sec.android.app.easylauncher";
                if (hasFavoriteInProvider(name, url)) {
                    return true;
                }
            } else if (TextCheckUtils.equalsNullSafe(Build.BRAND, "google")) {
                url = "com.google.android.launcher";
                if (hasFavoriteInProvider(name, url)) {
                    return true;
                }
            }

            // Before KitKat the launcher2 provider is queried, otherwise launcher3, and that
            // answer is returned as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                url = "com.android.launcher2";
                return hasFavoriteInProvider(name, url);
            } else {
                url = "com.android.launcher3";
                return hasFavoriteInProvider(name, url);
            }
        } catch (Exception e) {
            // Any exception from a provider query is reported as not created, so callers get false
            // rather than an error.
            return false;
        }
    }

    private static boolean hasFavoriteInProvider(String name, String favoritesUrl) {
        String url = "content://" + favoritesUrl + ".settings/favorites?notify=true";
        Uri CONTENT_URI = Uri.parse(url);

        Cursor c = null;
        try {
            c = NewsApplication.getInstance().getContentResolver().query(
                    CONTENT_URI,
                    null,
                    "title=?",
                    new String[]{name},
                    null);

            if (c != null) {
                // Any row whose title equals name counts as a match; a null cursor falls through
                // to false below.
                return c.getCount() > 0;
            }
        } catch (Throwable king) {
            // Rethrown so the caller's catch decides the result; the finally block still closes
            // the cursor first.
            throw king;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return false;
    }

    public static void markShortcutCreated() {
        // Only writes the flag; isShortcutCreated never reads it.
        PrefsUtils.putBoolean("news_sp_main", "has_created_shortcut", true);
    }
}
