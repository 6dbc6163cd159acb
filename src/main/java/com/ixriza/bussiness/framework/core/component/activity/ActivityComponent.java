package com.ixriza.bussiness.framework.core.component.activity;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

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
     * Tints the status bar on Android 4.4, made on first use.
     */
    public SystemBarTintManager tintManager;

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
