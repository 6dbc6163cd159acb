package com.ixriza.news.base.util.launch;

import android.content.Context;

import com.ixriza.news.base.helper.launcher.AppLauncher;

/**
 * Clears the launcher badge once the app is opened.
 */
public final class LauncherHelper {

    public static void start(Context context) {
        AppLauncher.launch(context, 0);
    }
}
