/*
 * Reads font asset paths from string resources and builds one shared Typeface from the bold path.
 */
package com.ixriza.news.base.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.base.R;

@SuppressWarnings("unused")
public final class FontUtils {

    private static Typeface cachedTypeface;

    public static String getNormalFontPath() {
        return ApplicationHolder.application.getString(R.string.font_path_normal);
    }

    public static String getBoldFontPath() {
        return ApplicationHolder.application.getString(R.string.font_path_bold);
    }

    /**
     * The Typeface is created from the bold font asset on the first call and reused by later
     * calls.
     */
    public static Typeface getTypeface() {
        if (cachedTypeface == null) {
            AssetManager assets = ApplicationHolder.application.getAssets();
            cachedTypeface = Typeface.createFromAsset(assets, FontUtils.getBoldFontPath());
        }
        return cachedTypeface;
    }

}
