/*
 * Weakly references the latest activity set by ActivityTrackerCallback; getActivity returns null
 * when nothing was set or the activity was collected. InstanceHolder supplies the shared instance.
 */
package com.ixriza.bussiness.framework.core.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityTracker {
    WeakReference<Activity> activityRef;

    public final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public static final class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return instance;
        }
    }
}
