package com.ixriza.bussiness.framework.core.component.activity;

import android.app.Activity;

/**
 * The type Activity component.
 */
public final class ActivityComponent {
    /**
     * The Delegate.
     */
    public com.common.delegate.ActivityDelegate delegate;
    /**
     * The Activity.
     */
    public Activity activity;

    /**
     * Instantiates a new Activity component.
     *
     * @param activity the activity
     */
    public ActivityComponent(Activity activity) {
        // Only the activity is set. delegate stays null until a caller assigns it.
        this.activity = activity;
    }

}
