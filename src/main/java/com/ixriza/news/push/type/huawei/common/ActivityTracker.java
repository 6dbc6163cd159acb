/*
 * Follows activity lifecycle events to keep an ordered list of live activities, with the one most
 * recently created, started or resumed at the end. Create, start and resume move an activity to
 * the end, and destroy removes it. Resume, pause and destroy also notify their listener lists.
 * Each dispatch loops over a copy, so a listener added or removed during a callback does not
 * disturb the loop.
 */
package com.ixriza.news.push.type.huawei.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The only instance, since the constructor is private.
     */
    public static final ActivityTracker instance = new ActivityTracker();
    /**
     * A static lock guards the activities list across all threads.
     */
    private static final Object lock = new Object();

    private List<Activity> activities = new ArrayList<>();
    private List<ActivityResumeListener> resumeListeners = new ArrayList<>();
    private List<ActivityPauseListener> pauseListeners = new ArrayList<>();
    private List<ActivityDestroyListener> destroyListeners = new ArrayList<>();

    private ActivityTracker() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.debug("onCreated:" + DebugUtils.describe(activity));

        trackActivity(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Logger.debug("onStarted:" + DebugUtils.describe(activity));

        trackActivity(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Logger.debug("onResumed:" + DebugUtils.describe(activity));

        trackActivity(activity);

        // The activity is moved to the top before the listeners run, so they see it as the top.
        List<ActivityResumeListener> temp = new ArrayList<>(resumeListeners);
        for (ActivityResumeListener listener : temp) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Logger.debug("onPaused:" + DebugUtils.describe(activity));

        List<ActivityPauseListener> temp = new ArrayList<>(pauseListeners);
        for (ActivityPauseListener listener : temp) {
            listener.onActivityPaused(activity);
        }
    }

    /**
     * Stopping does not remove the activity; it stays listed until destroyed.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        Logger.debug("onStopped:" + DebugUtils.describe(activity));

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Logger.debug("onDestroyed:" + DebugUtils.describe(activity));

        synchronized (lock) {
            activities.remove(activity);
        }

        // Listeners receive the activity that is on top after removal
        List<ActivityDestroyListener> temp = new ArrayList<>(destroyListeners);
        for (ActivityDestroyListener listener : temp) {
            // This is null once no activity is left. It is looked up again for each listener.
            listener.onActivityDestroyed(getTopActivity());
        }
    }

    // Moves the activity to the end of the list so the last entry is the most recent one
    private void trackActivity(Activity activity) {
        synchronized (lock) {
            int index = activities.indexOf(activity);
            // Example: with [A,B,C], tracking A gives [B,C,A]; tracking A again leaves the list
            // unchanged, because it is already last.
            if (index == -1) {
                activities.add(activity);
            } else if (index < activities.size() - 1) {
                activities.remove(activity);
                activities.add(activity);
            }
        }
    }

    /**
     * Returns the last entry, or null when the list is empty.
     */
    final Activity getTopActivity() {
        synchronized (lock) {
            if (activities.size() > 0) {
                return activities.get(activities.size() - 1);
            }
            return null;
        }
    }
}
