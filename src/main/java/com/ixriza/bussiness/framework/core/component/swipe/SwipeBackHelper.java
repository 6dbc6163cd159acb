package com.ixriza.bussiness.framework.core.component.swipe;

import android.app.Activity;

/**
 * Holds an activity and the swipe-back layout SwipeActivity builds for it.
 */
public final class SwipeBackHelper {
    public Activity activity;
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }
}
