/*
 * Reads this app's own version from the package manager, tests whether another package is
 * installed, and opens a uri in whichever app handles it. Failures never throw: they give "", 0,
 * false, or nothing happens.
 */
package com.ixriza.business.framework.base.io;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class AppUtils {

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        // 0 when the package info cannot be read, as with a null context.
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for the basic record. The lookup itself is the test, since it
            // throws NameNotFoundException for a package that is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the uri with ACTION_VIEW; nothing happens when no activity or app handles it.
     */
    public static void openUri(Activity activity, String uri) {
        if (activity == null || TextCheckUtils.isEmpty(uri)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both version getters use this. It gives null for a null context or a failed lookup, so each
     * caller picks its own fallback.
     */
    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
