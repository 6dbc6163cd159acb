/*
 * Creates one PermissionManager on the first get, from the application context, and returns that
 * same instance to every later call whatever context it passes.
 */
package com.ixriza.app.framework.permission;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The process-wide PermissionManager, shared by the callers and PermissionActivity.
 */
public final class Permissions {

    @SuppressLint("StaticFieldLeak")
    private static Permissions instance;

    public final PermissionManager manager;

    private Permissions(Context context) {
        manager = new PermissionManager(context.getApplicationContext());
    }

    /**
     * synchronized so two first calls at once can't build two instances.
     */
    public static synchronized Permissions get(Context context) {
        if (instance == null) {
            instance = new Permissions(context);
        }
        return instance;
    }
}
