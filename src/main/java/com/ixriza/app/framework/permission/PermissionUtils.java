/*
 * Wraps permission checks, the runtime request with code 56, the rationale query, and a
 * process-wide cache of the manifest's declared permissions, all used by PermissionManager.
 */
package com.ixriza.app.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class PermissionUtils {
    private static final String TAG = "com.ixriza.app.framework.permission.d";

    /**
     * On M and later, apps targeting below M are checked through PermissionChecker, which also
     * reflects app-op state; other cases, including a failed package lookup, fall back to
     * ContextCompat.
     */
    static int checkPermission(Context context, String permission) {
        try {
            int targetSdkVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // targetSdk < M 的应用使用 PermissionChecker.checkSelfPermission
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    return ContextCompat.checkSelfPermission(context, permission);
                } else {
                    return PermissionChecker.checkSelfPermission(context, permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * PermissionManager only handles results with this request code.
     */
    static void requestPermissions(Activity activity, String[] pendingPermissions) {
        // 56: permission request code
        ActivityCompat.requestPermissions(activity, pendingPermissions, 56);
    }

    static boolean shouldShowRationale(Activity context,String permission) {
        // A null activity or empty name counts as askable, which makes PermissionManager report
        // denial instead of offering settings.
        if (context == null || TextUtils.isEmpty(permission)) return true;
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    private static Set<String> declaredPermissions;

    /**
     * The first call fills the static set, and every later call returns that same instance
     * whatever context is passed; if the package lookup fails, the set stays empty for the life of
     * the process.
     */
    static synchronized Set<String> getRequestedPermissions(Context context) {
        if (declaredPermissions != null) return declaredPermissions;
        declaredPermissions = new HashSet<>(1);
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null && packageInfo.requestedPermissions != null) {
            Collections.addAll(declaredPermissions, packageInfo.requestedPermissions);
        }
        return declaredPermissions;
    }

}
