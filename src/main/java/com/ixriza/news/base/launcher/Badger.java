/*
 * Contract for setting a launcher app-icon badge count for a component; failures are reported as
 * BadgerException.
 */
package com.ixriza.news.base.launcher;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void setBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgerException;

    List<String> getBadgeClassNames();
}
