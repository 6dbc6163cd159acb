/*
 * Puts the unread count on the app's launcher icon. It finds the component of the package's launch
 * intent and hands it, with the count, to BroadcastBadger; a badger failure is printed and
 * otherwise ignored.
 */
package com.ixriza.news.base.helper.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ixriza.news.base.launcher.BadgerException;
import com.ixriza.news.base.launcher.badge.BroadcastBadger;

/**
 * The app's badge on the launcher icon.
 */
public final class AppLauncher {

    /**
     * Shows count on the launcher icon (0 clears it).
     */
    public static void launch(Context context, int count) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = intent != null ? intent.getComponent() : null;
        // With no launch intent or no component there is no icon to badge, so nothing is sent.
        if (component == null) {
            return;
        }
        try {
            new BroadcastBadger().setBadgeCount(context, component, count);
        } catch (BadgerException e) {
            e.printStackTrace();
        }
    }
}
