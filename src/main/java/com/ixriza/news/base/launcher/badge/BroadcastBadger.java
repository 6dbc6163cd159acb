/*
 * Sets the badge by broadcasting a BADGE_COUNT_UPDATE intent that carries the count plus the
 * component's package and class names, leaving handling to whichever receiver listens for that
 * action.
 */
package com.ixriza.news.base.launcher.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ixriza.news.base.launcher.Badger;
import com.ixriza.news.base.launcher.BadgerException;

import java.util.ArrayList;
import java.util.List;

public final class BroadcastBadger implements Badger {

    @Override
    public final void setBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgerException {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        context.sendBroadcast(intent);
    }

    @Override
    public final List<String> getBadgeClassNames() {
        // Names no launcher classes; each call returns a new empty list.
        return new ArrayList<>(0);
    }
}
