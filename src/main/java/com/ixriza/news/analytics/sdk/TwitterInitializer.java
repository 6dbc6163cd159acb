/*
 * Startup task that builds a TwitterCore kit from consumer credentials and starts Fabric with that
 * kit and Crashlytics together in one call, using the given context.
 */
package com.ixriza.news.analytics.sdk;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import com.ixriza.news.base.api.startup.StartupTask;

import io.fabric.sdk.android.Fabric;

public final class TwitterInitializer implements StartupTask {

    @Override
    public final void preload(Context context) {
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        TwitterCore twitterCore = new TwitterCore(authConfig);
        Fabric.with(context, twitterCore, new Crashlytics());
    }
}
