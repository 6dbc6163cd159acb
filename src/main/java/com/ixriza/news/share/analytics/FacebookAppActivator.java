/*
 * Startup task that, during preload, turns on Facebook app-event logging for the app through the
 * given context.
 */
package com.ixriza.news.share.analytics;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.ixriza.news.base.api.startup.StartupTask;

public final class FacebookAppActivator implements StartupTask {

    @Override
    public final void preload(final Context context) {
        AppEventsLogger.activateApp(context);
    }
}
