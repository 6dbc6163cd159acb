/*
 * Lifecycle callbacks that point the given ActivityTracker at each activity as it is created,
 * started or resumed, so the tracker follows the most recent of these events. Each method runs the
 * base callback first.
 */
package com.ixriza.bussiness.framework.core.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixriza.business.framework.base.lifecycle.SimpleActivityLifecycleCallbacks;

import java.lang.ref.WeakReference;

public final class ActivityTrackerCallback extends SimpleActivityLifecycleCallbacks {
    final ActivityTracker tracker;

    public ActivityTrackerCallback(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);
        // A new WeakReference is made only when none exists or the current one refers to another
        // activity. That includes a referent already collected, since get then returns null.
        if (tracker.activityRef == null || activity != tracker.activityRef.get()) {
            tracker.activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        if (tracker.activityRef == null || activity != tracker.activityRef.get()) {
            tracker.activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (tracker.activityRef == null || activity != tracker.activityRef.get()) {
            tracker.activityRef = new WeakReference<>(activity);
        }
    }
}
